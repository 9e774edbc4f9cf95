/*
 * Holds a broadcast of a gift sent to every room. The parser's constructor sets type, id,
 * timestamp and display flags from the top-level message. fromJson then decodes the broadcast bean
 * and the "msg" bean from that same top level with Gson. packData writes the broadcast bean and
 * the constructor fields, but not msg, and toJson nests them under the integer type Gifts (5).
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.SmashMsgBean;

/**
 * 全房间礼物消息广播
 */

public class GiftRoomAttachment extends CustomAttachment {

    /**
     * Hides the inherited int type. It holds the string type given by the parser, while getType()
     * and the envelope's "type" stay 5.
     */
    private String type;
    private String id;
    private long timestamp;
    private AllServiceGiftBean giftRoomBean;
    private SmashMsgBean msg;


    private boolean need_display_animate; // 是否需要显示礼物特效动画
    private boolean need_display_text; // 是否需要 房间显示礼物文字信息
    private boolean is_biggest_value; // 是否是大礼物

    /**
     * Leaves every field at its default until fromJson or a setter runs.
     */
    public GiftRoomAttachment() {
        super(CustomAttachmentType.Gifts);
    }

    GiftRoomAttachment(String type, String id, long timestamp, boolean need_display_animate, boolean need_display_text, boolean is_biggest_value) {
        super(CustomAttachmentType.Gifts);
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        this.need_display_animate = need_display_animate;
        this.need_display_text = need_display_text;
        this.is_biggest_value = is_biggest_value;
    }


    @Override
    protected void parseData(JSONObject data) {
        // Both values are read back as JSON text before Gson decodes them into beans. A missing
        // key leaves the field null rather than failing.
        giftRoomBean = new Gson().fromJson(data.getString("gift_broadcast_by_room"), AllServiceGiftBean.class);
        msg = new Gson().fromJson(data.getString("msg"), SmashMsgBean.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("gift_broadcast_by_room", giftRoomBean);
        data.put("type", type);
        data.put("id", id);
        // The timestamp is taken from the message's top-level "timestamp"; setTimestamp can
        // replace it before packing.
        data.put("timestamp", timestamp);
        data.put("need_display_animate", need_display_animate);
        data.put("need_display_text", need_display_text);
        data.put("is_biggest_value",is_biggest_value);
        return data;
    }

    public String getId() {
        return id;
    }

    public AllServiceGiftBean getGiftRoomBean() {
        return giftRoomBean;
    }

    public boolean getNeedDisplayAnimate() {
        return need_display_animate;
    }

    public boolean getNeedDisplayText() {
        return need_display_text;
    }

    public boolean getIsBiggestValue() {
        return is_biggest_value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public SmashMsgBean getMsg() {
        return msg;
    }

    public void setMsg(SmashMsgBean msg) {
        this.msg = msg;
    }
}
