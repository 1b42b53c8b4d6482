/*
 * Data holder for one section that carries its own id, index and title along with the ids of its
 * chapter and exam. Fields are public, each with a getter and setter. toString prints them in a
 * fixed order for inspection.
 */
package com.lin.majiabao.entity;

public class SectionEntity {

    /**
     * Only stores the chapter's id; no chapter object is resolved here.
     */
    public long chapterId;
    public long examId;
    public long id;
    public long index;
    public String title;

    public long getChapterId() {
        return this.chapterId;
    }

    public long getExamId() {
        return this.examId;
    }

    public long getId() {
        return this.id;
    }

    public long getIndex() {
        return this.index;
    }

    public String getTitle() {
        return this.title;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Only title is quoted. For example, id 5, title "Intro", index 1, chapterId 2 and examId
        // 9 gives SectionEntity{id=5, title='Intro', index=1, chapterId=2, examId=9}.
        StringBuilder sb = new StringBuilder();
        sb.append("SectionEntity{id=");
        sb.append(this.id);
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", chapterId=");
        sb.append(this.chapterId);
        sb.append(", examId=");
        sb.append(this.examId);
        sb.append('}');
        return sb.toString();
    }
}
