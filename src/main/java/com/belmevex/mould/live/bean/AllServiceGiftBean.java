package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * 全服礼物 broadcast: one sender, the receivers, the gift, a number, the room and a push_type.
 * Parsed by fastjson (which fills through the setters) and by Gson (which fills the fields).
 */
public class AllServiceGiftBean {

    private UserBean from_user;
    /**
     * The JSON key is to_user although it holds a list (GiftRoomBean calls it to_users).
     */
    private List<UserBean> to_user;
    private GiftBean gift;
    private int number;
    private RoomBean room;
    private String push_type;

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

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
