/*
 * Signs in as the first of three fixture accounts and opens the search screen from the home page.
 * Searching goes through type, which enters a keyword, advances the main looper past the input
 * pause and waits until the results adapter has rows. One test follows a found user and checks
 * both the row's button text and the server's following list. The other taps a row and checks the
 * intent for the user page.
 */
package com.belmevex.mould.live.activity.home.room.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.Fixtures;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Search users from the home page, follow one, open one. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private JsonObject alice;
    private JsonObject bella;
    private Activity search;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = Fixtures.account("13800000001", "Alice");
        bella = Fixtures.account("13800000002", "Bella");
        Fixtures.account("13800000003", "Chris");
        Activity main = AppRun.signIn("13800000001", "password1");
        main.findViewById(R.id.homeSearch).performClick();
        search = AppRun.next(main);
        assertTrue(search instanceof SearchActivity);
    }

    /** Types the keyword and lets the 500 ms pause pass. */
    private ListView type(String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.editText)).setText(keyword);
        // Advancing the main looper by 500 ms lets the delayed search fire; without it the adapter
        // stays empty and the wait below never ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = search.findViewById(R.id.searchList);
        // Because it waits for a non-empty adapter, type does not return for a keyword with no
        // matches.
        AppRun.until(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void keywordFindsUsersAndFollowStaysOnTheServer() throws Exception {
        ListView list = type("Bel");
        // Among Alice, Bella and Chris only Bella matches "Bel", so exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Bella", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_chat_btn).performClick();
        AppRun.until(() -> "关注成功".equals(AppRun.toast()));
        // The idle lets the list redraw so child 0 shows the updated follow label.
        AppRun.idle();
        assertEquals("已关注", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_btn)).getText().toString());
        // Checks the server too: following[0] must carry Bella's id, so the follow was stored and
        // not only shown.
        JsonArray following = Fixtures.call(alice, "GET", "follow").getAsJsonObject().getAsJsonArray("following");
        assertEquals(bella.get("user_id").getAsInt(), following.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void tapOpensTheUsersPage() throws Exception {
        ListView list = type("Chris");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Chris was created right after Bella, so the expected id is Bella's plus one; this holds
        // only while the server hands out consecutive ids.
        assertEquals(bella.get("user_id").getAsInt() + 1, detail.getIntExtra("userId", 0));
    }
}
