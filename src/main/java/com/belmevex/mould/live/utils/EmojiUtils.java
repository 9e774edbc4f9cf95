/*
 * Turns an emoji message (type, sender, emoji) into a JSON string with Gson and parses such a
 * string back, so sending and receiving use one format.
 */
package com.belmevex.mould.live.utils;

import com.google.gson.Gson;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.EmojiMsgBean;
import com.belmevex.mould.live.bean.UserBean;

public class EmojiUtils {
    /**
     * 获取表情的消息字符
     */
    public static String getEmojiMsgStr(UserBean userBean, EmojiBean emojiBean,String msgType) {
        EmojiMsgBean emojiMsgBean = new EmojiMsgBean(msgType,userBean,emojiBean);
        return new Gson().toJson(emojiMsgBean);
    }

    /**
     * 获取表情消息的bean
     */
    public static EmojiMsgBean getEmojiMsgBean(String gifStr) {
        // Gson returns null for null or empty input.
        return new Gson().fromJson(gifStr, EmojiMsgBean.class);
    }
}
