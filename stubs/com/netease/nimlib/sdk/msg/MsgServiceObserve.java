// Stand-in for the NetEase IM SDK message observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /**
     * One-to-one messages received by the logged-in account (messages that waited offline come in one batch after login).
     */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register);

    /**
     * Conversations whose newest message or unread count changed.
     */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
