package com.belmevex.mould.live.bean;

/**
 * 公屏 line for a chat room notification: whose name, the text and the account ids.
 */
public class NameMsgBean {

    private String name;
    private String msg;
    private String userId;
    /**
     * true for the 进房 (member in) line.
     */
    private boolean enter;
    /**
     * Days in a row the user came in, shown on the 进房 line.
     */
    private String dayNum;

    public NameMsgBean(String name, String msg, String userId, boolean enter) {
        this.name = name;
        this.msg = msg;
        this.userId = userId;
        this.enter = enter;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }
}
