package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * 用户信息: the central user model (users/{id}, search, lists, notices). Cached as JSON in the
 * preferences (USERINFO) and passed between screens as a Serializable extra. fastjson fills it
 * through the setters when it comes nested in a notice, so every JSON field has one.
 */
public class UserBean implements Serializable {

    private int id;
    private String name;
    private String avatar;
    /**
     * "M" or "F".
     */
    private String gender;
    /**
     * yyyy-MM-dd'T'HH:mm:ss
     */
    private String birthday;
    private String signature;
    /**
     * 等级 and 财富/魅力 values.
     */
    private ProfileBean profile;
    /**
     * 粉丝数
     */
    private int follower_count;
    /**
     * 关注数
     */
    private int following_count;
    /**
     * 好友数
     */
    private int friends_count;
    /**
     * 访客数
     */
    private int visitors_count;
    /**
     * 钻石余额, a string because it goes straight into setText.
     */
    private String credit_balance;
    /**
     * 积分余额, as credit_balance.
     */
    private String point_balance;
    /**
     * The user's own room.
     */
    private int room_id;
    /**
     * Whether the current user follows this one.
     */
    private boolean is_focused;
    /**
     * 实名认证 done.
     */
    private boolean real_name;
    private boolean user_online;

    public UserBean() {
    }

    public UserBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getFriends_count() {
        return friends_count;
    }

    public void setFriends_count(int friends_count) {
        this.friends_count = friends_count;
    }

    public int getVisitors_count() {
        return visitors_count;
    }

    public void setVisitors_count(int visitors_count) {
        this.visitors_count = visitors_count;
    }

    public String getCredit_balance() {
        return credit_balance;
    }

    public void setCredit_balance(String credit_balance) {
        this.credit_balance = credit_balance;
    }

    public String getPoint_balance() {
        return point_balance;
    }

    public void setPoint_balance(String point_balance) {
        this.point_balance = point_balance;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public boolean isIs_focused() {
        return is_focused;
    }

    public void setIs_focused(boolean is_focused) {
        this.is_focused = is_focused;
    }

    public boolean isReal_name() {
        return real_name;
    }

    public void setReal_name(boolean real_name) {
        this.real_name = real_name;
    }

    public boolean isUser_online() {
        return user_online;
    }

    public void setUser_online(boolean user_online) {
        this.user_online = user_online;
    }
}
