/*
 * Home tab model with no setters; select marks the highlighted tab and is only read through
 * isSelect.
 */
package com.belmevex.mould.live.bean;

/**
 * Room category tab of the home page.
 */
public class HomeRoomTypeBean {

    private String type;
    private String typeName;
    private boolean select;

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return select;
    }
}
