/*
 * Holds one win record: an id, the GiftBean won, two counts, a total value, a creation time kept
 * as a String and a smash_log string. Every field is reached through a plain getter and setter
 * that does no checks.
 */
package com.belmevex.mould.live.bean;

public class WinRecordBean {
    private int id;
    private GiftBean gift;
    /**
     * get_count and actual_count are stored separately. Nothing here links them or computes
     * total_value from them.
     */
    private int get_count;
    private int actual_count;
    private int total_value;
    private String created_at;
    private String smash_log;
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

    public int getGet_count() {
        return get_count;
    }

    public void setGet_count(int get_count) {
        this.get_count = get_count;
    }

    public int getActual_count() {
        return actual_count;
    }

    public void setActual_count(int actual_count) {
        this.actual_count = actual_count;
    }

    public int getTotal_value() {
        return total_value;
    }

    public void setTotal_value(int total_value) {
        this.total_value = total_value;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSmash_log() {
        return smash_log;
    }

    public void setSmash_log(String smash_log) {
        this.smash_log = smash_log;
    }
}
