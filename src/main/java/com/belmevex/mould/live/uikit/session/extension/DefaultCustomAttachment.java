/*
 * Keeps an unrecognized payload as JSON text under type 0. packData parses that text again and
 * returns null if parsing throws or produces nothing, in which case toJson omits "data".
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
