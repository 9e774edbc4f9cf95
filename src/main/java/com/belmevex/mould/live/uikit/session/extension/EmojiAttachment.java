package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.belmevex.mould.live.bean.EmojiMsgBean;
import com.belmevex.mould.live.utils.EmojiUtils;

/**
 * 例子类, 说明在消息中添加表情
 */

public class EmojiAttachment extends CustomAttachment {

    private String msg;
    private EmojiMsgBean emojiMsgBean;

    /**
     * The parser passes the whole message JSON as msg, and the emoji bean is derived from that
     * text.
     */
    public EmojiAttachment(String msg) {
        super(CustomAttachmentType.Emoji);
        this.msg = msg;
        emojiMsgBean = EmojiUtils.getEmojiMsgBean(msg);
    }


    @Override
    protected void parseData(JSONObject data) {
        // This replaces msg and the bean with the values from data, and that msg is what
        // packData writes.
        msg = data.getString("msg");
        emojiMsgBean = EmojiUtils.getEmojiMsgBean(msg);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);

        return data;
    }

    public String getMsg() {
        return msg;
    }

    public EmojiMsgBean getEmojiMsgBean() {
        return emojiMsgBean;
    }
}
