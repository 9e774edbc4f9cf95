/*
 * Turns custom message JSON into CustomAttachment subclasses and builds the envelope they
 * serialize to. parse reads the "type" string and picks a subclass. It then hands fromJson either
 * the whole message or its "data" child, depending on the branch. packData builds the {"type":
 * int, "data": {...}} form that CustomAttachment.toJson returns.
 */
package com.belmevex.mould.live.uikit.session.extension;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * The type is written as a number. A null data omits the "data" key, so parse later gets null
     * for data. For example, packData(9, new JSONObject()) gives {"type":9,"data":{}}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        // getString turns a numeric type into its text, so {"type":9} reaches case "9". A missing
        // "type" leaves null, and switching on a null String throws NullPointerException.
        String type = object.getString(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        CustomAttachment attachment;

        Log.e("CustomAttachParser","MsgAttachment====json==="+json);
        Log.e("CustomAttachParser","MsgAttachment====target_env==="+object.getString("target_env"));
        // Broadcast-style types carry their payload at the top level, the numeric types under "data"
        switch (type) {
            case "lucky_broadcast_in_room":
                // These attachments receive the message id and the full raw JSON text. The object
                // passed to fromJson stays the top-level message.
                attachment = new SmashEggAttachment(object.getString("id"), json);
                break;

            case "lucky":
                attachment = new MsgTextAttachment(object.getString("id"), json);
                break;
            case "microphone":
                attachment = new MicrophoneAttachment();
                break;
            case "lucky_broadcast_by_room": //全房间抽奖广播
                attachment = new RoomSmashEggAttachment(object.getString("id"), json);
                break;
            case "gift": //礼物-房间
                attachment = new GiftAttachment(object.getString("type"), object.getString("id"), json,
                        object.getBoolean("need_display_animate"),
                        object.getBoolean("need_display_text"),
                        object.getBoolean("is_biggest_value"));
                // The flags above come from the top level. Only then is object replaced by the
                // nested "gift" child, so GiftAttachment.parseData reads sender, recipients, gift
                // and number from that child.
                object = object.getJSONObject("gift");
                break;
            case "gift_broadcast_by_room": //全房间礼物广播
                Log.e("CustomAttachParser1","打印内容为: "+object.toString());
                // object is not replaced here, so parseData reads "gift_broadcast_by_room" and
                // "msg" from the top-level message as well.
                attachment = new GiftRoomAttachment(object.getString("type"), object.getString("id"),
                        object.getLong("timestamp"),
                        object.getBoolean("need_display_animate"),
                        object.getBoolean("need_display_text"),
                        object.getBoolean("is_biggest_value"));
                break;
            case "1":
                attachment = new GuessAttachment();
                object = data;
                break;
            case "2":
                // Returns at once and skips the fromJson call below; SnapChatAttachment receives
                // data through its constructor.
                return new SnapChatAttachment(data);
            case "3":
                attachment = new StickerAttachment();
                object = data;
                break;
            case "4":
                // The constructor gets the whole JSON text first. fromJson(data) then replaces msg
                // with data's "msg" whenever data is not null.
                attachment = new EmojiAttachment(json);
                object = data;
                break;
            case "6":
                attachment = new NoticeAttachment();
                object = data;
                break;
            case "7":
                attachment = new TipAttachment();
                object = data;
                break;
            case "8":
                attachment = new NetBrokenAttachment();
                object = data;
                break;
            case "9":
                // Same class as the "lucky" branch, but its fields are parsed from the "data"
                // child instead of the top level.
                attachment = new MsgTextAttachment(object.getString("id"), json);
                object = data;
                break;
            case "goods"://商品
                // The goods, clear_chat_text and tarot branches keep the top-level object for
                // fromJson.
                attachment = new GoodsDressAttachment();
                break;
            case "clear_chat_text":
                attachment = new ClearChatTextAttachment();
                break;
            case "tarot":
                attachment = new TarotAttachment();
                break;
            default:
                // Any unmatched type, including "5", stores the "data" child as text. If there is
                // no "data" key, fromJson skips parsing and content stays null.
                attachment = new DefaultCustomAttachment();
                object = data;
                break;
        }
        attachment.fromJson(object);
        return attachment;
    }
}
