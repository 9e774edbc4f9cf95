/*
 * Integer codes written as "type" by CustomAttachment.toJson. The parser matches codes 1-4 and 6-9
 * in their string form.
 */
package com.belmevex.mould.live.uikit.session.extension;

public interface CustomAttachmentType {
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int Emoji = 4;
    int Gifts = 5;
    int Notice = 6;
    int Tips = 7;
    int NetBroken = 8;
    int MsgText = 9;
}
