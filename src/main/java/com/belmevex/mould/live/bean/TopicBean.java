/*
 * Carries one posted topic: its text, an image string, author details, a creation time kept as a
 * String, like and comment counters, a selected image index and a type. It implements Parcelable
 * by hand, so writeToParcel and the Parcel constructor must list the same fields in the same
 * order. CREATOR is the hook the Android framework calls to rebuild a TopicBean from a Parcel. All
 * other members are plain getters and setters.
 */
package com.belmevex.mould.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {
    private String uuid;
    private String user_id;
    private String content;
    /**
     * Image addresses are held as one String rather than a list.
     */
    private String image_url_array;
    private String gender;
    private String avatar;
    private String name;
    private String create_time;
    /**
     * An int flag rather than a boolean, so any nonzero value passes through unchanged.
     */
    private int give_status;//是否点过赞
    private int comments_total;
    private int give_total;
    private int sub_comments_total;//评论总数
    /**
     * The selected image index is parcelled along with the server fields.
     */
    private int selPosition;//图片选中的位置
    private String type;
    private String current_wealth_class;
    private String current_charm_class;
    private String signature;

    public int getSub_comments_total() {
        return sub_comments_total;
    }

    public void setSub_comments_total(int sub_comments_total) {
        this.sub_comments_total = sub_comments_total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url_array() {
        return image_url_array;
    }

    public void setImage_url_array(String image_url_array) {
        this.image_url_array = image_url_array;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getGive_status() {
        return give_status;
    }

    public void setGive_status(int give_status) {
        this.give_status = give_status;
    }

    public int getComments_total() {
        return comments_total;
    }

    public void setComments_total(int comments_total) {
        this.comments_total = comments_total;
    }

    public int getGive_total() {
        return give_total;
    }

    public void setGive_total(int give_total) {
        this.give_total = give_total;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrent_wealth_class() {
        return current_wealth_class;
    }

    public void setCurrent_wealth_class(String current_wealth_class) {
        this.current_wealth_class = current_wealth_class;
    }

    public String getCurrent_charm_class() {
        return current_charm_class;
    }

    public void setCurrent_charm_class(String current_charm_class) {
        this.current_charm_class = current_charm_class;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
    /**
     * Leaves every String null and every counter at 0, for code that fills the bean through
     * setters.
     */
    public TopicBean() {

    }
    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight strings, then five ints, then type. A field added here must be read at the
        // same position in the Parcel constructor, or every later value shifts into the wrong
        // field.
        dest.writeString(this.uuid);
        dest.writeString(this.user_id);
        dest.writeString(this.content);
        dest.writeString(this.image_url_array);
        dest.writeString(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.create_time);
        // The counters are written in the order give_status, comments_total, give_total,
        // sub_comments_total, selPosition, and that is the order the Parcel constructor reads them
        // back.
        dest.writeInt(this.give_status);
        dest.writeInt(this.comments_total);
        dest.writeInt(this.give_total);
        dest.writeInt(this.sub_comments_total);
        dest.writeInt(this.selPosition);
        dest.writeString(this.type);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, if readInt were called where a
     * String was written, the ints and strings that follow would land in the wrong fields.
     */
    protected TopicBean(Parcel in) {
        this.uuid = in.readString();
        this.user_id = in.readString();
        this.content = in.readString();
        this.image_url_array = in.readString();
        this.gender = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.create_time = in.readString();
        this.give_status = in.readInt();
        this.comments_total = in.readInt();
        this.give_total = in.readInt();
        this.sub_comments_total = in.readInt();
        this.selPosition = in.readInt();
        this.type = in.readString();
    }

    /**
     * Parcelable requires a public static final field named CREATOR; the framework finds it by
     * that name.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        // Returns an array of the requested size holding only nulls.
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
