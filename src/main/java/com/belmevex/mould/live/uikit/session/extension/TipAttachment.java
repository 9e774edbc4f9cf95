/*
 * Wraps a tip message kept both as raw JSON text and as a decoded TipBean. The String constructor
 * and parseData each decode msg with Gson, and packData sends only msg, so the bean is rebuilt on
 * every parse.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.TipBean;

public class TipAttachment extends CustomAttachment {

    /**
     * 消息内容
     */
    private String msg;

    private TipBean tipBean;

    /**
     * The package-private constructor passes type code 3 directly.
     */
    TipAttachment() {
        super(3);
    }

    public TipAttachment(String msg) {
        super(CustomAttachmentType.Tips);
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
