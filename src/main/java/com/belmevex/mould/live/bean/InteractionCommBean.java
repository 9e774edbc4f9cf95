/*
 * Read-only comment notice row that joins two records: the plain fields describe my post, and the
 * comment_* fields describe the comment on it.
 */
package com.belmevex.mould.live.bean;

/**
 * 互动-评论 row: someone commented on one of my posts. The comment_* fields are the comment, the
 * others the post.
 */
public class InteractionCommBean {

    /**
     * Post uid.
     */
    private String uid;
    /**
     * Text of the post, not of the comment.
     */
    private String content;
    /**
     * Comma-separated image URLs.
     */
    private String image_url;
    /**
     * Time of the post; the comment has its own comment_create_time.
     */
    private String create_time;
    private String name;
    private String avatar;
    private String gender;
    /**
     * Like state of the post, kept as an int rather than the "1"/"0" strings of the user list
     * rows.
     */
    private int give_status;
    /**
     * Like and comment counts of the post as ints.
     */
    private int give_total;
    private int comments_total;
    /**
     * Commenter id is an int while the post uid is a String, so convert one side before comparing
     * them.
     */
    private int comment_user_id;
    private String comment_name;
    private String comment_avatar;
    private String comment_gender;
    /**
     * The comment's own text; content holds the post.
     */
    private String comment_content;
    private String comment_create_time;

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

    public int getComment_user_id() {
        return comment_user_id;
    }

    public String getComment_name() {
        return comment_name;
    }

    public String getComment_avatar() {
        return comment_avatar;
    }

    public String getComment_gender() {
        return comment_gender;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getComment_create_time() {
        return comment_create_time;
    }
}
