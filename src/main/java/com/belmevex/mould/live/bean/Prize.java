/*
 * Describes one prize entry: an id, a type and a win rate as text, a per-count, an attached
 * GiftBean, and a hammer_type string.
 */
package com.belmevex.mould.live.bean;

public class Prize {

    private int id;

    private String prize_type;

    /**
     * Never returns null: an unset or null hammer_type comes back as an empty string, while
     * setHammer_type stores null exactly as given.
     */
    public String getHammer_type() {
        return hammer_type == null ? "" : hammer_type;
    }

    public void setHammer_type(String hammer_type) {
        this.hammer_type = hammer_type;
    }
    private String hammer_type;
    /**
     * Kept as a String, so callers must parse it before doing arithmetic or comparing rates.
     */
    private String win_rate;

    private int per_count;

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
