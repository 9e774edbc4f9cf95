/*
 * Adds avatar, role and type to the common chat row. Avatar and role can only be written, having
 * no getters, and the constructor sets none of the three.
 */
package com.belmevex.mould.live.bean.comment;

/**
 * "关注了房主" row (type 17).
 */
public class AttentionCommentBean extends CommentShowBean {

    private String avatar;
    private String role;
    private String type;

    public AttentionCommentBean(int MESSAGE_TYPE, int level, String id, String name) {
        super(MESSAGE_TYPE, level, id, name);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
