package com.belmevex.mould.live.bean;

/**
 * 礼物 definition. Filled by Gson and, nested in notices, by fastjson, which uses the setters.
 */
public class GiftBean {

    private int id;
    /**
     * Also the cache file name of the downloaded SVGA.
     */
    private String name;
    private String icon;
    /**
     * SVGA (or frame) animation.
     */
    private String url;
    /**
     * 价格 in diamonds.
     */
    private int value;
    /**
     * "frame", "svga", ...
     */
    private String animate_type;
    /**
     * Selection flag of the gift panel; not sent by the server.
     */
    private boolean chose;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAnimate_type() {
        return animate_type;
    }

    public void setAnimate_type(String animate_type) {
        this.animate_type = animate_type;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
