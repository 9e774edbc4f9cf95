// Stand-in for the NetEase IM SDK recent contact (part of the IM stand-in): a snapshot of one conversation.
package standin.im;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Wraps one server-side Recent entry as a fixed snapshot; the custom attachment of its last
 * message is parsed only once, on the first getAttachment call.
 */
class ImRecentContact implements RecentContact {
    private final String contactId;
    private final ImServer.Stored last;
    private final int unreadCount;
    private MsgAttachment attachment;
    private boolean parsed;

    ImRecentContact(ImServer.Recent recent) {
        contactId = recent.contactId;
        last = recent.last;
        unreadCount = recent.unread;
    }

    /** Reads the custom attachment with the app's parser (on the main thread). */
    void parse() {
        if (!parsed) {
            parsed = true;
            if (last != null && last.type == MsgTypeEnum.custom) {
                attachment = ImClient.parseAttachment(last.attachJson);
            }
        }
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return last != null ? last.from : null;
    }

    @Override
    public String getFromNick() {
        return last != null ? last.fromNick : null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        // This stub always reports P2P, whereas the SDK's recent contacts also cover team
        // sessions.
        return SessionTypeEnum.P2P;
    }

    @Override
    public String getRecentMessageId() {
        return last != null ? last.uuid : null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last != null ? last.type : MsgTypeEnum.text;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return unreadCount > 0 ? MsgStatusEnum.unread : MsgStatusEnum.success;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    /** The text of the newest message, empty for a custom one. */
    @Override
    public String getContent() {
        return last != null && last.text != null ? last.text : "";
    }

    @Override
    public long getTime() {
        return last != null ? last.time : 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        parse();
        return attachment;
    }
}
