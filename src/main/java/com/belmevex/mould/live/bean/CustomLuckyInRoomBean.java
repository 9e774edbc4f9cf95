/*
 * A GlobalBean subclass bundling a user, a room, a push_type string and a list of PrizeInfo
 * instead of a single prize, so one record can carry several prizes. Every field stays null until
 * set.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class CustomLuckyInRoomBean extends GlobalBean {
    private UserBean user_info;
    private List<PrizeInfo> prize_info;
    private RoomBean room_info;
    private String push_type;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean.
     */
    public List<PrizeInfo> getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(List<PrizeInfo> prize_info) {
        this.prize_info = prize_info;
    }

    public RoomBean getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomBean room_info) {
        this.room_info = room_info;
    }


    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
