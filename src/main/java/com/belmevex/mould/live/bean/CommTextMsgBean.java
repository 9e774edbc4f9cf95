package com.belmevex.mould.live.bean;

import com.belmevex.mould.live.bean.comment.CommentShowBean;

/**
 * Public chat row (type 18) for a pushed text such as a tarot win; msgType says which, medalInfo
 * carries the tarot push. The name is the one of CommentShowBean.
 */
public class CommTextMsgBean extends CommentShowBean {

    /**
     * "tarot", ...
     */
    private String msgType;
    private TarotPushBean medalInfo;

    public CommTextMsgBean(int MESSAGE_TYPE, int level, String id, String name) {
        super(MESSAGE_TYPE, level, id, name);
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public TarotPushBean getMedalInfo() {
        return medalInfo;
    }

    public void setMedalInfo(TarotPushBean medalInfo) {
        this.medalInfo = medalInfo;
    }
}
