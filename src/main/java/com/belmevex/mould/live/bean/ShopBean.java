/*
 * Holds one goods item with getters only and no setters, so its values are never changed through
 * this class; every value, the price included, is kept as a string.
 */
package com.belmevex.mould.live.bean;

/**
 * 商城 goods for sale.
 */
public class ShopBean {

    private String id;
    private String name;
    private String icon;
    private String url;
    /**
     * Price in diamonds.
     */
    private String value;
    /**
     * expire_text and expire_time are both plain strings; nothing here parses them, so any date
     * handling is up to the caller.
     */
    private String expire_text;
    private String expire_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public String getExpire_text() {
        return expire_text;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
