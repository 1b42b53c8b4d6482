/*
 * Data holder for one problem that implements Parcelable so it can travel between Android
 * components. writeToParcel and the private Parcel constructor must handle the nine fields in the
 * same order. CREATOR is the entry point Android uses to rebuild instances from that stream.
 * Accessors and toString only expose the public fields.
 */
package com.lin.majiabao.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProblemEntity implements Parcelable {

    /**
     * Android's Parcelable contract looks up this static CREATOR field by that exact name when it
     * unmarshals a ProblemEntity or an array of them.
     */
    public static final Creator<ProblemEntity> CREATOR = new Creator<ProblemEntity>() {
        @Override
        public ProblemEntity createFromParcel(Parcel parcel) {
            return new ProblemEntity(parcel);
        }

        @Override
        public ProblemEntity[] newArray(int size) {
            // Returns an array whose every slot is null, for the framework to fill.
            return new ProblemEntity[size];
        }
    };

    public long examId;
    public String explain;
    public long id;
    public long index;
    public String knowledgePoint;
    public String myAnswer;
    public String rightAnswer;
    public String title;
    public String type;

    /**
     * Leaves every long at 0 and every String at null until the setters or fields are assigned.
     */
    public ProblemEntity() {
    }

    /**
     * The read order is id, title, index, type, rightAnswer, knowledgePoint, explain, examId,
     * myAnswer, the same as writeToParcel. If only one side is reordered, every later field gets
     * the wrong value. Two adjacent Strings, such as rightAnswer and knowledgePoint, would be
     * silently swapped with no error.
     */
    private ProblemEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.index = parcel.readLong();
        this.type = parcel.readString();
        this.rightAnswer = parcel.readString();
        this.knowledgePoint = parcel.readString();
        this.explain = parcel.readString();
        this.examId = parcel.readLong();
        this.myAnswer = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public long getExamId() {
        return this.examId;
    }

    public String getExplain() {
        return this.explain;
    }

    public long getId() {
        return this.id;
    }

    public long getIndex() {
        return this.index;
    }

    public String getKnowledgePoint() {
        return this.knowledgePoint;
    }

    public String getMyAnswer() {
        return this.myAnswer;
    }

    public String getRightAnswer() {
        return this.rightAnswer;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Every String field is quoted, and null ones print as 'null'. The order here differs from
        // the parcel order only by where title and myAnswer appear, which has no effect on
        // serialization.
        StringBuilder sb = new StringBuilder();
        sb.append("ProblemEntity{id=");
        sb.append(this.id);
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", rightAnswer='");
        sb.append(this.rightAnswer);
        sb.append('\'');
        sb.append(", knowledgePoint='");
        sb.append(this.knowledgePoint);
        sb.append('\'');
        sb.append(", explain='");
        sb.append(this.explain);
        sb.append('\'');
        sb.append(", examId=");
        sb.append(this.examId);
        sb.append(", myAnswer='");
        sb.append(this.myAnswer);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeLong(this.index);
        parcel.writeString(this.type);
        parcel.writeString(this.rightAnswer);
        parcel.writeString(this.knowledgePoint);
        parcel.writeString(this.explain);
        parcel.writeLong(this.examId);
        parcel.writeString(this.myAnswer);
    }
}
