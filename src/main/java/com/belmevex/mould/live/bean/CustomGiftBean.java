package com.belmevex.mould.live.bean;

/**
 * One entry of the global gift banner queue: one sender and one receiver (a notice to three users
 * becomes three entries).
 */
public class CustomGiftBean {

    private UserBean from_user;
    private UserBean to_user;
    private GiftBean gift;
    private int number;
    private String roomName;
    private String roomImg;

    public CustomGiftBean(UserBean from_user, UserBean to_user, GiftBean gift, int number, String roomName, String roomImg) {
        this.from_user = from_user;
        this.to_user = to_user;
        this.gift = gift;
        this.number = number;
        this.roomName = roomName;
        this.roomImg = roomImg;
    }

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

    public String getRoomName() {
        return roomName;
    }

    public String getRoomImg() {
        return roomImg;
    }
}
