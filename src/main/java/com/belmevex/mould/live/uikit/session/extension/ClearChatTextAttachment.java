/*
 * Carries no payload: parseData ignores its input and packData writes an empty object, so only the
 * integer type code MsgText (9) is serialized.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

public class ClearChatTextAttachment extends CustomAttachment {

    public ClearChatTextAttachment() {
        super(CustomAttachmentType.MsgText);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
