/*
 * Holds one reply as six strings, each with a getter and setter, and turns them into a Parcel and
 * back. writeToParcel and the Parcel constructor must handle the six strings in the same order.
 * CREATOR is the entry point Android uses to rebuild single instances and arrays of them.
 */
package com.belmevex.mould.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply under a comment: from_* is the one who replied, to_name the one replied to. Parcelable
 * because CommentBean parcels its sub_comments list with SubCommentBean.CREATOR.
 */
public class SubCommentBean implements Parcelable {

    private String content;
    private String create_time;
    private String from_name;
    private String from_avatar;
    private String from_gender;
    private String to_name;

    /**
     * No-argument constructor, so an instance can be created empty and then filled through the
     * setters.
     */
    public SubCommentBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getFrom_gender() {
        return from_gender;
    }

    public void setFrom_gender(String from_gender) {
        this.from_gender = from_gender;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    protected SubCommentBean(Parcel in) {
        // Same order as writeToParcel.
        content = in.readString();
        create_time = in.readString();
        from_name = in.readString();
        from_avatar = in.readString();
        from_gender = in.readString();
        to_name = in.readString();
    }

    /**
     * Writes the fields in declaration order. A new field must go at the same position here and in
     * the Parcel constructor, or every string after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(create_time);
        dest.writeString(from_name);
        dest.writeString(from_avatar);
        dest.writeString(from_gender);
        dest.writeString(to_name);
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<SubCommentBean> CREATOR = new Creator<SubCommentBean>() {
        @Override
        public SubCommentBean createFromParcel(Parcel in) {
            return new SubCommentBean(in);
        }

        @Override
        public SubCommentBean[] newArray(int size) {
            return new SubCommentBean[size];
        }
    };
}
