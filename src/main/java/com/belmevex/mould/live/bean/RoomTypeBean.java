package com.belmevex.mould.live.bean;

/**
 * Style of a room tag: the tag, its name (string resource) and its icon (drawable resource).
 */
public class RoomTypeBean {

    private String type;
    private int name;
    private int icon;

    public RoomTypeBean(String type, int name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
