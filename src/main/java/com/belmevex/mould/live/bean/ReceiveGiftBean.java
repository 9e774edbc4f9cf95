package com.belmevex.mould.live.bean;

/**
 * 礼物墙 entry of a profile: a gift and how many of it the user received.
 */
public class ReceiveGiftBean {

    private GiftBean gift;
    private int number;

    public GiftBean getGift() {
        return gift;
    }

    public int getNumber() {
        return number;
    }
}
