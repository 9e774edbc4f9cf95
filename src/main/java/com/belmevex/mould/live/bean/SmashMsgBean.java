package com.belmevex.mould.live.bean;

/**
 * Text of an egg / lucky notice in the public chat, and the user it is about.
 */
public class SmashMsgBean {

    private String text;
    private String user_id;

    public SmashMsgBean(String text, String user_id) {
        this.text = text;
        this.user_id = user_id;
    }

    public String getText() {
        return text;
    }

    public String getUser_id() {
        return user_id;
    }
}
