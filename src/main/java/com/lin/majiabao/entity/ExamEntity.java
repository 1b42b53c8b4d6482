package com.lin.majiabao.entity;

/**
 * An exam paper; type is HISTORY for past exams and SIMULATION for mock exams.
 */
public class ExamEntity {

    public long id;
    public String title;
    public String type;

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as given; nothing here checks it is HISTORY or SIMULATION.
     */
    public void setType(String type) {
        this.type = type;
    }
}
