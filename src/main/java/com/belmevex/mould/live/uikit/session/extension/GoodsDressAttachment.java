/*
 * Wraps one goods bean under the key "goods". parseData decodes it with Gson from the top-level
 * message, and packData writes it back under the same key. Its type code is Gifts (5), shared with
 * the gift attachments.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.GoodsDressBean;

/**
 * 商品类
 */

public class GoodsDressAttachment extends CustomAttachment {

    private GoodsDressBean goods;

    public GoodsDressAttachment() {
        super(CustomAttachmentType.Gifts);
    }

    @Override
    protected void parseData(JSONObject data) {
        goods = new Gson().fromJson(data.getString("goods"), GoodsDressBean.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("goods", goods);
        return data;
    }

    public GoodsDressBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsDressBean goods) {
        this.goods = goods;
    }
}
