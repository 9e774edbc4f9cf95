/*
 * Extends CommentShowBean with a sender's UserBean and a TarotMedalBean. The constructor hands all
 * four arguments straight to the parent, and both added fields stay null until their setters run.
 */
package com.belmevex.mould.live.bean;

import com.belmevex.mould.live.bean.comment.CommentShowBean;

public class TarotPushBean extends CommentShowBean {
    private UserBean user_info;
    private TarotMedalBean medal_info;

    public TarotPushBean(int type, int what, String id, String user_id) {
        super(type, what, id, user_id);
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public TarotMedalBean getMedal_info() {
        return medal_info;
    }

    public void setMedal_info(TarotMedalBean medal_info) {
        this.medal_info = medal_info;
    }
}
