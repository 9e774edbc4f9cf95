/*
 * Read-only gift wall row that nests full user, gift and room beans; field names must match the
 * JSON keys.
 */
package com.belmevex.mould.live.bean;

/**
 * 礼物墙 row: who gave what to whom, in which room.
 */
public class GiftWallBean {

    private UserBean from_user;
    private UserBean to_user;
    private GiftBean gift;
    /**
     * Count of this gift in the one record.
     */
    private int number;
    private RoomBean room;

    public UserBean getFrom_user() {
        return from_user;
    }

    public UserBean getTo_user() {
        return to_user;
    }

    public GiftBean getGift() {
        return gift;
    }

    public int getNumber() {
        return number;
    }

    public RoomBean getRoom() {
        return room;
    }
}
