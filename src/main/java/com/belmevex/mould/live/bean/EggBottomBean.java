/*
 * Holds one display row set in a single step: a user image and name, a smash count, an egg type, a
 * gift image and a gift count. There is no no-argument constructor, so every instance made in code
 * goes through the six-argument one. The setters then change fields one at a time.
 */
package com.belmevex.mould.live.bean;

public class EggBottomBean {
    private String user_img;
    private String user_name;
    private int smasg_count;

    /**
     * Argument order matters because neighbouring arguments share types. user_img and user_name
     * are both strings, as are egg_type and gift_img, so swapping either pair still compiles but
     * stores the wrong values.
     */
    public EggBottomBean(String user_img, String user_name, int smasg_count, String egg_type, String gift_img, int gift_count) {
        this.user_img = user_img;
        this.user_name = user_name;
        this.smasg_count = smasg_count;
        this.egg_type = egg_type;
        this.gift_img = gift_img;
        this.gift_count = gift_count;
    }

    private String egg_type;
    private String gift_img;
    private int gift_count;

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getSmasg_count() {
        return smasg_count;
    }

    public void setSmasg_count(int smasg_count) {
        this.smasg_count = smasg_count;
    }

    public String getEgg_type() {
        return egg_type;
    }

    public void setEgg_type(String egg_type) {
        this.egg_type = egg_type;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }
}
