/*
 * A GlobalBean subclass grouping a user, a room, a LuckyInfo and a SmashBean for one entry. Each
 * part is read and replaced whole through its getter and setter, and stays null until set.
 */
package com.belmevex.mould.live.bean;

public class LuckyRankBean extends GlobalBean{

    private UserBean user_info;
    private RoomBean room_info;
    private LuckyInfo lucky_info;
    private SmashBean smash_info;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public RoomBean getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomBean room_info) {
        this.room_info = room_info;
    }

    public LuckyInfo getLucky_info() {
        return lucky_info;
    }

    public void setLucky_info(LuckyInfo lucky_info) {
        this.lucky_info = lucky_info;
    }

    public SmashBean getSmash_info() {
        return smash_info;
    }

    public void setSmash_info(SmashBean smash_info) {
        this.smash_info = smash_info;
    }
}
