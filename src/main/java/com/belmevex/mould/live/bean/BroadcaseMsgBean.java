/*
 * Pairs a content string with a long time_stamp. They stay null and zero until set, and this code
 * fixes no time unit.
 */
package com.belmevex.mould.live.bean;

public class BroadcaseMsgBean {

    private String content;
    private long time_stamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
