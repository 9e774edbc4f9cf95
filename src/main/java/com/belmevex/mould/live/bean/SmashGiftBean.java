package com.belmevex.mould.live.bean;

/**
 * 砸蛋 prize: the gift (null = a diamond prize) and how many.
 */
public class SmashGiftBean {

    private int id;
    private int count;
    private GiftBean gift;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public GiftBean getGift() {
        return gift;
    }
}
