package com.lin.majiabao.entity;

/**
 * One row of the ranking: place, user name and number of questions done.
 */
public class RankingEntity {

    /**
     * The row's place in the ranking, not a database key.
     */
    public int id;
    public String userName;
    public int num;

    public int getId() {
        return this.id;
    }

    public int getNum() {
        return this.num;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
