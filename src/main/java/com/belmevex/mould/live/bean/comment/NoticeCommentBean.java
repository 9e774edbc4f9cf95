/*
 * Adds the parsed room notice, with its title and content, to the common chat row; it is set only
 * in the constructor and read back through getRoomNoticeBean.
 */
package com.belmevex.mould.live.bean.comment;

import com.belmevex.mould.live.bean.RoomNoticeBean;

/**
 * 房间公告 row (type 3).
 */
public class NoticeCommentBean extends CommentShowBean {

    private RoomNoticeBean roomNoticeBean;

    public NoticeCommentBean(int MESSAGE_TYPE, int level, String id, String name, RoomNoticeBean roomNoticeBean) {
        super(MESSAGE_TYPE, level, id, name);
        this.roomNoticeBean = roomNoticeBean;
    }

    public RoomNoticeBean getRoomNoticeBean() {
        return roomNoticeBean;
    }
}
