package com.belmevex.mould.live.bean;

/**
 * 房间公告: title and content, parsed from the announcement JSON string of a room.
 */
public class RoomNoticeBean {

    private String title;
    private String content;

    public RoomNoticeBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
