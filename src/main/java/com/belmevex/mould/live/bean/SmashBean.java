package com.belmevex.mould.live.bean;

/**
 * 砸蛋 summary of a lucky-rank entry. fastjson fills it through the setters.
 */
public class SmashBean {

    private String created_at;
    private int total_count;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
