// Stand-in for the NIM UI kit one-to-one chat screen (never published): the conversation with one account (history
// and received messages), an input box and a send button, built in code, sending through MsgService.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class P2PMessageActivity extends Activity {
    /** 聊天对象的帐号 */
    public static final String EXTRA_ACCOUNT = "account";
    /** Tags of the views, for finding them (findViewWithTag). */
    public static final String TAG_TITLE = "p2p_title";
    public static final String TAG_MESSAGES = "p2p_messages";
    public static final String TAG_INPUT = "p2p_input";
    public static final String TAG_SEND = "p2p_send";

    private static final int HISTORY_COUNT = 100;

    private String account;
    private final List<IMMessage> messages = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        }
        setContentView(buildView());
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 正在聊天的对象发来的消息不计未读
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    public String getAccount() {
        return account;
    }

    /** The messages shown, oldest first. */
    public List<IMMessage> getMessages() {
        return messages;
    }

    private LinearLayout buildView() {
        int padding = dp(8);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setTag(TAG_TITLE);
        title.setText(nameOf(account));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(this);
        listView.setTag(TAG_MESSAGES);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(padding, padding, padding, padding);
        input = new EditText(this);
        input.setTag(TAG_INPUT);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setTag(TAG_SEND);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == 200 && result != null) {
                            // 历史在前，已显示的新消息在后
                            List<IMMessage> shown = new ArrayList<>(messages);
                            messages.clear();
                            lines.clear();
                            for (IMMessage message : result) {
                                show(message);
                            }
                            for (IMMessage message : shown) {
                                if (!contains(message)) {
                                    show(message);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        final IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                input.setText("");
                show(message);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                ToastHelper.showToast(P2PMessageActivity.this, "发送失败，code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastHelper.showToast(P2PMessageActivity.this, "发送失败：" + exception.getMessage());
            }
        });
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incoming) {
            boolean changed = false;
            for (IMMessage message : incoming) {
                if (message.getSessionType() == SessionTypeEnum.P2P && account.equalsIgnoreCase(message.getFromAccount())
                        && !contains(message)) {
                    show(message);
                    changed = true;
                }
            }
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private boolean contains(IMMessage message) {
        for (IMMessage shown : messages) {
            if (shown.getUuid() != null && shown.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void show(IMMessage message) {
        messages.add(message);
        lines.add(nameOf(message.getFromAccount()) + "：" + textOf(message));
    }

    private static String textOf(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        }
        return "[自定义消息]";
    }

    private static String nameOf(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
