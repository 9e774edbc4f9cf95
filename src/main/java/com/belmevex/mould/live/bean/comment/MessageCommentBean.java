package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.TarotMedalBean;

/**
 * 文字消息 row (type 11): the text, the sender's avatar and room role (identity) and his tarot
 * medal (bean).
 */
public class MessageCommentBean extends CommentShowBean {

    private String content;
    private String avatar;
    /**
     * "owner", "manager" or empty.
     */
    private String identity;
    private TarotMedalBean bean;

    public MessageCommentBean(int MESSAGE_TYPE, int level, String id, String name, String content) {
        super(MESSAGE_TYPE, level, id, name);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public TarotMedalBean getBean() {
        return bean;
    }

    public void setBean(TarotMedalBean bean) {
        this.bean = bean;
    }
}
