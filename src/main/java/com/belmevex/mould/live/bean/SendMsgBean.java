package com.belmevex.mould.live.bean;

/**
 * Answer of room_chat_history (send): the checked text and the sender's tarot medal, if any.
 * A content holding * was caught by the word filter.
 */
public class SendMsgBean {

    private String content;
    private TarotMedalBean medal;

    public String getContent() {
        return content;
    }

    public TarotMedalBean getMedal() {
        return medal;
    }
}
