/*
 * Carries a TarotPushBean under the "tarot" key with the fixed type code 5. parseData decodes the
 * bean with Gson from the key's string form, and packData puts the bean object itself into the
 * JSON.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.TarotPushBean;

public class TarotAttachment extends CustomAttachment {


    private TarotPushBean tarot;

    public TarotAttachment() {
        super(5);
    }

    @Override
    protected void parseData(JSONObject data) {
        tarot = new Gson().fromJson(data.getString("tarot"), TarotPushBean.class);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("tarot", tarot);
        return data;
    }

    public TarotPushBean getTarot() {
        return tarot;
    }

    public void setTarot(TarotPushBean tarot) {
        this.tarot = tarot;
    }
}
