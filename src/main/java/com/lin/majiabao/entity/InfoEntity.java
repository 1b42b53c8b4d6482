/*
 * Parcelable info item with six fields. writeToParcel writes id, title, time, desc, type and icon,
 * and the private constructor reads them back in exactly that order. That order is the only link
 * between the two, so adding a field means changing both at the same position. toString is for
 * logs and leaves out desc and icon.
 */
package com.lin.majiabao.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One info entry (table zixun) of a category given by type; icon is an image url.
 */
public class InfoEntity implements Parcelable {

    /**
     * Android looks up CREATOR by name when an InfoEntity is read back from a Parcel or a Bundle.
     */
    public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
        @Override
        public InfoEntity createFromParcel(Parcel parcel) {
            return new InfoEntity(parcel);
        }

        @Override
        public InfoEntity[] newArray(int size) {
            return new InfoEntity[size];
        }
    };

    /**
     * id and type have setters but no getters; code outside reads them as public fields.
     */
    public long id;
    public String title;
    public String time;
    public String desc;
    public String type;
    public String icon;

    public InfoEntity() {
    }

    /**
     * Each readString matches one writeString in the same position; a field written as null reads
     * back as null.
     */
    private InfoEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.time = parcel.readString();
        this.desc = parcel.readString();
        this.type = parcel.readString();
        this.icon = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints id, title, time and type, for example InfoEntity{id=3, title='a', time='b',
        // type='c'}; a null field prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("InfoEntity{id=");
        sb.append(this.id);
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", time='");
        sb.append(this.time);
        sb.append('\'');
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.time);
        parcel.writeString(this.desc);
        parcel.writeString(this.type);
        parcel.writeString(this.icon);
    }
}
