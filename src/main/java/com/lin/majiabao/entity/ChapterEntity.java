/*
 * Parcelable chapter record. writeToParcel and the private Parcel constructor must keep the same
 * order, id, title, then index, or values land in the wrong fields.
 */
package com.lin.majiabao.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter of the question bank; index gives its place in order, separate from the id.
 */
public class ChapterEntity implements Parcelable {

    /**
     * Android looks up CREATOR by name to rebuild a ChapterEntity, or an array of them, from a
     * Parcel.
     */
    public static final Creator<ChapterEntity> CREATOR = new Creator<ChapterEntity>() {
        @Override
        public ChapterEntity createFromParcel(Parcel parcel) {
            return new ChapterEntity(parcel);
        }

        @Override
        public ChapterEntity[] newArray(int size) {
            return new ChapterEntity[size];
        }
    };

    public long id;
    /**
     * index has a setter but no getter; it still survives parcelling.
     */
    public long index;
    public String title;

    public ChapterEntity() {
    }

    /**
     * Reads a long, a String and a long, mirroring the write order.
     */
    private ChapterEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.index = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeLong(this.index);
    }
}
