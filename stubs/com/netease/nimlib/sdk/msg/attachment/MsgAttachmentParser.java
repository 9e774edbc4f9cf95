// Stand-in for the NetEase IM SDK custom attachment parser: turns the received attachment text back into an object.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
