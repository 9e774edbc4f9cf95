/*
 * Pairs an EmojiBean with the user who sent it and a position string. All three are set in the
 * constructor and can be replaced by setters.
 */
package com.belmevex.mould.live.bean;

public class EmojiMsgBean {
    /**
     * Stored as a string rather than a number, so any comparison with a seat index works on text.
     */
    private String micPosition;

    private UserBean from_user;

    private EmojiBean emojiBean;

    public EmojiMsgBean(String micPosition, UserBean from_user, EmojiBean emojiBean) {
        this.micPosition = micPosition;
        this.from_user = from_user;
        this.emojiBean = emojiBean;
    }

    public String getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(String micPosition) {
        this.micPosition = micPosition;
    }

    public UserBean getFrom_user() {
        return from_user;
    }

    public void setFrom_user(UserBean from_user) {
        this.from_user = from_user;
    }

    public EmojiBean getEmojiBean() {
        return emojiBean;
    }

    public void setEmojiBean(EmojiBean emojiBean) {
        this.emojiBean = emojiBean;
    }
}
