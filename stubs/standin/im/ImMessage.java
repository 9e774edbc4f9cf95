// Stand-in for the NetEase IM SDK message object (part of the IM stand-in): a one-to-one message as the client
// holds it, either built to be sent or made from a stored message on delivery.
package standin.im;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ImMessage implements IMMessage {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgTypeEnum msgType;
    MsgStatusEnum status;
    String content;
    long time;
    MsgAttachment attachment;
    Map<String, Object> remoteExtension;

    ImMessage() {
    }

    /**
     * A message of the logged-in account, not sent yet.
     */
    public static ImMessage outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String text,
                                     MsgAttachment attachment) {
        ImMessage message = new ImMessage();
        message.fillOutgoing(sessionId, sessionType, type, text, attachment);
        return message;
    }

    /**
     * An anchor for history queries: no content, only the session and a time.
     */
    public static ImMessage anchor(String sessionId, SessionTypeEnum sessionType, long time) {
        ImMessage message = new ImMessage();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.time = time;
        message.msgType = MsgTypeEnum.text;
        message.status = MsgStatusEnum.success;
        return message;
    }

    void fillOutgoing(String session, SessionTypeEnum type, MsgTypeEnum kind, String text, MsgAttachment attach) {
        uuid = UUID.randomUUID().toString();
        sessionId = session;
        sessionType = type;
        msgType = kind;
        content = text != null ? text : "";
        attachment = attach;
        status = MsgStatusEnum.sending;
        time = System.currentTimeMillis();
        fromAccount = ImClient.account();
        ImServer.Account self = ImServer.findAccount(fromAccount);
        fromNick = self != null ? self.name : fromAccount;
    }

    /**
     * The client's copy of a stored message; a custom attachment is rebuilt from its text by the
     * registered parser.
     */
    static ImMessage received(ImServer.Stored stored) {
        ImMessage message = new ImMessage();
        message.fillFrom(stored);
        return message;
    }

    void fillFrom(ImServer.Stored stored) {
        uuid = stored.uuid;
        sessionId = stored.sessionId;
        sessionType = stored.sessionType;
        fromAccount = stored.from;
        fromNick = stored.fromNick;
        msgType = stored.type;
        status = MsgStatusEnum.success;
        content = stored.text != null ? stored.text : "";
        time = stored.time;
        remoteExtension = ImServer.copy(stored.remoteExt);
        if (stored.type == MsgTypeEnum.notification) {
            attachment = stored.notification;
        } else if (stored.type == MsgTypeEnum.custom) {
            attachment = ImClient.parseAttachment(stored.attachJson);
        }
    }

    /**
     * What goes out for this message's attachment.
     */
    String attachText() {
        return attachment != null ? attachment.toJson(true) : null;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension != null ? new HashMap<>(remoteExtension) : null;
    }

    @Override
    public String toString() {
        return "ImMessage{" + sessionType + ":" + sessionId + " from=" + fromAccount + " " + msgType + " '" + content + "'}";
    }
}
