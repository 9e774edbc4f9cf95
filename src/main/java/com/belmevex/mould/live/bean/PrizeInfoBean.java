/*
 * Non-serializable counterpart of PrizeInfo. It holds the prize name, message, count, image, value
 * and show-window flag, but no user, room id or hammer type.
 */
package com.belmevex.mould.live.bean;

public class PrizeInfoBean {

    private String prize_name;
    private String msg;
    /**
     * Text, not a number: parse it before comparing or summing, and expect null when it is unset.
     */
    private String prize_count;
    private String prize_img;
    private String prize_value;
    /**
     * Defaults to false and reads as false until setNeed_show_window(true) is called.
     */
    private boolean need_show_window;

    public boolean isNeed_show_window() {
        return need_show_window;
    }

    public void setNeed_show_window(boolean need_show_window) {
        this.need_show_window = need_show_window;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_count() {
        return prize_count;
    }

    public void setPrize_count(String prize_count) {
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


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
