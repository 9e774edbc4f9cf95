/*
 * Same shape as Prize without hammer_type: an id, a prize type, a win rate as text, a per-count
 * and a GiftBean, each with a plain getter and setter.
 */
package com.belmevex.mould.live.bean;

public class PrizeBean {
    
    private int id;
    private String prize_type;
    /**
     * 中奖概率
     */
    private String win_rate;
    private int per_count;
    /**
     * Null until setGift is called. getGift hands back the stored reference itself, so changes
     * made through it show up in this bean.
     */
    private GiftBean gift;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public String getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public int getPer_count() {
        return per_count;
    }

    public void setPer_count(int per_count) {
        this.per_count = per_count;
    }
}
