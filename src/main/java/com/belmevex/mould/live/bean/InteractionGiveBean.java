/*
 * Read-only like notice row that joins two records: the plain fields describe my post, and the
 * give_* fields describe who liked it and when.
 */
package com.belmevex.mould.live.bean;

/**
 * 互动-点赞 row: someone liked one of my posts. The give_* fields are the liker, the others the
 * post.
 */
public class InteractionGiveBean {

    /**
     * Post uid.
     */
    private String uid;
    /**
     * Text of the post that was liked.
     */
    private String content;
    /**
     * Comma-separated image URLs.
     */
    private String image_url;
    private String create_time;
    private String name;
    private String avatar;
    private String gender;
    /**
     * Like state and counts of the post, kept as ints.
     */
    private int give_status;
    private int give_total;
    private int comments_total;
    /**
     * Liker id is an int while the post uid is a String, so convert one side before comparing
     * them.
     */
    private int give_user_id;
    private String give_name;
    private String give_avatar;
    private String give_gender;
    /**
     * Time of the like; create_time is the post's time.
     */
    private String give_create_time;

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getGive_status() {
        return give_status;
    }

    public int getGive_total() {
        return give_total;
    }

    public int getComments_total() {
        return comments_total;
    }

    public int getGive_user_id() {
        return give_user_id;
    }

    public String getGive_name() {
        return give_name;
    }

    public String getGive_avatar() {
        return give_avatar;
    }

    public String getGive_gender() {
        return give_gender;
    }

    public String getGive_create_time() {
        return give_create_time;
    }
}
