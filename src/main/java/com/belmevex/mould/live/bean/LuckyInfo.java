/*
 * Describes one lucky result: a long id, a Prize, get and actual counts, a total value, a
 * broadcast flag and two strings, created_at and smash_log. All fields are plain storage. The
 * numbers default to zero, the flag to false, and the object and string fields to null.
 */
package com.belmevex.mould.live.bean;

public class LuckyInfo {

    private boolean is_broadcast;
    private long id;
    private Prize prize;
    private int get_count;
    private int actual_count;
    /**
     * Stored as given; nothing here computes it from the counts or the prize.
     */
    private int total_value;
    private String created_at;
    private String smash_log;

    /**
     * The getter takes the field's own name, is_broadcast(), while the setter is setIs_broadcast,
     * so the two do not share one bean-style property name.
     */
    public boolean is_broadcast() {
        return is_broadcast;
    }

    public void setIs_broadcast(boolean is_broadcast) {
        this.is_broadcast = is_broadcast;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Prize getPrize() {
        return prize;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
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
