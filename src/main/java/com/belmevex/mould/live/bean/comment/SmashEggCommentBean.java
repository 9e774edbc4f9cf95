/*
 * Adds the egg notice text, the prize, the winning user and a type string to the common chat row,
 * all set by the constructor. Only roomBean is set afterwards, through setRoomBean, and it stays
 * null until then.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.SmashMsgBean;
import com.belmevex.mould.live.bean.UserBean;

/**
 * 砸蛋 win row (type 16), also an item of the egg marquee. type is "smash" (this room) or
 * "pushSmash" (another room, given by roomBean).
 */
public class SmashEggCommentBean extends CommentShowBean {

    private SmashMsgBean smashMsgBean;
    /**
     * customLuckyBean holds a PrizeInfo here, while the field of the same name in MsgCommentBean
     * holds a CustomLuckyBean, so check the type when copying between them.
     */
    private PrizeInfo customLuckyBean;
    private UserBean userBean;
    private String type;
    private RoomBean roomBean;

    public SmashEggCommentBean(int MESSAGE_TYPE, int level, String id, String name, SmashMsgBean smashMsgBean, PrizeInfo customLuckyBean, UserBean userBean, String type) {
        super(MESSAGE_TYPE, level, id, name);
        this.smashMsgBean = smashMsgBean;
        this.customLuckyBean = customLuckyBean;
        this.userBean = userBean;
        this.type = type;
    }

    public SmashMsgBean getSmashMsgBean() {
        return smashMsgBean;
    }

    public PrizeInfo getCustomLuckyBean() {
        return customLuckyBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null unless setRoomBean has been called.
     */
    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }
}
