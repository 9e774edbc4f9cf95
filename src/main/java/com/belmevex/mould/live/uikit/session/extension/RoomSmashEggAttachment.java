/*
 * Models a smash-egg broadcast attachment with type code 9 whose received JSON carries a msg
 * string, a "lucky_broadcast_by_room" object and a timestamp. parseData decodes all three, while
 * packData emits only msg. The id and attach values come only from the public constructor, and
 * timestamp can also be set directly.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.CustomLuckyInRoomBean;
import com.belmevex.mould.live.bean.SmashMsgBean;

public class RoomSmashEggAttachment extends CustomAttachment {


    private SmashMsgBean smashMsgBean;
    private CustomLuckyInRoomBean customLuckyBean;


    /**
     * 消息内容
     */
    private String msg;

    private String id;

    private String attach;
    private long timestamp;


    RoomSmashEggAttachment() {
        super(9);
    }

    public RoomSmashEggAttachment(String id, String attach) {
        super(9);
        this.id = id;
        this.attach = attach;
    }


    /**
     * Gson decodes the msg text into a SmashMsgBean, and fastjson maps the room broadcast object
     * onto CustomLuckyInRoomBean.
     */
    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        Gson gson = new Gson();
        smashMsgBean = gson.fromJson(msg, SmashMsgBean.class);
        JSONObject ljo = data.getJSONObject("lucky_broadcast_by_room");
        customLuckyBean = JSONObject.toJavaObject(ljo, CustomLuckyInRoomBean.class);
        // Requires the timestamp key, because fastjson returns a boxed Long that is unboxed into
        // the primitive field.
        timestamp = data.getLong("timestamp");
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }


    public SmashMsgBean getSmashMsgBean() {
        return smashMsgBean;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getAttach() {
        return attach;
    }

    public CustomLuckyInRoomBean getCustomLuckyBean() {
        return customLuckyBean;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
