/*
 * Holds one comment with its author details, a create_time string and a list of replies, and can
 * pass through an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel reads values back by position, not by name. Only the ten data
 * fields travel this way. expand and mobile are not written, so a bean rebuilt from a parcel has
 * expand false and mobile as the empty string from their initializers.
 */
package com.belmevex.mould.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Parcelable {

    private String uid;
    private String user_id;
    private String user_post_uid;
    private String comment_content;
    private String gender;
    private String name;
    private String avatar;
    private String create_time;
    /**
     * Kept apart from sub_comments; nothing here ties it to the list size, so it can be larger
     * than the number of replies held.
     */
    private int total_sub_comments;
    /**
     * Starts as an empty list, so getSub_comments on a fresh bean returns a list rather than null.
     * setSub_comments can still store null.
     */
    private List<SubCommentBean> sub_comments = new ArrayList<>();

    /**
     * A display flag that is never parceled, so it resets to false on any copy rebuilt from a
     * Parcel.
     */
    private boolean expand = false;

    /**
     * Defaults to the empty string, not null, and is never parceled.
     */
    private String mobile = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public CommentBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_post_uid() {
        return user_post_uid;
    }

    public void setUser_post_uid(String user_post_uid) {
        this.user_post_uid = user_post_uid;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<SubCommentBean> getSub_comments() {
        return sub_comments;
    }

    public void setSub_comments(List<SubCommentBean> sub_comments) {
        this.sub_comments = sub_comments;
    }

    public int getTotal_sub_comments() {
        return total_sub_comments;
    }

    public void setTotal_sub_comments(int total_sub_comments) {
        this.total_sub_comments = total_sub_comments;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    protected CommentBean(Parcel in) {
        uid = in.readString();
        user_id = in.readString();
        user_post_uid = in.readString();
        comment_content = in.readString();
        gender = in.readString();
        name = in.readString();
        avatar = in.readString();
        create_time = in.readString();
        total_sub_comments = in.readInt();
        // Reads back what writeTypedList wrote, so SubCommentBean.CREATOR must read its own fields
        // in the same order it writes them. A null list written on the other side comes back as
        // null, not as an empty list.
        sub_comments = in.createTypedArrayList(SubCommentBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(user_id);
        dest.writeString(user_post_uid);
        dest.writeString(comment_content);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(create_time);
        dest.writeInt(total_sub_comments);
        // Must stay the last write, matching the last read in the Parcel constructor. Adding a
        // field means adding it at the same place on both sides.
        dest.writeTypedList(sub_comments);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened content holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR. createFromParcel rebuilds one bean;
     * newArray lets the Parcel allocate typed arrays when reading lists or arrays of this type.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
