package com.belmevex.mould.live.activity.home.message.message;

/**
 * Base of the rows of the conversation list (MessageAdapter). type is the view type: 12 a NIM
 * conversation (MessageBean), 13 the system messages, 14 the assistant (both SystemMessageBean).
 */
public class MessageBaseBean {

    private int type;

    public MessageBaseBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
