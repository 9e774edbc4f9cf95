/*
 * Read-only fan row; there are no setters or constructor, so the JSON parser writes the fields
 * directly and each field name must equal its JSON key.
 */
package com.belmevex.mould.live.bean;

/**
 * 粉丝 list row. The flags are the strings "1" / "0".
 */
public class MyFollowBean {

    private String id;
    private String name;
    private String avatar;
    private String gender;
    /**
     * Wealth level arrives as text; parse it before any numeric comparison.
     */
    private String current_wealth_class;
    private String is_certificated;
    /**
     * Online flag compared as the string "1", not as a boolean.
     */
    private String user_online;

    public String getId() {
        return id;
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

    public String getCurrent_wealth_class() {
        return current_wealth_class;
    }

    public String getIs_certificated() {
        return is_certificated;
    }

    public String getUser_online() {
        return user_online;
    }
}
