/*
 * Adds one TipBean, whose text is the line shown, to the common chat row. It is set by the
 * constructor and has no setter.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.TipBean;

/**
 * 网络断开 row (type 5).
 */
public class NetBeokenCommentBean extends CommentShowBean {

    private TipBean tipBean;

    public NetBeokenCommentBean(int MESSAGE_TYPE, int level, String id, String name, TipBean tipBean) {
        super(MESSAGE_TYPE, level, id, name);
        this.tipBean = tipBean;
    }

    public TipBean getTipBean() {
        return tipBean;
    }
}
