package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * 商城 goods (ride or headdress). Serializable because MicrophoneBean and RoomBean are; fastjson
 * fills it through the setters when a RoomBean arrives in a notice.
 */
public class GoodsInfoBean implements Serializable {

    private String id;
    private String name;
    private String icon;
    /**
     * svga or png of the effect.
     */
    private String url;
    private String value;
    /**
     * "ride" or "headdress".
     */
    private String goods_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }
}
