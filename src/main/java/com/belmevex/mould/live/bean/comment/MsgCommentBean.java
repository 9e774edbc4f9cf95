/*
 * Adds a SmashMsgBean and a CustomLuckyBean to the common chat row. The constructor stores both as
 * given, with no null check, and there are no setters, so both stay fixed for the life of the row.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.CustomLuckyBean;
import com.belmevex.mould.live.bean.SmashMsgBean;

/**
 * 幸运/砸蛋 text row (type 6).
 */
public class MsgCommentBean extends CommentShowBean {

    private SmashMsgBean smashMsgBean;
    private CustomLuckyBean customLuckyBean;

    public MsgCommentBean(int MESSAGE_TYPE, int level, String id, String name, SmashMsgBean smashMsgBean, CustomLuckyBean customLuckyBean) {
        super(MESSAGE_TYPE, level, id, name);
        this.smashMsgBean = smashMsgBean;
        this.customLuckyBean = customLuckyBean;
    }

    public SmashMsgBean getSmashMsgBean() {
        return smashMsgBean;
    }

    public CustomLuckyBean getCustomLuckyBean() {
        return customLuckyBean;
    }
}
