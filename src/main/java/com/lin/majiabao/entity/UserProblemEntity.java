/*
 * Data holder that ties a user id to a problem id and adds a long time value and a String named
 * unique. It has public fields with matching getters and setters and a toString. Nothing here
 * enforces a relation between the fields.
 */
package com.lin.majiabao.entity;

public class UserProblemEntity {

    public long id;
    public long problemId;
    /**
     * Stored as a raw long with no unit or conversion applied.
     */
    public long time;
    public String unique;
    public long userId;

    public long getId() {
        return this.id;
    }

    public long getProblemId() {
        return this.problemId;
    }

    public long getTime() {
        return this.time;
    }

    public String getUnique() {
        return this.unique;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints fields in the order id, userId, problemId, time, unique, with only unique quoted.
        // For example, id 1, userId 4, problemId 7, time 100 and unique "k" gives
        // UserProblemEntity{id=1, userId=4, problemId=7, time=100, unique='k'}.
        StringBuilder sb = new StringBuilder();
        sb.append("UserProblemEntity{id=");
        sb.append(this.id);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", problemId=");
        sb.append(this.problemId);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", unique='");
        sb.append(this.unique);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
