package com.belmevex.mould.live.bean;

/**
 * Room background choice: id, name and the picture URL.
 */
public class BackgroundBgBean {

    private String id;
    private String name;
    private String picture;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
