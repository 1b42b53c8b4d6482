/*
 * Plain data holder for one option of a problem, linked to that problem by problemId. It has
 * public fields with matching getters and setters, a selection flag and a toString that lists
 * every field.
 */
package com.lin.majiabao.entity;

public class OptionEntity {

    public long id;
    public String value;
    public String answer;
    public long problemId;
    /**
     * The field and its getter are both named isSelect/isSelect(), while the setter is setSelect.
     */
    public boolean isSelect;

    public String getAnswer() {
        return this.answer;
    }

    public long getId() {
        return this.id;
    }

    public long getProblemId() {
        return this.problemId;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, and a null field prints as null. For example,
        // id 3, value "A", answer null, problemId 7 and not selected gives OptionEntity{id=3,
        // value='A', answer='null', problemId=7, isSelect=false}.
        StringBuilder sb = new StringBuilder();
        sb.append("OptionEntity{id=");
        sb.append(this.id);
        sb.append(", value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append(", answer='");
        sb.append(this.answer);
        sb.append('\'');
        sb.append(", problemId=");
        sb.append(this.problemId);
        sb.append(", isSelect=");
        sb.append(this.isSelect);
        sb.append('}');
        return sb.toString();
    }
}
