/*
 * Models a smash-egg attachment with type code 9 whose received JSON holds a msg string and a
 * "lucky_broadcast_in_room" object. parseData decodes the string into a SmashMsgBean and the
 * object into a CustomLuckyInRoomBean. packData emits only msg, so the lucky data is only read
 * here. The id and attach values are set only through the public constructor.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.CustomLuckyInRoomBean;
import com.belmevex.mould.live.bean.SmashMsgBean;

public class SmashEggAttachment extends CustomAttachment {


    private SmashMsgBean smashMsgBean;
    private CustomLuckyInRoomBean customLuckyBean;


    /**
     * 消息内容
     */
    private String msg;

    private String id;

    private String attach;


    SmashEggAttachment() {
        super(9);
    }

    /**
     * Stores id and attach but leaves msg and both beans null until parseData runs.
     */
    public SmashEggAttachment(String id, String attach) {
        super(9);
        this.id = id;
        this.attach = attach;
    }


    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        Gson gson = new Gson();
        smashMsgBean = gson.fromJson(msg, SmashMsgBean.class);
        JSONObject ljo = data.getJSONObject("lucky_broadcast_in_room");
        customLuckyBean = JSONObject.toJavaObject(ljo, CustomLuckyInRoomBean.class);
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

}
