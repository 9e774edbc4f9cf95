package com.belmevex.mould.live.bean;

/**
 * The error object of a failed response, read with fastjson (getObject("error", ErrorBean.class)).
 * 40001 = the room needs a password.
 */
public class ErrorBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
