package com.belmevex.mould.live.bean;

/**
 * Response whose data is a plain string: {"data": "..."}. An empty string means failure.
 */
public class DataStringBean {

    private String data;

    public String getData() {
        return data;
    }
}
