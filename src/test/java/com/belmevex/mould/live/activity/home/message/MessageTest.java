package com.belmevex.mould.live.activity.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.belmevex.mould.live.activity.home.message.modelMsg.FocusFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.FollowFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.FriendFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.HomeMessageFgm;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.im.ImServer;

/** Area F: messages and chat (and the global IM listeners of MainActivity, L7). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MessageTest {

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
        AppRun.tap(main.findViewById(R.id.ll_three));
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMessageFgm) {
                return (HomeMessageFgm) f;
            }
        }
        throw new AssertionError("no Messages tab");
    }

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
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void conversationsShowUnreadCountsAndClearThem() throws Exception {
        Activity main = signIn();
        ImServer.sendP2PText(id(bob), id(alice), "Hi Alice");
        AppRun.until(() -> "1".equals(badge(main)));

        RecyclerView list = page(messagesTab(main), MessageFragment.class).getView().findViewById(R.id.recycler_view);
        AppRun.until(() -> AppRun.text(list, "Hi Alice") != null);
        View row = AppRun.row(list, "Bob");
        assertEquals("1", ((TextView) row.findViewById(R.id.unreadCount)).getText().toString());
        ImServer.sendP2PText(id(carol), id(alice), "Hello there");
        AppRun.until(() -> AppRun.text(list, "Hello there") != null);
        AppRun.until(() -> "2".equals(badge(main)));

        AppRun.tap(main.findViewById(R.id.iv_add_friend));
        AppRun.until(() -> "".equals(badge(main)));
        assertEquals(View.INVISIBLE, AppRun.row(list, "Bob").findViewById(R.id.unreadCount).getVisibility());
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
        ListView lines = chat.getWindow().getDecorView().findViewWithTag(P2PMessageActivity.TAG_MESSAGES);
        AppRun.until(() -> AppRun.text(lines, "Hi Alice") != null);
        ((EditText) chat.getWindow().getDecorView().findViewWithTag(P2PMessageActivity.TAG_INPUT)).setText("Hi Bob");
        AppRun.tap(chat.getWindow().getDecorView().findViewWithTag(P2PMessageActivity.TAG_SEND));
        AppRun.until(() -> ImServer.p2pContents(id(alice), id(bob)).contains("Hi Bob"));
        assertEquals(0, ImServer.unreadCount(id(alice), id(bob)));
        assertEquals(1, ImServer.unreadCount(id(bob), id(alice)));
    }

    private static void follow(JsonObject who, JsonObject whom) throws Exception {
        AppRun.api(who, "POST", "follow", "user_id", id(whom));
    }

    private static boolean follows(JsonObject who, JsonObject whom) {
        try {
            return "following".equals(AppRun.api(who, "GET", "relationship/" + id(whom)).getAsJsonObject().get("relationship").getAsString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String p2pAccount(Activity from) {
        return shadowOf(from).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT);
    }

    @Test
    public void friendsListShowsMutualFollowsWithChatAndProfile() throws Exception {
        follow(alice, bob);
        follow(bob, alice);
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
        assertEquals(id(bob), p2pAccount(main));
        AppRun.tap(row.findViewById(R.id.iv_head_img));
        Activity profile = AppRun.next(main);
        AppRun.until(() -> AppRun.text(profile.findViewById(R.id.userDetailName), "Bob") != null);
    }

    @Test
    public void followingListShowsWhomIFollow() throws Exception {
        follow(alice, bob);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView results = add.findViewById(R.id.searchList);
        AppRun.until(() -> results.getAdapter().getCount() == 1);
        TextView button = AppRun.row(results, "Carol").findViewById(R.id.tv_chat_btn);
        assertEquals("关注", button.getText().toString());
        AppRun.tap(button);
        AppRun.until(() -> follows(alice, carol));
        AppRun.until(() -> "已关注".equals(((TextView) AppRun.row(results, "Carol").findViewById(R.id.tv_chat_btn)).getText().toString()));
    }
}
