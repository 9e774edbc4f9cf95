/*
 * Describes one gift send: the sender, a list of receivers, the gift, an integer number, a room
 * and a push_type string. The fields are plain storage; number defaults to zero and the rest to
 * null.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class GiftRoomBean {

    private UserBean from_user;
    /**
     * Receivers are a list, so one send can name several users. The getter returns the stored list
     * itself.
     */
    private List<UserBean> to_users;

    public UserBean getFrom_user() {
        return from_user;
    }

    public void setFrom_user(UserBean from_user) {
        this.from_user = from_user;
    }

    public List<UserBean> getTo_users() {
        return to_users;
    }

    public void setTo_users(List<UserBean> to_users) {
        this.to_users = to_users;
    }

    private GiftBean gift;
    private int number;
    private RoomBean room;
    private String push_type;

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
