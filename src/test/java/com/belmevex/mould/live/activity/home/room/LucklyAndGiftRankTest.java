/*
 * Checks the lucky rank screen and its tab of recent gift broadcasts against a seeded backend.
 * Chris makes broadcast gold draws before anyone signs in, and Bella gives a gift after Alice's
 * main screen is up. The test then opens LucklyAndGiftRankAct, checks that Chris heads the lucky
 * list, and switches to the gift tab. Tapping Bella's row must finish the rank screen and take the
 * main screen into that room.
 */
package com.belmevex.mould.live.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.Fixtures;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** The lucky rank tab and the tab of recent gift broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LucklyAndGiftRankTest {

    /**
     * Gift id passed to Fixtures.give for the single gift the second tab is expected to list.
     */
    private static final int RING = 6;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from AppRun's reset state.
        AppRun.reset();
    }

    @Test
    public void luckyTabListsWinsAndGiftTabLeadsToTheRoomOfABroadcastGift() throws Exception {
        JsonObject bella = Fixtures.account("13800000002", "Bella");
        JsonObject chris = Fixtures.account("13800000003", "Chris");
        int room = Fixtures.roomOf(chris);
        // Gives Chris a balance of 10000 so the 30 draws below can be paid for.
        BackendServer.grant("13800000003", 10000, 0);
        // A fixed seed keeps the draw results the same on every run, so the lucky list is
        // predictable.
        BackendServer.setRandomSeed(3);
        // Makes 30 gold draws in Chris's room with broadcast on; this is what puts Chris on the
        // lucky tab.
        Fixtures.call(chris, "POST", "get_lucky", "count", "30", "room_id", String.valueOf(room), "hammer_type", "gold",
                "broadcast", "1", "sign", "x");
        // Alice only views: her account exists so she can sign in and open the rank screen.
        Fixtures.account("13800000001", "Alice");
        MainActivity main = (MainActivity) AppRun.signIn("13800000001", "password1");
        // a gift broadcast while the app runs is what fills the second tab
        Fixtures.give(bella, "13800000002", chris, room, RING, 1);

        Activity ranks = AppRun.start(new Intent(main, LucklyAndGiftRankAct.class));
        RecyclerView lucky = ranks.findViewById(R.id.rankList);
        // The list loads asynchronously, so the test waits for its first row before reading it.
        AppRun.until(() -> lucky.getAdapter().getItemCount() > 0);
        assertEquals("Chris", ((TextView) Fixtures.row(lucky, 0).findViewById(R.id.userName)).getText().toString());

        ranks.findViewById(R.id.rl_two).performClick();
        // Lets the tab switch and its load settle before the gift list is read.
        AppRun.idle();
        RecyclerView gifts = ranks.findViewById(R.id.giftWallList);
        assertEquals(1, gifts.getAdapter().getItemCount());
        assertEquals("Bella", ((TextView) Fixtures.row(gifts, 0).findViewById(R.id.formNameTv)).getText().toString());
        Fixtures.row(gifts, 0).findViewById(R.id.wallBgIv).performClick();
        // The row tap must both finish the rank screen and make the main screen enter the gift's
        // room.
        assertTrue(ranks.isFinishing());
        assertEquals(String.valueOf(room), Fixtures.enteredRoom(main));
    }
}
