// Stand-in for the NetEase IM SDK file attachment: a file known by local path, md5, url and size.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's FileAttachment, this stub has no display name or file extension, so its JSON
 * carries only path, md5, url and size.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            // 本地路径不发送
            if (!send && path != null) {
                object.put("path", path);
            }
            object.put("md5", md5);
            object.put("url", url);
            object.put("size", size);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}
