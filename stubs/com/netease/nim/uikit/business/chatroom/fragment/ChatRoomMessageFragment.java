// Stand-in for the NIM UI kit chat room message panel (never published): the room's messages (history and
// received ones, enter/exit notices), an input box, a send button and the customization's actions, built in code.
package com.netease.nim.uikit.business.chatroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomMessageFragment extends Fragment {
    /** Tags of the views, for finding them (findViewWithTag). */
    public static final String TAG_MESSAGES = "chat_room_messages";
    public static final String TAG_INPUT = "chat_room_input";
    public static final String TAG_SEND = "chat_room_send";

    private static final int HISTORY_COUNT = 50;

    private String roomId;
    private boolean observing;
    private final List<ChatRoomMessage> messages = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    public ChatRoomMessageFragment() {
    }

    /**
     * Shows the room: loads its history and from then on its incoming messages.
     */
    public void init(String roomId) {
        this.roomId = roomId;
        messages.clear();
        lines.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (!observing) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
            observing = true;
        }
        loadHistory();
    }

    public String getRoomId() {
        return roomId;
    }

    /** The messages shown, oldest first. */
    public List<ChatRoomMessage> getMessages() {
        return messages;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(context);
        listView.setTag(TAG_MESSAGES);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setTag(TAG_INPUT);
        input.setHint("说点什么");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setTag(TAG_SEND);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        ChatRoomSessionCustomization customization = NimUIKit.getCommonChatRoomSessionCustomization();
        if (customization != null && customization.actions != null) {
            for (final BaseAction action : customization.actions) {
                Button button = new Button(context);
                if (action.getTitleId() != 0) {
                    button.setText(action.getTitleId());
                }
                button.setOnClickListener(v -> action.onClick());
                bar.addView(button);
            }
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        input = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observing) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
            observing = false;
        }
    }

    private void loadHistory() {
        final String room = roomId;
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(room, System.currentTimeMillis(), HISTORY_COUNT, QueryDirectionEnum.QUERY_OLD, null)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        if (code != 200 || result == null || !TextUtils.equals(room, roomId)) {
                            return;
                        }
                        // 历史按时间倒序返回
                        List<ChatRoomMessage> history = new ArrayList<>(result);
                        Collections.reverse(history);
                        List<ChatRoomMessage> shown = new ArrayList<>(messages);
                        messages.clear();
                        lines.clear();
                        for (ChatRoomMessage message : history) {
                            show(message);
                        }
                        for (ChatRoomMessage message : shown) {
                            if (!contains(message)) {
                                show(message);
                            }
                        }
                        refresh();
                    }
                });
    }

    private void sendText() {
        if (roomId == null || input == null) {
            return;
        }
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (input != null) {
                    input.setText("");
                }
                show(message);
                refresh();
            }

            @Override
            public void onFailed(int code) {
                if (getContext() != null) {
                    ToastHelper.showToast(getContext(), code == 13006 ? "全体禁言中" : "发送失败，code=" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (getContext() != null) {
                    ToastHelper.showToast(getContext(), "发送失败：" + exception.getMessage());
                }
            }
        });
    }

    private final Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> incoming) {
            boolean changed = false;
            for (ChatRoomMessage message : incoming) {
                if (TextUtils.equals(roomId, message.getSessionId()) && !contains(message)) {
                    show(message);
                    changed = true;
                }
            }
            if (changed) {
                refresh();
            }
        }
    };

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean contains(ChatRoomMessage message) {
        for (ChatRoomMessage shown : messages) {
            if (shown.getUuid() != null && shown.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void show(ChatRoomMessage message) {
        messages.add(message);
        lines.add(lineOf(message));
    }

    private static String lineOf(ChatRoomMessage message) {
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        String nick = extension != null && !TextUtils.isEmpty(extension.getSenderNick())
                ? extension.getSenderNick() : message.getFromAccount();
        if (message.getMsgType() == MsgTypeEnum.text) {
            return nick + "：" + message.getContent();
        }
        if (message.getMsgType() == MsgTypeEnum.notification && message.getAttachment() instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
            String targets = TextUtils.join("、", attachment.getTargetNicks());
            switch (attachment.getType()) {
                case ChatRoomMemberIn:
                    return targets + " 进入了聊天室";
                case ChatRoomMemberExit:
                    return targets + " 离开了聊天室";
                case ChatRoomMemberKicked:
                    return targets + " 被踢出了聊天室";
                case ChatRoomManagerAdd:
                    return targets + " 被设为管理员";
                case ChatRoomManagerRemove:
                    return targets + " 被取消管理员";
                case ChatRoomRoomMuted:
                    return "全体禁言";
                case ChatRoomRoomDeMuted:
                    return "解除全体禁言";
                default:
                    return "[聊天室通知]";
            }
        }
        return nick + "：[自定义消息]";
    }
}
