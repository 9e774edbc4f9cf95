package com.belmevex.mould.live.bean;

/**
 * 礼盒记录 row: the box gift, who gave it, who got it, how many and when.
 */
public class RandomRecordGiftBean {

    private GiftBean gift;
    private UserBean giver;
    private UserBean receiver;
    private int number;
    private String created_at;

    public GiftBean getGift() {
        return gift;
    }

    public UserBean getGiver() {
        return giver;
    }

    public UserBean getReceiver() {
        return receiver;
    }

    public int getNumber() {
        return number;
    }

    public String getCreated_at() {
        return created_at;
    }
}
