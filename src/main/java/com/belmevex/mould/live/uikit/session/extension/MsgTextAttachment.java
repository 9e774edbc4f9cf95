/*
 * Carries a message-text attachment whose received JSON holds a string under "msg" and a nested
 * "lucky" object. parseData decodes both into beans for the getters, while packData writes back
 * only the raw msg string, so the lucky data never goes into the packed JSON. The id and attach
 * values are set only through the public constructor.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.CustomLuckyBean;
import com.belmevex.mould.live.bean.SmashMsgBean;

public class MsgTextAttachment extends CustomAttachment {


    private SmashMsgBean smashMsgBean;
    private CustomLuckyBean customLuckyBean;


    /**
     * 消息内容
     */
    private String msg;

    private String id;

    private String attach;


    MsgTextAttachment() {
        super(CustomAttachmentType.MsgText);
    }

    public MsgTextAttachment(String id, String attach) {
        super(CustomAttachmentType.MsgText);
        this.id = id;
        this.attach = attach;
    }


    /**
     * Gson turns the msg text into a SmashMsgBean, giving null when msg is absent, and fastjson
     * maps the "lucky" object onto CustomLuckyBean.
     */
    @Override
    protected void parseData(JSONObject data) {
        msg = data.getString("msg");
        Gson gson = new Gson();
        smashMsgBean = gson.fromJson(msg, SmashMsgBean.class);
        JSONObject ljo = data.getJSONObject("lucky");
        customLuckyBean = JSONObject.toJavaObject(ljo, CustomLuckyBean.class);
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

    public CustomLuckyBean getCustomLuckyBean() {
        return customLuckyBean;
    }

}
