package com.belmevex.mould.live.bean;

/**
 * Mic seat status parsed from "id:status" by StatusUtils.
 */
public class StatusBean {

    private String status;
    private int id;

    public StatusBean(String status, int id) {
        this.status = status;
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }
}
