/*
 * Pairs a UserFindBean with a time string and implements Parcelable, so the pair can be passed
 * inside an Android Parcel.
 */
package com.belmevex.mould.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZanBean implements Parcelable {
    private UserFindBean userInfo;
    private String time;

    public UserFindBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserFindBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the user's class along with its data so it can be rebuilt on
        // read. time follows the user, so it must be read second.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.time);
    }

    /**
     * Leaves both the user and the time null until their setters run.
     */
    public ZanBean() {
    }

    protected ZanBean(Parcel in) {
        this.userInfo = in.readParcelable(UserBean.class.getClassLoader());
        this.time = in.readString();
    }

    public static final Parcelable.Creator<ZanBean> CREATOR = new Parcelable.Creator<ZanBean>() {
        @Override
        public ZanBean createFromParcel(Parcel source) {
            return new ZanBean(source);
        }

        @Override
        public ZanBean[] newArray(int size) {
            return new ZanBean[size];
        }
    };
}
