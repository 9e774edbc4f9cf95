package com.belmevex.mould.live.activity.home.message.message;

/**
 * System (13) or assistant (14) row of the conversation list: the preview text and whether it
 * has unread messages.
 */
public class SystemMessageBean extends MessageBaseBean {

    private String msg;
    private boolean show_red_point;

    public SystemMessageBean(int type, String msg, boolean show_red_point) {
        super(type);
        this.msg = msg;
        this.show_red_point = show_red_point;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isShow_red_point() {
        return show_red_point;
    }
}
