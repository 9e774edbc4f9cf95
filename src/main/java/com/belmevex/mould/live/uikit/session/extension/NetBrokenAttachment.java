/*
 * Wraps a connection-lost notice whose JSON text is kept both as a raw string and as a decoded
 * TipBean. Both constructors fix the type to CustomAttachmentType.NetBroken. The String
 * constructor decodes the text at once, and parseData does the same for received data, so msg and
 * tipBean stay in step.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.TipBean;

/**
 * 网络不好，连接断开
 */

public class NetBrokenAttachment extends CustomAttachment {

    /**
     * 消息内容
     */
    private String msg;

    /**
     * 消息内容
     */
    private TipBean tipBean;


    NetBrokenAttachment() {
        super(CustomAttachmentType.NetBroken);
    }

    /**
     * If msg is malformed JSON, Gson throws here and construction fails.
     */
    public NetBrokenAttachment(String msg) {
        super(CustomAttachmentType.NetBroken);
        this.msg = msg;
        Gson gson = new Gson();
        tipBean = gson.fromJson(msg, TipBean.class);
    }


    @Override
    protected void parseData(JSONObject data) {
        // Both the msg field and tipBean are refreshed here.
        msg = data.getString("msg");
        Gson gson = new Gson();
        tipBean = gson.fromJson(msg, TipBean.class);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }

    public TipBean getTipBean() {
        return tipBean;
    }

    public String getMsg() {
        return msg;
    }
}
