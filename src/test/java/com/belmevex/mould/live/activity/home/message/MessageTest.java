package com.belmevex.mould.live.activity.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.chat.ChatRoomActivity;
import com.belmevex.mould.live.activity.home.message.modelMsg.FocusFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.FollowFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.FriendFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.HomeMessageFgm;
import com.belmevex.mould.live.view.danmaku.DanmakuLayout;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.backend.BackendServer;
import standin.im.ImServer;

/** Messages and chat (and the global IM listeners of MainActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MessageTest {

    /**
     * Members created fresh in setUp. Each holds the JSON returned by AppRun.member, and its
     * user_id is the account id used by ImServer and the API.
     */
    private JsonObject alice;
    private JsonObject bob;
    private JsonObject carol;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        bob = AppRun.member("13800000021", "password1", "Bob");
        carol = AppRun.member("13800000022", "password1", "Carol");
        alice = AppRun.member("13800000020", "password1", "Alice");
    }

    private static String id(JsonObject who) {
        return who.get("user_id").getAsString();
    }

    private static Activity signIn() throws Exception {
        return AppRun.signIn("13800000020", "password1");
    }

    /** Opens the Messages tab of the main screen; returns its fragment. */
    private static HomeMessageFgm messagesTab(Activity main) {
        // The fragment is looked up only after the tab is tapped, because the search below covers
        // only the top-level fragments of main's manager.
        AppRun.tap(main.findViewById(R.id.ll_three));
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMessageFgm) {
                return (HomeMessageFgm) f;
            }
        }
        throw new AssertionError("no Messages tab");
    }

    /**
     * Searches only the tab's child fragment manager, so it finds the friend, following, fan and
     * conversation pages, but no fragment from elsewhere on the main screen.
     */
    private static <T extends Fragment> T page(HomeMessageFgm home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String badge(Activity main) {
        TextView badge = main.findViewById(R.id.tv_unread_num_three);
        // Maps a hidden badge to an empty string, so the tests compare "" to mean that no unread
        // count is shown, whatever text the hidden view still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void conversationsShowUnreadCountsAndClearThem() throws Exception {
        Activity main = signIn();
        ImServer.sendP2PText(id(bob), id(alice), "Hi Alice");
        // Waiting for the badge proves the app's IM listener got the message before the tab is
        // even opened.
        AppRun.until(() -> "1".equals(badge(main)));

        RecyclerView list = page(messagesTab(main), MessageFragment.class).getView().findViewById(R.id.recycler_view);
        AppRun.until(() -> AppRun.text(list, "Hi Alice") != null);
        View row = AppRun.row(list, "Bob");
        assertEquals("1", ((TextView) row.findViewById(R.id.unreadCount)).getText().toString());
        ImServer.sendP2PText(id(carol), id(alice), "Hello there");
        AppRun.until(() -> AppRun.text(list, "Hello there") != null);
        // The badge sums unread messages over all conversations: one from Bob plus one from Carol
        // gives 2.
        AppRun.until(() -> "2".equals(badge(main)));

        // Tapping the iv_add_friend view found from main while the conversation page shows clears
        // every unread count, both on screen and on ImServer, as the assertions below require.
        AppRun.tap(main.findViewById(R.id.iv_add_friend));
        AppRun.until(() -> "".equals(badge(main)));
        assertEquals(View.INVISIBLE, AppRun.row(list, "Bob").findViewById(R.id.unreadCount).getVisibility());
        // ImServer.unreadCount takes the reader first and the peer second. Here both conversations
        // Alice reads must drop to zero.
        assertEquals(0, ImServer.unreadCount(id(alice), id(bob)));
        assertEquals(0, ImServer.unreadCount(id(alice), id(carol)));
    }

    @Test
    public void conversationOpensTheChatAndAReplyReachesTheOtherSide() throws Exception {
        Activity main = signIn();
        ImServer.sendP2PText(id(bob), id(alice), "Hi Alice");
        RecyclerView list = page(messagesTab(main), MessageFragment.class).getView().findViewById(R.id.recycler_view);
        AppRun.until(() -> AppRun.text(list, "Hi Alice") != null);
        AppRun.tap(AppRun.row(list, "Bob"));
        Activity chat = AppRun.next(main);
        // The chat screen's views are found by tag on the whole decor view, because the tags are
        // what P2PMessageActivity exposes for them.
        ListView lines = chat.getWindow().getDecorView().findViewWithTag(P2PMessageActivity.TAG_MESSAGES);
        AppRun.until(() -> AppRun.text(lines, "Hi Alice") != null);
        ((EditText) chat.getWindow().getDecorView().findViewWithTag(P2PMessageActivity.TAG_INPUT)).setText("Hi Bob");
        AppRun.tap(chat.getWindow().getDecorView().findViewWithTag(P2PMessageActivity.TAG_SEND));
        AppRun.until(() -> ImServer.p2pContents(id(alice), id(bob)).contains("Hi Bob"));
        // After replying, Alice has no unread message from Bob, while Bob has exactly one unread
        // message, the new reply from Alice.
        assertEquals(0, ImServer.unreadCount(id(alice), id(bob)));
        assertEquals(1, ImServer.unreadCount(id(bob), id(alice)));
    }

    private static void follow(JsonObject who, JsonObject whom) throws Exception {
        AppRun.api(who, "POST", "follow", "user_id", id(whom));
    }

    /**
     * Wraps any API failure in an AssertionError, so the method declares no checked exception and
     * can be used inside the lambdas passed to AppRun.until.
     */
    private static boolean follows(JsonObject who, JsonObject whom) {
        try {
            return "following".equals(AppRun.api(who, "GET", "relationship/" + id(whom)).getAsJsonObject().get("relationship").getAsString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String p2pAccount(Activity from) {
        // Reads the next activity started from the given screen through its Robolectric shadow.
        // Each call takes that intent off the queue.
        return shadowOf(from).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT);
    }

    @Test
    public void friendsListShowsMutualFollowsWithChatAndProfile() throws Exception {
        follow(alice, bob);
        follow(bob, alice);
        // Carol follows Alice but Alice does not follow back, so only Bob counts as a friend and
        // the count shows 1.
        follow(carol, alice);
        Activity main = signIn();
        HomeMessageFgm home = messagesTab(main);
        AppRun.tap(home.getView().findViewById(R.id.tv_friend));
        View page = page(home, FriendFgm.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("全部好友（1）", ((TextView) page.findViewById(R.id.tv_all_count)).getText().toString());
        View row = AppRun.row(list, "Bob");
        AppRun.tap(row.findViewById(R.id.tv_chat_btn));
        // Tapping chat only starts P2PMessageActivity for Bob, so the intent extra is checked
        // instead of opening the chat.
        assertEquals(id(bob), p2pAccount(main));
        AppRun.tap(row.findViewById(R.id.iv_head_img));
        Activity profile = AppRun.next(main);
        AppRun.until(() -> AppRun.text(profile.findViewById(R.id.userDetailName), "Bob") != null);
    }

    @Test
    public void followingListShowsWhomIFollow() throws Exception {
        follow(alice, bob);
        // Alice follows two members and nobody follows her, so the following page must list
        // exactly these two.
        follow(alice, carol);
        Activity main = signIn();
        HomeMessageFgm home = messagesTab(main);
        AppRun.tap(home.getView().findViewById(R.id.tv_focus));
        View page = page(home, FocusFgm.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("全部关注（2）", ((TextView) page.findViewById(R.id.tv_all_count)).getText().toString());
        AppRun.tap(AppRun.row(list, "Carol").findViewById(R.id.tv_chat_btn));
        assertEquals(id(carol), p2pAccount(main));
        AppRun.tap(AppRun.row(list, "Bob").findViewById(R.id.iv_head_img));
        Activity profile = AppRun.next(main);
        AppRun.until(() -> AppRun.text(profile.findViewById(R.id.userDetailName), "Bob") != null);
    }

    @Test
    public void fansListFollowsBackAndUnfollows() throws Exception {
        // Carol is Alice's only fan. The row button starts at the follow label, because Alice does
        // not follow Carol back.
        follow(carol, alice);
        Activity main = signIn();
        HomeMessageFgm home = messagesTab(main);
        AppRun.tap(home.getView().findViewById(R.id.tv_follow));
        View page = page(home, FollowFgm.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("全部粉丝（1）", ((TextView) page.findViewById(R.id.tv_all_count)).getText().toString());
        TextView button = AppRun.row(list, "Carol").findViewById(R.id.tv_chat_btn);
        assertEquals("关注", button.getText().toString());
        AppRun.tap(button);
        // Each tap flips both the label and the server relationship. The waits re-find the row,
        // because it may be rebound after the change.
        AppRun.until(() -> "取消关注".equals(((TextView) AppRun.row(list, "Carol").findViewById(R.id.tv_chat_btn)).getText().toString()));
        assertTrue(follows(alice, carol));
        AppRun.tap(AppRun.row(list, "Carol").findViewById(R.id.tv_chat_btn));
        AppRun.until(() -> "关注".equals(((TextView) AppRun.row(list, "Carol").findViewById(R.id.tv_chat_btn)).getText().toString()));
        assertFalse(follows(alice, carol));
    }

    @Test
    public void addFriendsSearchesAndFollows() throws Exception {
        Activity main = signIn();
        HomeMessageFgm home = messagesTab(main);
        AppRun.tap(home.getView().findViewById(R.id.tv_friend));
        AppRun.tap(home.getView().findViewById(R.id.iv_add_friend));
        Activity add = AppRun.next(main);
        ((EditText) add.findViewById(R.id.editText)).setText("Car");
        // Moves the main looper's clock 300 ms ahead, so work posted with a delay after the text
        // change gets to run and sends the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView results = add.findViewById(R.id.searchList);
        // "Car" matches Carol only, so the result list holds one entry.
        AppRun.until(() -> results.getAdapter().getCount() == 1);
        TextView button = AppRun.row(results, "Carol").findViewById(R.id.tv_chat_btn);
        assertEquals("关注", button.getText().toString());
        AppRun.tap(button);
        AppRun.until(() -> follows(alice, carol));
        AppRun.until(() -> "已关注".equals(((TextView) AppRun.row(results, "Carol").findViewById(R.id.tv_chat_btn)).getText().toString()));
    }

    @Test
    public void interactionsListLikesAndCommentsOnMyDynamics() throws Exception {
        // Alice's post gets one like from Bob and one comment from Carol before she signs in. The
        // likes page and the comments page of the interactions screen should each show one row.
        String postId = AppRun.api(alice, "POST", "useraddpost", "content", "Alice reads", "image_url_array", "").getAsJsonObject()
                .get("uuid").getAsString();
        AppRun.api(bob, "POST", "useraddgive", "user_post_uid", postId, "status", "1");
        AppRun.api(carol, "POST", "useraddcomment", "post_uid", postId, "comments", "Which book?");
        Activity main = signIn();
        RecyclerView list = page(messagesTab(main), MessageFragment.class).getView().findViewById(R.id.recycler_view);
        AppRun.tap(AppRun.row(list, "互动消息"));
        Activity interactions = AppRun.next(main);
        // Fragment 0 of the interactions screen is the likes page. The comments page is read as
        // fragment 1 only after its tab is tapped.
        RecyclerView likes = ((FragmentActivity) interactions).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView);
        AppRun.until(() -> likes.getAdapter().getItemCount() == 1);
        AppRun.text(AppRun.row(likes, "Bob"), "赞了你的动态");

        AppRun.tap(interactions.findViewById(R.id.tv_comment));
        RecyclerView comments = ((FragmentActivity) interactions).getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.recyclerView);
        AppRun.until(() -> comments.getAdapter().getItemCount() == 1);
        View row = AppRun.row(comments, "Carol");
        AppRun.text(row, "Which book?");
        // Opening the comment leads to the post's detail, whose thread shows both Carol's comment
        // and Alice's post text.
        AppRun.tap(row.findViewById(R.id.commentLayout));
        Activity detail = AppRun.next(interactions);
        RecyclerView thread = detail.findViewById(R.id.recyclerView_comment);
        AppRun.until(() -> AppRun.text(thread, "Which book?") != null);
        AppRun.text(thread, "Alice reads");

        // Back on the interactions screen, the likes list still holds Bob's row, and its avatar
        // opens Bob's profile.
        AppRun.tap(AppRun.row(likes, "Bob").findViewById(R.id.iv_head_img));
        Activity profile = AppRun.next(interactions);
        AppRun.until(() -> AppRun.text(profile.findViewById(R.id.userDetailName), "Bob") != null);
    }

    private static RecyclerView conversations(Activity main) {
        return page(messagesTab(main), MessageFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Checks the visibility of the marker view with the given id inside the row that shows the
     * given text, because different rows use different marker ids.
     */
    private static boolean redPoint(RecyclerView list, String row, int id) {
        return AppRun.row(list, row).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void assistantBroadcastNotifiesAndOpensTheAssistant() throws Exception {
        Activity main = signIn();
        RecyclerView list = conversations(main);
        // A "message" broadcast aimed at the message target should show up as the preview on the
        // assistant row and raise that row's marker.
        BackendServer.broadcast("message", "{\"text\":\"周末活动开始啦\",\"target\":[\"message\"]}");
        AppRun.until(() -> AppRun.text(list, "小助手：周末活动开始啦") != null);
        assertTrue(redPoint(list, "小助手", R.id.assistantRedPoing));

        // AppRun.runStartedServices must report exactly one started service. The notification
        // checked below is read after it.
        assertEquals(1, AppRun.runStartedServices());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("周末活动开始啦", shadowOf(notification).getContentText().toString());
        // Firing the notification's own PendingIntent, then idling, opens the assistant screen
        // just as a tap would.
        notification.contentIntent.send();
        AppRun.idle();
        Activity assistant = AppRun.next(main);
        assertTrue(assistant instanceof AssistantActivity);
        RecyclerView messages = assistant.findViewById(R.id.globalRecycleView);
        AppRun.until(() -> AppRun.text(messages, "周末活动开始啦") != null);
        // Opening the assistant clears the notification, and the row's marker on the still-open
        // main screen goes out afterwards.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        AppRun.until(() -> !redPoint(list, "小助手", R.id.assistantRedPoing));
    }

    @Test
    public void pointsNoticeRaisesTheSystemRowAndListsInSystemMessages() throws Exception {
        // BackendServer.grant for Bob's number comes before he can give the gift below.
        BackendServer.grant("13800000021", 1000, 0);
        Activity main = signIn();
        RecyclerView list = conversations(main);
        // The first gift of the server's list is used, so the test does not depend on a fixed gift
        // id.
        int giftId = AppRun.api(bob, "GET", "gifts").getAsJsonObject().getAsJsonArray("gifts").get(0).getAsJsonObject().get("id").getAsInt();
        AppRun.api(bob, "POST", "give_gifts", "gift_id", String.valueOf(giftId), "gift_num", "1", "to", "[" + id(alice) + "]");
        // The gift's points notice counts toward the Messages badge, which reads 1 with no chat at
        // all.
        AppRun.until(() -> "1".equals(badge(main)));
        assertTrue(redPoint(list, "系统消息", R.id.systemRedPoing));

        AppRun.tap(AppRun.row(list, "系统消息"));
        Activity system = AppRun.next(main);
        RecyclerView messages = system.findViewById(R.id.globalRecycleView);
        AppRun.until(() -> AppRun.text(messages, "收到Bob赠送的") != null);
        // Opening system messages clears both the badge and the system row's marker.
        AppRun.until(() -> "".equals(badge(main)));
        assertFalse(redPoint(list, "系统消息", R.id.systemRedPoing));
    }

    @Test
    public void officialMessagesListTheServersMessages() throws Exception {
        // Taken before any request is made, so it can be compared with the times the list shows
        // later.
        long sent = System.currentTimeMillis();
        BackendServer.grant("13800000021", 1000, 0);
        AppRun.api(bob, "POST", "agentrecharge", "to_account_id", id(alice), "credit", "100");
        Activity main = signIn();
        // a gift's points notice, kept on the device with the server's messages
        AppRun.api(bob, "POST", "give_gifts", "gift_id", "2", "gift_num", "1", "to", "[" + id(alice) + "]");
        RecyclerView list = conversations(main);
        AppRun.until(() -> AppRun.text(list, "官方消息：Bob转赠给你100钻石") != null);
        AppRun.tap(AppRun.row(list, "官方消息"));
        Activity official = AppRun.next(main);
        RecyclerView messages = official.findViewById(R.id.globalRecycleView);
        // The three entries are the transfer, the gift's points notice and the welcome message,
        // which is found last by text.
        AppRun.until(() -> messages.getAdapter().getItemCount() == 3);
        for (String message : new String[]{"Bob转赠给你100钻石", "收到Bob赠送的玫瑰×1,获得积分10.00"}) {
            String shown = AppRun.text(AppRun.row(messages, message), R.id.messageTime);
            // Accepts the time string for either the moment before the requests or the moment of
            // the check, so a change in the displayed time while the test runs does not fail it.
            assertTrue(shown, shown.equals(TimeUtil.getTimeShowString(sent, false)) || shown.equals(TimeUtil.getTimeShowString(System.currentTimeMillis(), false)));
        }
        AppRun.row(messages, "欢迎来到语音聊天室");
    }

    @Test
    public void chatRoomEntersAndPlaysHistoryAsDanmaku() throws Exception {
        // Bob creates, enters and posts in the room before Alice opens it, so his line is history
        // she should receive on entry.
        String room = "178328531";
        ImServer.createRoom(room, id(bob), "Lobby");
        ImServer.enterRoom(room, id(bob), null);
        ImServer.sendRoomText(room, id(bob), "Hello lobby");
        Activity main = signIn();
        // The danmaku flows for as long as the screen is open; at zero duration each one ends on its first frame.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // The chat room screen is started directly from main, without going through any list.
        Activity chat = AppRun.start(new Intent(main, ChatRoomActivity.class));
        AppRun.until(() -> ImServer.roomMembers(room).contains(id(alice)));
        DanmakuLayout danmaku = chat.findViewById(R.id.history_layout);
        // The one history message is loaded into the danmaku layout, and the layout must report
        // that it is running.
        AppRun.until(() -> danmaku.getDataCount() == 1 && danmaku.isRunning());

        // The public chat tab shows the message fragment. The same history line must also appear
        // there, and a line sent from its input must reach ImServer.
        AppRun.tap(chat.findViewById(R.id.publicChatTv));
        View list = chat.findViewById(R.id.fragment_layout);
        AppRun.until(() -> AppRun.text(list, "Hello lobby") != null);
        ((EditText) list.findViewWithTag(ChatRoomMessageFragment.TAG_INPUT)).setText("Hi all");
        AppRun.tap(list.findViewWithTag(ChatRoomMessageFragment.TAG_SEND));
        AppRun.until(() -> ImServer.roomContents(room).contains("Hi all"));
    }

    @Test
    public void appNoticeBroadcastRaisesTheOfficialRowAndTheBadge() throws Exception {
        Activity main = signIn();
        RecyclerView list = conversations(main);
        BackendServer.broadcast("system", "{\"text\":\"版本更新说明\"}");
        AppRun.until(() -> "1".equals(badge(main)));
        // The "system" broadcast raises the marker with id assistantRedPoing on the official row
        // and adds 1 to the badge.
        assertTrue(redPoint(list, "官方消息", R.id.assistantRedPoing));
        ImServer.sendP2PText(id(bob), id(alice), "Hi Alice");
        // A chat message adds to the same badge: 1 notice plus 1 unread chat gives 2.
        AppRun.until(() -> "2".equals(badge(main)));
    }

    @Test
    public void broadcastWithAForgedSignatureIsDropped() throws Exception {
        Activity main = signIn();
        RecyclerView list = conversations(main);
        // Built by hand with the fields the app reads and a timestamp in seconds, but with a
        // signature that was never made by the server.
        String attach = "{\"id\":\"1\",\"type\":\"system\",\"target_env\":\"sit\",\"timestamp\":"
                + System.currentTimeMillis() / 1000 + ",\"msg\":{\"text\":\"forged\"}}";
        JsonObject content = new JsonObject();
        content.addProperty("ext", "{\"signature\":\"" + java.util.Base64.getEncoder().encodeToString(new byte[256]) + "\"}");
        content.addProperty("attach", attach);
        ImServer.broadcast(content.toString());
        // Sent after the broadcast as a marker: the badge then counts only this chat, so 1 means
        // the broadcast added nothing, and the official row stays unmarked.
        ImServer.sendP2PText(id(bob), id(alice), "Hi Alice");
        AppRun.until(() -> "1".equals(badge(main)));
        assertFalse(redPoint(list, "官方消息", R.id.assistantRedPoing));
    }
}
