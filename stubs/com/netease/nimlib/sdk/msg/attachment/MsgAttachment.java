// Stand-in for the NetEase IM SDK message attachment: toJson(true) is what travels to the other side.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /**
     * @param send true when the text is for sending (local-only fields left out)
     */
    String toJson(boolean send);
}
