package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.TipBean;

/**
 * 提示 row (type 4), e.g. the system announcement on entry.
 */
public class TipCommentBean extends CommentShowBean {

    private TipBean tipBean;

    public TipCommentBean(int MESSAGE_TYPE, int level, String id, String name, TipBean tipBean) {
        super(MESSAGE_TYPE, level, id, name);
        this.tipBean = tipBean;
    }

    public TipBean getTipBean() {
        return tipBean;
    }
}
