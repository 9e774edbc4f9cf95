/*
 * A GlobalBean subclass with the same three parts as BigServiceLuckyBean: a user, a single prize
 * and a room. Each has a plain getter and setter and stays null until set.
 */
package com.belmevex.mould.live.bean;

public class CustomLuckyBean extends GlobalBean{
    private UserBean user_info;
    private PrizeInfo prize_info;
    private RoomBean room_info;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public PrizeInfo getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(PrizeInfo prize_info) {
        this.prize_info = prize_info;
    }

    public RoomBean getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomBean room_info) {
        this.room_info = room_info;
    }

}
