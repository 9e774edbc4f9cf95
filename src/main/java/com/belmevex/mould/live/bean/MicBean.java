/*
 * Plain mutable holder for one seat's numbers and flags: charm, gift total, its own id, the room
 * id, its position, and whether it is locked or muted. Every field starts at zero or false and
 * changes only through its setter.
 */
package com.belmevex.mould.live.bean;

public class MicBean {
    /**
     * 魅力值
     */
    private int charm;
    /**
     * 收礼總额
     */
    private int gift_value;
    private int id;
    private int room_id;
    private int position;
    /**
     * 麦位是否被锁定
     */
    private boolean is_lock;
    /**
     * 麦位是否被禁言
     */
    private boolean is_mute;

    /**
     * Reads the same is_lock field as isIs_lock(), so both names return one value, and only
     * setIs_lock writes it.
     */
    public boolean is_lock() {
        return is_lock;
    }

    /**
     * Same as isIs_mute(): both read the is_mute field.
     */
    public boolean is_mute() {
        return is_mute;
    }

    public int getGift_value() {
        return gift_value;
    }

    public void setGift_value(int gift_value) {
        this.gift_value = gift_value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }



    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public void setIs_lock(boolean is_lock) {
        this.is_lock = is_lock;
    }

    public boolean isIs_mute() {
        return is_mute;
    }

    public void setIs_mute(boolean is_mute) {
        this.is_mute = is_mute;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

}
