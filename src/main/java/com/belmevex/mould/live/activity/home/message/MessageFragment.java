/*
 * Builds the message list as four fixed rows (official, system, assistant, interaction) followed
 * by one row per one-to-one IM conversation, all rebuilt in place inside messageBeans by
 * refreshList. onCreateView binds the views, registers the recent-contact observer and EventBus,
 * and then starts three independent loads: the IM recent-contact query, a Room stream for the
 * assistant preview and an HTTP fetch for the official preview. Each result stores its piece in a
 * field (contactBeans, assistantText or officialText) and calls refreshList, which also reads the
 * stored unread counters for the red points. messageAdapter doubles as the "view alive" flag: it
 * is set in initRecyclerView, nulled in onDestroyView, and every entry point and async callback
 * checks it. The conversation query also keeps the stored UNREAD_COUNT equal to the real chat
 * unread total and posts it on EventBus.
 */
package com.belmevex.mould.live.activity.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.message.MessageBaseBean;
import com.belmevex.mould.live.activity.home.message.message.MessageBean;
import com.belmevex.mould.live.activity.home.message.message.SystemMessageBean;
import com.belmevex.mould.live.activity.home.message.modelMsg.InteractionAct;
import com.belmevex.mould.live.adapter.MessageAdapter;
import com.belmevex.mould.live.bean.BroadcaseMsgBean;
import com.belmevex.mould.live.dao.GlobalMessageBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 消息列表（消息页第一个页签，也用在房间内的消息弹窗）
 * Four fixed rows on top: 官方消息 (type 14, newest broadcast_msg, UNREAD_APP_MESSAGE →
 * BroadcaseMsgActivity), 系统消息 (type 13, UNREAD_SYSTEM_MESSAGE → SystemMessageActivity) and
 * 小助手 (type 14, newest assistant row of the database, UNREAD_ASSISTANT → AssistantActivity),
 * and 互动消息 (type 14, likes and comments on my dynamics → InteractionAct), then the IM recent contacts (type 12) newest first with their unread counts; a tap opens the
 * one-to-one chat. The stored UNREAD_COUNT follows the IM total, so MainActivity's badge shows the
 * real number of unread chat messages.
 */
public class MessageFragment extends Fragment {

    /**
     * Row types of MessageAdapter.
     */
    private static final int TYPE_MESSAGE = 12;
    private static final int TYPE_SYSTEM = 13;
    /**
     * TYPE_ASSISTANT is given to the official, assistant and interaction rows alike, so the
     * adapter draws the three the same way; onItemClick tells them apart by object identity, not
     * by type.
     */
    private static final int TYPE_ASSISTANT = 14;
    /**
     * How many broadcast_msg rows are read to find the newest official message.
     */
    private static final int OFFICIAL_PAGE = 20;

    /**
     * These views are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so any code running after that must not touch them; refreshList checks noGift
     * for this reason.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;

    private Unbinder unbinder;
    private MessageAdapter messageAdapter;
    /**
     * The adapter holds this instance; rows are rebuilt into it, never replaced.
     */
    private final List<MessageBaseBean> messageBeans = new ArrayList<>();
    /**
     * Conversation rows from the last successful recent-contact query. refreshList appends them
     * after the fixed rows, and fetchUserInfo and clearAllUnread edit these same objects in place.
     */
    private final List<MessageBean> contactBeans = new ArrayList<>();
    /**
     * The four fixed rows of the current list, kept to tell which one was tapped.
     */
    private SystemMessageBean officialBean, systemBean, assistantBean, interactionBean;
    /**
     * Preview of the newest official message. It stays empty until loadOfficialText succeeds, and
     * while it is empty refreshList shows the msg_no_new string instead.
     */
    private String officialText = "";
    private String assistantText = "";
    /**
     * Holds every official fetch and the current assistant subscription; clear in onDestroyView
     * disposes them so that no result arrives for a destroyed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The live Room subscription, kept so that a reload can take the previous one out of
     * disposables before subscribing again.
     */
    private Disposable assistantDisposable;
    /**
     * Mirrors whether recentContactObserver is registered with the SDK, so that repeated calls to
     * registerObservers with the same flag do nothing.
     */
    private boolean observing = false;

    public MessageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Creates messageAdapter first. loadRecentContacts returns at once while the adapter is
        // null, so the query below would do nothing if this ran later.
        initRecyclerView();
        registerObservers(true);
        RegisiterEventBus(true);
        // The three loads finish asynchronously and in any order; each one redraws the list with
        // whatever is known at that moment.
        loadRecentContacts();
        loadAssistantText();
        loadOfficialText();
        return view;
    }

    private void initRecyclerView() {
        // The empty-state text is set only once here; after this, refreshList only toggles its
        // visibility.
        noGift.setText(getString(R.string.msg_no_chat));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(messageBeans, getContext());
        messageAdapter.setOnClickListener(this::onItemClick);
        recyclerView.setAdapter(messageAdapter);
        // Draws the four fixed rows at once from the stored counters, with empty previews, before
        // any load has returned.
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a message screen: its counter was reset and the chat read.
        showAppRedPoint();
        // On first display this follows the query already started in onCreateView, so the recent
        // contacts are queried twice; each result just rebuilds contactBeans.
        loadRecentContacts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
        RegisiterEventBus(false);
        // Disposes the pending official fetches and the Room stream; their callbacks also check
        // messageAdapter before redrawing.
        disposables.clear();
        // A null adapter marks the view as gone. Loaders, IM callbacks still in flight and the
        // public refresh methods all return early on it.
        messageAdapter = null;
        // Must come last: unbind nulls recyclerView, noGift and noGiftImg, which the steps above
        // may still reach.
        unbinder.unbind();
    }

    private void RegisiterEventBus(boolean regisiter) {
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice; unregistering needs no such check.
        if (regisiter) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    private void registerObservers(boolean register) {
        // Makes the call idempotent, so the observer is added and removed with the SDK exactly
        // once per view.
        if (observing == register) {
            return;
        }
        observing = register;
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    /**
     * 会话变化（新消息、未读数变化）：重新读取最近会话
     */
    private final Observer<List<RecentContact>> recentContactObserver = recentContacts -> loadRecentContacts();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        // Runs on the main thread, so it may touch views. Tags other than the four listed are
        // ignored, including the UNREAD_COUNT events this fragment posts itself.
        switch (messageEvent.getTag()) {
            case "CLEAR_UNREAD_MESSAGE_COUNT":
                // clearAllUnread posts RESET_SYSTEM_AND_OFFICIAL_NUM at its end, and that event
                // comes back to the case below and schedules one more redraw.
                clearAllUnread();
                break;
            case "RESET_ASSISTANT_NUM":
            case "RESET_SYSTEM_NUM":
            case "RESET_SYSTEM_AND_OFFICIAL_NUM":
                // MainActivity resets the stored counter in its own handler of the same event,
                // which may run after this one: read the counters once all handlers have run.
                if (recyclerView != null) {
                    recyclerView.post(this::showAppRedPoint);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收到新的聊天消息（MainActivity 转来）：刷新会话列表
     */
    public void initMsg(List<IMMessage> messages) {
        // The messages themselves are not read; any non-null batch only triggers a fresh
        // recent-contact query.
        if (messages == null || messageAdapter == null) {
            return;
        }
        loadRecentContacts();
    }

    /**
     * 刷新官方消息、系统消息、小助手的小红点（读本地保存的未读数）
     */
    public void showAppRedPoint() {
        if (messageAdapter == null) {
            return;
        }
        refreshList();
    }

    /**
     * A new official (1, app message) or system (2, points) message arrived: reads the newest
     * official data again and shows it, with the red points.
     *
     * @param type 1 应用/官方消息 2 系统消息, as CURRENT_LAST_MSG_TYPE
     */
    public void getOfficialDataAndShowLast(int type) {
        if (messageAdapter == null) {
            return;
        }
        // Only an official message changes a preview text. A system message (2) only changes the
        // counters, so the list is just redrawn.
        if (type == 1) {
            loadOfficialText();
        }
        // Redraws at once with the old official text; loadOfficialText redraws again when its
        // response arrives.
        refreshList();
    }

    /**
     * 显示最新的官方消息和小助手消息（消息页重新可见时）
     */
    public void showNewestMessageTv() {
        if (messageAdapter == null) {
            return;
        }
        loadOfficialText();
        loadAssistantText();
        refreshList();
    }

    /**
     * Rebuilds the rows: the four fixed ones with their red points from the stored counters,
     * then the conversations.
     */
    private void refreshList() {
        PreferencesUtils preferences = PreferencesUtils.getInstance();
        // Counters are read on every rebuild, never cached here, so a red point follows whatever
        // other screens have stored; a key that was never written counts as 0.
        int appCount = preferences.getPreferenceEnvInt("UNREAD_APP_MESSAGE", 0);
        int systemCount = preferences.getPreferenceEnvInt("UNREAD_SYSTEM_MESSAGE", 0);
        int assistantCount = preferences.getPreferenceEnvInt("UNREAD_ASSISTANT", 0);

        // Each rebuild creates new beans and replaces these fields, so a tap compares with ==. For
        // example, with officialText empty this row reads app_text + "：" + msg_no_new.
        officialBean = new SystemMessageBean(TYPE_ASSISTANT,
                getString(R.string.app_text) + "：" + (EmptyUtils.isNotEmpty(officialText) ? officialText : getString(R.string.msg_no_new)),
                appCount > 0);
        systemBean = new SystemMessageBean(TYPE_SYSTEM, getString(R.string.system_message), systemCount > 0);
        assistantBean = new SystemMessageBean(TYPE_ASSISTANT,
                getString(R.string.little_assistant) + "：" + (EmptyUtils.isNotEmpty(assistantText) ? assistantText : getString(R.string.msg_no_new)),
                assistantCount > 0);
        // The interaction row never shows a red point, because no counter is kept for it.
        interactionBean = new SystemMessageBean(TYPE_ASSISTANT, "互动消息", false);

        // Fixed rows always sit at positions 0 to 3, and conversations start at position 4 in
        // query order.
        messageBeans.clear();
        messageBeans.add(officialBean);
        messageBeans.add(systemBean);
        messageBeans.add(assistantBean);
        messageBeans.add(interactionBean);
        messageBeans.addAll(contactBeans);
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        if (noGift != null) {
            // The empty-state views follow the conversations only; the four fixed rows are always
            // present, so the list itself is never empty.
            int empty = contactBeans.isEmpty() ? View.VISIBLE : View.GONE;
            noGift.setVisibility(empty);
            noGiftImg.setVisibility(empty);
        }
    }

    private void onItemClick(MessageBaseBean bean) {
        // A tap can arrive after the fragment has detached; every branch below needs an Activity
        // to start a screen.
        if (getActivity() == null) {
            return;
        }
        // Conversations are matched by class. Fixed rows are matched by identity with the beans of
        // the latest rebuild, so a bean from an older rebuild matches nothing and the tap does
        // nothing.
        if (bean instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) bean;
            // 进入聊天即清空该会话未读
            NIMClient.getService(MsgService.class).clearUnreadCount(messageBean.getContactId(), SessionTypeEnum.P2P);
            NimUIKit.startP2PSession(getActivity(), messageBean.getContactId());
        } else if (bean == officialBean) {
            // BroadcaseMsgActivity resets the system and assistant counters; the official one
            // is reset here.
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_APP_MESSAGE", 0);
            // The event carries the stored chat total, which is unchanged; only the official
            // counter went to zero.
            postUnreadCount(PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT"));
            BroadcaseMsgActivity.openActivity(getActivity(), "app");
        } else if (bean == systemBean) {
            // No counter is touched here; when the user returns, onResume redraws the red points
            // from whatever is stored then.
            startActivity(new Intent(getActivity(), SystemMessageActivity.class));
        } else if (bean == assistantBean) {
            startActivity(new Intent(getActivity(), AssistantActivity.class));
        } else if (bean == interactionBean) {
            InteractionAct.actionStart(getActivity());
        }
    }

    /**
     * 最近会话（单聊），最新的在前
     */
    private void loadRecentContacts() {
        if (messageAdapter == null) {
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // 200 is the success code. On failure the previous contactBeans stay on screen;
                // the adapter check drops results that arrive after onDestroyView.
                if (code != 200 || recents == null || messageAdapter == null) {
                    return;
                }
                // Cleared only after a successful result, so a failed query never blanks the list.
                contactBeans.clear();
                List<String> unknown = new ArrayList<>();
                int unread = 0;
                for (RecentContact recent : recents) {
                    // Other session types are skipped: they are neither listed nor added to the
                    // unread total.
                    if (recent.getSessionType() != SessionTypeEnum.P2P) {
                        continue;
                    }
                    // Reads the locally cached profile. On a miss the row is still added, named by
                    // account id and with no avatar, and the account is queued for fetchUserInfo.
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
                    if (userInfo == null) {
                        unknown.add(recent.getContactId());
                    }
                    contactBeans.add(toMessageBean(recent, userInfo));
                    // Sums the one-to-one unread counts only; for example, three chats with 2, 0
                    // and 5 unread give 7.
                    unread += recent.getUnreadCount();
                }
                refreshList();
                // Runs after the redraw, so the rows and the stored total come from the same
                // query.
                syncUnreadCount(unread);
                if (!unknown.isEmpty()) {
                    fetchUserInfo(unknown);
                }
            }
        });
    }

    private MessageBean toMessageBean(RecentContact recent, UserInfo userInfo) {
        // The row shows the other party, whoever sent the last message.
        String nick = userInfo != null && EmptyUtils.isNotEmpty(userInfo.getName()) ? userInfo.getName() : recent.getContactId();
        // Empty when no profile is cached; fetchUserInfo sets the avatar later if the profile
        // arrives.
        String avatar = userInfo != null ? userInfo.getAvatar() : "";
        return new MessageBean(TYPE_MESSAGE, recent.getMsgStatus(), recent.getFromAccount(), recent.getContactId(), nick,
                recent.getSessionType(), recent.getRecentMessageId(), recent.getMsgType(), recent.getUnreadCount(),
                recent.getContent(), recent.getTime(), recent.getAttachment(), avatar);
    }

    /**
     * Profiles not cached yet: fetched, then the rows of those accounts get name and avatar.
     */
    private void fetchUserInfo(List<String> accounts) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                if (code != 200 || users == null || messageAdapter == null) {
                    return;
                }
                // Matches every fetched profile against every row by contact id. An empty name
                // keeps the account-id fallback, but the avatar is always overwritten. If a newer
                // query has refilled contactBeans meanwhile, the new rows with the same id get
                // updated.
                for (NimUserInfo user : users) {
                    for (MessageBean bean : contactBeans) {
                        if (bean.getContactId().equals(user.getAccount())) {
                            if (EmptyUtils.isNotEmpty(user.getName())) {
                                bean.setFromNick(user.getName());
                            }
                            bean.setImgUrl(user.getAvatar());
                        }
                    }
                }
                // One redraw after all the matches, rather than one per profile.
                refreshList();
            }
        });
    }

    /**
     * UNREAD_COUNT counts received batches between reads; once the conversations are known it is
     * set to their real unread total and the badges are told.
     */
    private void syncUnreadCount(int unread) {
        // Saves and posts only on a change. For example, stored 4 with conversations now summing
        // to 1 stores 1 and posts an event carrying 1; the same total again posts nothing.
        if (PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT") != unread) {
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_COUNT", unread);
            postUnreadCount(unread);
        }
    }

    private void postUnreadCount(int unread) {
        // Subscribers tell the events apart by the tag, and this one carries the unread total as
        // an Integer payload.
        MessageEvent<Integer> event = new MessageEvent<>("UNREAD_COUNT", unread);
        EventBus.getDefault().post(event);
    }

    /**
     * 清空未读：所有会话、官方消息、系统消息、小助手
     */
    private void clearAllUnread() {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // Only conversations that have unread messages are cleared in the SDK; the local bean is
        // zeroed too, so the row changes without waiting for the next query.
        for (MessageBean bean : new ArrayList<>(contactBeans)) {
            if (bean.getUnreadCount() > 0) {
                msgService.clearUnreadCount(bean.getContactId(), SessionTypeEnum.P2P);
                bean.setUnreadCount(0);
            }
        }
        // All four stored counters are zeroed before refreshList reads them, so every red point
        // goes off in this same rebuild.
        PreferencesUtils.getInstance().savePreferencesInt("UNREAD_APP_MESSAGE", 0);
        PreferencesUtils.getInstance().savePreferencesInt("UNREAD_SYSTEM_MESSAGE", 0);
        PreferencesUtils.getInstance().savePreferencesInt("UNREAD_ASSISTANT", 0);
        PreferencesUtils.getInstance().savePreferencesInt("UNREAD_COUNT", 0);
        refreshList();
        // Posted directly, because syncUnreadCount would see no change after UNREAD_COUNT was
        // already saved as 0.
        postUnreadCount(0);
        // MainActivity refreshes its badge and the red points on this one.
        EventBus.getDefault().post(new MessageEvent<>("RESET_SYSTEM_AND_OFFICIAL_NUM", "RESET_SYSTEM_AND_OFFICIAL_NUM"));
    }

    /**
     * 小助手最新一条（本地数据库）; Room re-emits when MainActivity stores a new one.
     */
    private void loadAssistantText() {
        // CompositeDisposable.remove also disposes, so repeated calls from showNewestMessageTv
        // leave only one live Room stream.
        if (assistantDisposable != null) {
            disposables.remove(assistantDisposable);
        }
        assistantDisposable = MyApplication.getAppDatabase().globalMessageDao()
                .loadAllUsers(0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(globalMessageBeans -> {
                    // An empty result leaves the old preview. The error handler does nothing, and
                    // after an error the stream ends, so no further updates arrive.
                    if (EmptyUtils.isNotEmpty(globalMessageBeans) && !globalMessageBeans.isEmpty()) {
                        GlobalMessageBean last = globalMessageBeans.get(0);
                        assistantText = last.getMsg();
                        if (messageAdapter != null) {
                            refreshList();
                        }
                    }
                }, throwable -> {
                });
        disposables.add(assistantDisposable);
    }

    /**
     * 官方消息最新一条（broadcast_msg, the newest by time_stamp）. Failures keep the old text.
     */
    private void loadOfficialText() {
        APIRequest.getRequestInterface()
                .getBroadcastMsg("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, OFFICIAL_PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each call adds its own disposable; they are only released by clear in
                        // onDestroyView.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // Retrofit gives a null body for non-2xx responses, so error statuses end
                        // here and the old text is kept.
                        JsonObject body = response.body();
                        if (body == null || !body.has("data") || !body.get("data").isJsonArray()) {
                            return;
                        }
                        JsonArray array = body.getAsJsonArray("data");
                        BroadcaseMsgBean newest = null;
                        // Takes the largest time_stamp instead of relying on server order; ties
                        // keep the first seen, so stamps 5, 9, 9 pick the first 9.
                        for (JsonElement element : array) {
                            BroadcaseMsgBean bean = new Gson().fromJson(element, BroadcaseMsgBean.class);
                            if (newest == null || bean.getTime_stamp() > newest.getTime_stamp()) {
                                newest = bean;
                            }
                        }
                        // An empty or missing newest content keeps the previous preview.
                        if (newest != null && EmptyUtils.isNotEmpty(newest.getContent())) {
                            officialText = newest.getContent();
                            if (messageAdapter != null) {
                                refreshList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
