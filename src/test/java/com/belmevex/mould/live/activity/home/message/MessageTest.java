package com.belmevex.mould.live.activity.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.modelMsg.HomeMessageFgm;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
