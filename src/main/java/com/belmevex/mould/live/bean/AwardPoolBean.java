/*
 * Adds a per_count integer and a win_rate double to the fields inherited from SmashGiftBean, using
 * plain getters and setters.
 */
package com.belmevex.mould.live.bean;

public class AwardPoolBean extends SmashGiftBean{
    private int per_count;
    private double win_rate;

    public AwardPoolBean() {
    }

    public int getPer_count() {
        return per_count;
    }

    public void setPer_count(int per_count) {
        this.per_count = per_count;
    }

    public double getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(double win_rate) {
        this.win_rate = win_rate;
    }
}
