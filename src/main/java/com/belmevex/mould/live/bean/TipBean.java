package com.belmevex.mould.live.bean;

/**
 * Text of a tip / network-broken line in the public chat.
 */
public class TipBean {

    private String tip;

    public TipBean(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
