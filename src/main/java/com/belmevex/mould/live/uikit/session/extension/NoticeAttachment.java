/*
 * Holds a room-notice attachment as the raw msg string plus a RoomNoticeBean built from it by
 * RoomNoticeUtils.getRoomNoticeBean. The bean is rebuilt whenever msg is set, either by the String
 * constructor or by parseData. packData sends back only msg, so the bean never travels in the
 * JSON.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.utils.RoomNoticeUtils;

public class NoticeAttachment extends CustomAttachment {

    /**
     * 消息内容
     */
    private String msg;

    private RoomNoticeBean roomNoticeBean;

    NoticeAttachment() {
        super(3);
    }

    public NoticeAttachment(String msg) {
        super(4);
        this.msg = msg;
        roomNoticeBean = RoomNoticeUtils.getRoomNoticeBean(msg);
    }


    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        roomNoticeBean = RoomNoticeUtils.getRoomNoticeBean(msg);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public RoomNoticeBean getRoomNoticeBean() {
        return roomNoticeBean;
    }
}
