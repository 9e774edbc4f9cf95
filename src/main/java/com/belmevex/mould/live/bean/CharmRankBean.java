/*
 * Mutable ranking row with a getter and setter for every field and no logic.
 */
package com.belmevex.mould.live.bean;

/**
 * 魅力榜 row. Filled by Gson, and by fastjson (through the setters) when the ranking comes back as a
 * fastjson JSONObject. The profile carries the current_charm_class shown next to the name.
 */
public class CharmRankBean {

    /**
     * The int fields default to 0 when their keys are absent, so a missing flag reads as not
     * certificated or offline.
     */
    private int id;
    private String name;
    private String avatar;
    private String gender;
    /**
     * Null when the row has no profile object, since nothing here creates one; check it before
     * reading the charm class.
     */
    private ProfileBean profile;
    private int score;
    /**
     * 与上一名的差距
     */
    private int score_behind;
    /**
     * 1 = certificated host.
     */
    private int is_certificated;
    /**
     * 1 = online.
     */
    private int user_online;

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

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore_behind() {
        return score_behind;
    }

    public void setScore_behind(int score_behind) {
        this.score_behind = score_behind;
    }

    public int getIs_certificated() {
        return is_certificated;
    }

    public void setIs_certificated(int is_certificated) {
        this.is_certificated = is_certificated;
    }

    public int getUser_online() {
        return user_online;
    }

    public void setUser_online(int user_online) {
        this.user_online = user_online;
    }
}
