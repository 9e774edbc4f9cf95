/*
 * A chat-list row that pairs the base CommentShowBean fields, passed straight to super, with one
 * NameMsgBean that only the getter exposes.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.NameMsgBean;

/**
 * 进房/禁言/管理员 notice row (types 7 to 10).
 */
public class UserInCommentBean extends CommentShowBean {

    private NameMsgBean msg;

    public UserInCommentBean(int MESSAGE_TYPE, int level, String id, String name, NameMsgBean msg) {
        super(MESSAGE_TYPE, level, id, name);
        this.msg = msg;
    }

    public NameMsgBean getMsg() {
        return msg;
    }
}
