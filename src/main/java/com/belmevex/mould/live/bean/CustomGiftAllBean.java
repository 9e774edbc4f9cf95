/*
 * Mutable gift-notice holder: a sender, a receiver list, the gift, a count and the room, with
 * plain getters and setters only.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole-platform gift notice parsed with fastjson in MainActivity, so every JSON field has a
 * setter. type is set afterwards by the caller.
 */
public class CustomGiftAllBean {

    /**
     * Starts as null until setType is called.
     */
    private String type;
    private UserBean from_user;
    /**
     * A list even though the key is singular; null when absent, so check it before iterating.
     */
    private List<UserBean> to_user;
    private GiftBean gift;
    /**
     * Reads 0 when the key is missing.
     */
    private int number;
    private RoomBean room;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserBean getFrom_user() {
        return from_user;
    }

    public void setFrom_user(UserBean from_user) {
        this.from_user = from_user;
    }

    public List<UserBean> getTo_user() {
        return to_user;
    }

    public void setTo_user(List<UserBean> to_user) {
        this.to_user = to_user;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }
}
