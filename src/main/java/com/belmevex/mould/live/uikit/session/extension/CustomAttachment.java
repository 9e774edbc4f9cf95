/*
 * Base for custom message attachments. Subclasses supply parseData and packData. fromJson calls
 * parseData only for non-null input. toJson ignores its send flag and wraps packData's result with
 * the integer type through CustomAttachParser.packData.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    /**
     * Subclasses that declare their own field named type hide this one, but toJson and getType
     * still use this integer.
     */
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
