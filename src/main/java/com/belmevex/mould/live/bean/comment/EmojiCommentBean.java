/*
 * Adds the emoji message to the common chat row. It is set once in the constructor and read
 * through a getter, with no setter to replace it.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.EmojiMsgBean;

/**
 * 表情 row (type 1).
 */
public class EmojiCommentBean extends CommentShowBean {

    private EmojiMsgBean emojiMsgBean;

    public EmojiCommentBean(int MESSAGE_TYPE, int level, String id, String name, EmojiMsgBean emojiMsgBean) {
        super(MESSAGE_TYPE, level, id, name);
        this.emojiMsgBean = emojiMsgBean;
    }

    public EmojiMsgBean getEmojiMsgBean() {
        return emojiMsgBean;
    }
}
