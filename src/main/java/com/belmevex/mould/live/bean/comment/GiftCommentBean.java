/*
 * Adds a gift's sender, receivers, gift and count to the common chat row, all set by the
 * constructor. pushType can be changed later through its setter. The constructor never sets
 * roomBean, so it stays null until setRoomBean is called.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;

import java.util.List;

/**
 * 送礼 row (type 2). pushType tells a plain gift from a pushed one (pushGift, gift_blindbox, ...);
 * roomBean is the room of a pushed gift.
 */
public class GiftCommentBean extends CommentShowBean {

    private UserBean from_user;
    /**
     * to_users is a list because one gift can go to several receivers; the list is stored as
     * passed, not copied.
     */
    private List<UserBean> to_users;
    private GiftBean gift;
    private int number;
    private String pushType;
    private RoomBean roomBean;

    public GiftCommentBean(int MESSAGE_TYPE, int level, String id, String name, UserBean from_user, List<UserBean> to_users, GiftBean gift, int number, String pushType) {
        super(MESSAGE_TYPE, level, id, name);
        this.from_user = from_user;
        this.to_users = to_users;
        this.gift = gift;
        this.number = number;
        this.pushType = pushType;
    }

    public UserBean getFrom_user() {
        return from_user;
    }

    public List<UserBean> getTo_users() {
        return to_users;
    }

    public GiftBean getGift() {
        return gift;
    }

    public int getNumber() {
        return number;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    /**
     * roomBean has a setter but no getter in this class.
     */
    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }
}
