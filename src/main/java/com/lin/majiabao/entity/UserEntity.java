/*
 * Parcelable account record. Both writeToParcel and the private constructor use the order id,
 * account, password, and the two must stay in step.
 */
package com.lin.majiabao.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local account: id, account name and password, as stored in the user table.
 */
public class UserEntity implements Parcelable {

    /**
     * Android looks up CREATOR by name to rebuild a UserEntity, or an array of them, from a
     * Parcel.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel parcel) {
            return new UserEntity(parcel);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    public long id;
    public String account;
    public String password;

    public UserEntity() {
    }

    /**
     * Reads a long and then two Strings, mirroring writeToParcel.
     */
    private UserEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.account = parcel.readString();
        this.password = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return this.account;
    }

    public long getId() {
        return this.id;
    }

    public String getPassword() {
        return this.password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.account);
        parcel.writeString(this.password);
    }
}
