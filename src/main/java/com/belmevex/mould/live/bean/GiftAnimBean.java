package com.belmevex.mould.live.bean;

/**
 * One gift animation to play: the size of the view it plays in, the gift and how many.
 */
public class GiftAnimBean {

    private int width;
    private int height;
    private GiftBean giftBean;
    private int num;

    public GiftAnimBean(int width, int height, GiftBean giftBean, int num) {
        this.width = width;
        this.height = height;
        this.giftBean = giftBean;
        this.num = num;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public int getNum() {
        return num;
    }
}
