package com.belmevex.mould.live.bean;

/**
 * 房间表情 definition: plain emoji, dice (骰子, type 7), rock-paper-scissors (猜拳, type 8) and
 * the like. value carries the rolled result once a message is sent. Filled by Gson, both from an
 * EmojiMsgBean and from the table in Common, so it has no constructor of its own.
 */
public class EmojiBean {

    private String id;
    private String name;
    /**
     * Drawable resource of the sticker.
     */
    private int imgId;
    private int type;
    private int value;
    private String extra;
    /**
     * Sound in the assets, or empty.
     */
    private String musicPath;
    /**
     * SVGA animation in the assets.
     */
    private String svgaUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }
}
