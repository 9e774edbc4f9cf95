/*
 * Serializes an image file attachment: the path, md5, url and size fields inherited from the NIM
 * FileAttachment are written to JSON and read back through the JSONObject constructor. toJson
 * hands type code 2 and the packed fields to CustomAttachParser.packData.
 */
package com.belmevex.mould.live.uikit.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚发送图片
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
        super();
    }

    public SnapChatAttachment(JSONObject data) {
        super();
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(2, packData(send));
    }

    /**
     * Example: with send=true, path "/a.jpg", an empty md5, url "u" and size 10, the result is
     * {"url":"u","size":10}. The url and size are always written, even when url is null or size is
     * zero.
     */
    private JSONObject packData(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // 本地路径只在非发送时保存
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void load(JSONObject data) {
        path = data.getString(KEY_PATH);
        md5 = data.getString(KEY_MD5);
        url = data.getString(KEY_URL);
        // A missing size defaults to 0 instead of failing on unboxing.
        if (data.containsKey(KEY_SIZE)) {
            size = data.getLong(KEY_SIZE);
        } else {
            size = 0;
        }
    }
}
