/*
 * Serializable result of one prize win: name, message, count, image, value text, a show-window
 * flag, the winning UserBean, the room id and hammer_type. SmallAllServiceBean pairs an instance
 * of it with a UserBean.
 */
package com.belmevex.mould.live.bean;

import java.io.Serializable;

public class PrizeInfo implements Serializable {

    private String prize_name;
    private String msg;
    /**
     * An int here, unlike PrizeInfoBean, which keeps prize_count as a String.
     */
    private int prize_count;
    private String prize_img;
    private String prize_value;
    private boolean need_show_window;
    /**
     * Java serialization writes this field too, so writing a PrizeInfo with a non-null userBean
     * requires UserBean to be Serializable.
     */
    private UserBean userBean;
    private int roomId;
    private String hammer_type;

    /**
     * Substitutes an empty string for null, so callers can call String methods on the result
     * without a null check.
     */
    public String getHammer_type() {
        return hammer_type == null ? "" : hammer_type;
    }

    public void setHammer_type(String hammer_type) {
        this.hammer_type = hammer_type;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPrize_count() {
        return prize_count;
    }

    public void setPrize_count(int prize_count) {
        this.prize_count = prize_count;
    }

    public String getPrize_img() {
        return prize_img;
    }

    public void setPrize_img(String prize_img) {
        this.prize_img = prize_img;
    }

    public String getPrize_value() {
        return prize_value;
    }

    public void setPrize_value(String prize_value) {
        this.prize_value = prize_value;
    }

    public boolean isNeed_show_window() {
        return need_show_window;
    }

    public void setNeed_show_window(boolean need_show_window) {
        this.need_show_window = need_show_window;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
