// Stand-in for the NetEase IM SDK chat room message object (part of the IM stand-in): a room message with the
// sender as the room knew it.
package standin.im;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ImChatRoomMessage extends ImMessage implements ChatRoomMessage {
    ChatRoomMessageExtension extension;

    ImChatRoomMessage() {
    }

    /**
     * A room message of the logged-in account, not sent yet.
     */
    public static ImChatRoomMessage outgoing(String roomId, MsgTypeEnum type, String text, MsgAttachment attachment) {
        ImChatRoomMessage message = new ImChatRoomMessage();
        message.fillOutgoing(roomId, SessionTypeEnum.ChatRoom, type, text, attachment);
        message.extension = ImServer.senderExtension(roomId, message.fromAccount);
        return message;
    }

    static ImChatRoomMessage received(ImServer.Stored stored) {
        ImChatRoomMessage message = new ImChatRoomMessage();
        message.fillFrom(stored);
        message.extension = new ChatRoomMessageExtension(stored.fromNick, stored.fromAvatar, ImServer.copy(stored.senderExt));
        return message;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
