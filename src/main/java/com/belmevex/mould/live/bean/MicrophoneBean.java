/*
 * Serializable per-seat record that pairs a position and a charm value with an optional
 * GoodsInfoBean; goods stays null until setGoods is called.
 */
package com.belmevex.mould.live.bean;

import java.io.Serializable;

public class MicrophoneBean implements Serializable {

    private int position;
    private int charm;
    /**
     * Java serialization also writes this object, so writing a bean with non-null goods only
     * succeeds if GoodsInfoBean is Serializable.
     */
    private GoodsInfoBean goods;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public GoodsInfoBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfoBean goods) {
        this.goods = goods;
    }
}
