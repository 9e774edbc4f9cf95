/*
 * Tests the ranking screens against gifts set up through the backend. setUp creates five members
 * and four gifts, so the wealth, charm and room boards have known orders, then signs Alice in. The
 * tests open RankActivity from the home room page, switch boards, and read the podium names, the
 * list below it and Alice's own row. A separate test fills the day's lucky rank with more than one
 * page of wins for Chris and checks paging in LuckyRankAct.
 */
package com.belmevex.mould.live.activity.home.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.Fixtures;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.HomeRoomFgm;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wealth, charm and room boards, and the lucky (egg) rank. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /**
     * Gift ids passed to Fixtures.give and the backend; the names are only as used here.
     */
    private static final int LOLLIPOP = 1;
    private static final int ROSE = 2;
    private static final int CASTLE = 8;

    private JsonObject alice;
    private JsonObject bella;
    private JsonObject chris;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        // The board lists are cached through a static CacheUtils that keeps an earlier test's preferences.
        java.lang.reflect.Field cache = com.belmevex.mould.live.utils.CacheUtils.class.getDeclaredField("cacheUtils");
        cache.setAccessible(true);
        // Clears the static cacheUtils field of CacheUtils, so the instance left by an earlier
        // test is no longer held there.
        cache.set(null, null);
        alice = Fixtures.account("13800000001", "Alice");
        bella = Fixtures.account("13800000002", "Bella");
        chris = Fixtures.account("13800000003", "Chris");
        JsonObject dave = Fixtures.account("13800000004", "Dave");
        JsonObject erin = Fixtures.account("13800000005", "Erin");
        int chrisRoom = Fixtures.roomOf(chris);
        // Givers: Bella one CASTLE and Dave ten ROSE to Chris, Alice one ROSE and Erin one
        // LOLLIPOP to Bella. The wealth board then expects Bella, Dave, Alice, with Erin below the
        // podium. The charm board expects Chris, then Bella.
        Fixtures.give(bella, "13800000002", chris, chrisRoom, CASTLE, 1);
        Fixtures.give(dave, "13800000004", chris, chrisRoom, ROSE, 10);
        Fixtures.give(alice, "13800000001", bella, Fixtures.roomOf(bella), ROSE, 1);
        // Erin's gift goes to Bella but is given in Chris's room, so for the room board the room
        // where a gift is given matters, not only who received it.
        Fixtures.give(erin, "13800000005", bella, chrisRoom, LOLLIPOP, 1);
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
    }

    private Activity openRanks() throws Exception {
        for (Fragment f : AppRun.fragments(main.getSupportFragmentManager())) {
            if (f instanceof HomeRoomFgm) {
                f.getView().findViewById(R.id.iv_home_rank).performClick();
            }
        }
        Activity ranks = AppRun.next(main);
        assertTrue(ranks instanceof RankActivity);
        return ranks;
    }

    /** Each board is requested more than once; a late answer of the last board would overwrite the next one. */
    private static void tap(Activity a, int id) throws Exception {
        // AppRun.answered runs before the click and AppRun.idle after it, so the previous board's
        // replies are dealt with before the next board is asked for.
        AppRun.answered();
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    @Test
    public void wealthBoardShowsPodiumListAndMyOwnScore() throws Exception {
        Activity ranks = openRanks();
        AppRun.until(() -> "Bella".equals(text(ranks, R.id.rank_first_name)));
        assertEquals("Dave", text(ranks, R.id.rank_second_name));
        assertEquals("Alice", text(ranks, R.id.rank_three_name));
        androidx.recyclerview.widget.RecyclerView list = ranks.findViewById(R.id.rankList);
        // Three givers fill the podium, so the list below holds only the fourth, Erin.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Erin", ((TextView) Fixtures.row(list, 0).findViewById(R.id.userName)).getText().toString());
        assertEquals("Alice", text(ranks, R.id.userName));
        // Alice's own row shows her name in userName and her score of 10 in the view with id
        // userId, which may fill in after the name.
        AppRun.until(() -> "10".equals(text(ranks, R.id.userId)));
    }

    @Test
    public void wealthBoardShowsMyOwnWealthLevel() throws Exception {
        // Alice's wealth class is read from the server first, so the test only compares it and
        // does not depend on a fixed level.
        String level = AppRun.get("users/" + alice.get("user_id").getAsString())
                .getAsJsonObject("profile").get("current_wealth_class").getAsString();
        Activity ranks = openRanks();
        AppRun.until(() -> "10".equals(text(ranks, R.id.userId)));
        assertEquals(level, text(ranks, R.id.userLevel));
    }

    /** The podium keeps its names until the next board answers, so each tap waits for names that board alone shows. */
    @Test
    public void charmAndRoomBoardsAndARoomOwnersPage() throws Exception {
        Activity ranks = openRanks();
        AppRun.until(() -> "Bella".equals(text(ranks, R.id.rank_first_name)));
        tap(ranks, R.id.charmRank);
        AppRun.until(() -> "Chris".equals(text(ranks, R.id.rank_first_name)));
        assertEquals("Bella", text(ranks, R.id.rank_second_name));
        tap(ranks, R.id.roomRank);
        AppRun.until(() -> "Chris的房间".equals(text(ranks, R.id.rank_first_name)));
        assertEquals("Bella的房间", text(ranks, R.id.rank_second_name));
        // Tapping the podium's first avatar on the room board opens the owner's page, so the
        // intent must carry Chris's numeric user id.
        tap(ranks, R.id.first_headImg);
        Intent owner = shadowOf(ranks).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals(chris.get("user_id").getAsInt(), owner.getIntExtra("userId", 0));
    }

    @Test
    public void dayBoardKeepsItsListForTenSecondsUnlessPulled() throws Exception {
        Activity ranks = openRanks();
        AppRun.until(() -> "Bella".equals(text(ranks, R.id.rank_first_name)));
        tap(ranks, R.id.charmRank);
        AppRun.until(() -> "Chris".equals(text(ranks, R.id.rank_first_name)));
        // Alice now gives Bella two CASTLE more, which should put her first on the wealth board,
        // but only after the list is fetched again.
        Fixtures.give(alice, "13800000001", bella, Fixtures.roomOf(bella), CASTLE, 2);
        tap(ranks, R.id.wealthRank);
        // Switching back to wealth still shows Bella first, the list kept from the first load.
        AppRun.until(() -> "Bella".equals(text(ranks, R.id.rank_first_name)));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) ranks.findViewById(R.id.swipe_ly)).autoRefresh();
        AppRun.until(() -> "Alice".equals(text(ranks, R.id.rank_first_name)));
    }

    @Test
    public void luckyRankListsEggWinsOfTheDayPageByPage() throws Exception {
        Activity empty = AppRun.start(new Intent(main, LuckyRankAct.class));
        // With no lucky wins yet, the empty view is shown.
        AppRun.until(() -> empty.findViewById(R.id.noGift).getVisibility() == View.VISIBLE);

        standin.backend.BackendServer.grant("13800000003", 100000, 0);
        // Chris gets a balance grant and a fixed random seed, so the draws below are repeatable.
        standin.backend.BackendServer.setRandomSeed(3);
        int wins = 0;
        // Keeps drawing until the day's lucky ranking holds more than 20 entries, so at least one
        // entry lies beyond the first page of 20. The loop ends only when the server's count
        // passes 20.
        while (wins <= 20) {
            Fixtures.call(chris, "POST", "get_lucky", "count", "30", "room_id", String.valueOf(Fixtures.roomOf(chris)),
                    "hammer_type", "gold", "broadcast", "1", "sign", "x");
            wins = Fixtures.call(chris, "GET", "rankings", "ranking_type", "lucky", "range_type", "day", "limit", "100")
                    .getAsJsonArray().size();
        }
        Activity lucky = AppRun.start(new Intent(main, LuckyRankAct.class));
        androidx.recyclerview.widget.RecyclerView list = lucky.findViewById(R.id.recyclerView);
        // The first page holds 20 rows, and loading more brings the list up to every entry counted
        // above.
        AppRun.until(() -> list.getAdapter().getItemCount() == 20);
        View first = Fixtures.row(list, 0);
        assertEquals("Chris", ((TextView) first.findViewById(R.id.userName)).getText().toString());
        // Each draw used count 30 with the gold hammer type, and the row text shows that count.
        assertEquals("开金宝箱x30", ((TextView) first.findViewById(R.id.lucky_text)).getText().toString());
        assertTrue(lucky.findViewById(R.id.noGift).getVisibility() != View.VISIBLE);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) lucky.findViewById(R.id.refreshLayout)).autoLoadMore();
        int all = wins;
        AppRun.until(() -> list.getAdapter().getItemCount() == all);
    }
}
