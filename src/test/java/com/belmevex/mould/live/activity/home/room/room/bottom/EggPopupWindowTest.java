/*
 * Exercises the golden-egg popup from Bob's side in Alice's room. The tests check that smashing
 * spends his balance and puts the server-drawn prizes in his backpack in line with the lucky logs;
 * that the award pool, win-record, rules and lucky-rank panels each show in turn; that big wins
 * reach the room chat as pushed lines; and that a short balance is refused with a way to the
 * wallet. eggIn() grants credit, enters the room, opens the popup and waits until the shown
 * balance matches the server, so every test using it starts from a loaded popup.
 * BackendServer.setRandomSeed makes the draws repeatable. The room field is set by eggIn or
 * carolWins and read afterwards for chat and started-activity checks.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

import standin.backend.BackendServer;

/** Golden eggs in the room: smash for prizes (drawn by the server into the backpack), the award pool, win records, rules, lucky rank, top-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EggPopupWindowTest {

    /**
     * Alice owns the room; Bob does the smashing, and his record is the first argument for his
     * server calls.
     */
    private JsonObject alice, bob;
    /**
     * Set by eggIn or carolWins. tooSmallBalance reads it to find the activity the wallet is
     * started from.
     */
    private Activity room;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000041", "password1", "Alice");
        // Bob's phone number here is the one eggIn uses for granting credit and signing in.
        bob = AppRun.member("13800000042", "password1", "Bob");
    }

    /** Bob, with this balance, in Alice's room, opens the egg. */
    private View eggIn(long credit) throws Exception {
        // The credit is granted before signing in, so the balance the popup loads already includes
        // it.
        BackendServer.grant("13800000042", credit, 0);
        room = AppRun.enterRoom(AppRun.signIn("13800000042", "password1"), "Alice的房间");
        room.findViewById(R.id.eggSvg).performClick();
        AppRun.idle();
        View egg = AppRun.window();
        // The expected balance is read from the server. contentEquals compares it with the label's
        // CharSequence without calling toString.
        String balance = String.valueOf(credit());
        AppRun.until(() -> balance.contentEquals(((TextView) egg.findViewById(R.id.endGold)).getText()));
        return egg;
    }

    /**
     * Bob's balance as the server holds it.
     */
    private long credit() throws Exception {
        return AppRun.api(bob, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong();
    }

    /** gift name → units, as the server holds Bob's backpack. */
    private Map<String, Integer> backpack() throws Exception {
        // The LinkedHashMap keeps the server's order. If the same gift name appeared twice, the
        // later count would replace the earlier one.
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonElement e : AppRun.api(bob, "GET", "backpack").getAsJsonObject().getAsJsonArray("backpack")) {
            out.put(e.getAsJsonObject().getAsJsonObject("gift").get("name").getAsString(), e.getAsJsonObject().get("number").getAsInt());
        }
        return out;
    }

    @Test
    public void tenGoldSmashesPutThePrizesInTheBackpack() throws Exception {
        // The seed is fixed before the smash so the drawn prizes repeat on every run.
        BackendServer.setRandomSeed(11);
        View egg = eggIn(1000);
        AppRun.pick(egg, "砸10次");
        // Ten gold smashes take the balance from 1000 to 800, so they cost 200 in all.
        AppRun.until(() -> "800".contentEquals(((TextView) egg.findViewById(R.id.endGold)).getText()));
        // the egg cracks (the animation is read on a worker thread), then the prizes fly out
        View prizes = egg.findViewById(R.id.showGiftLayout);
        // Advances the clock by 100 ms on each poll so the crack animation can move on until the
        // prize layout shows something.
        AppRun.until(() -> {
            AppRun.pass(100);
            return !AppRun.describe(prizes).isEmpty();
        });

        Map<String, Integer> expected = new LinkedHashMap<>();
        long diamonds = 0;
        // Rebuilds the expected prizes from the server's gold lucky logs. A log with a null gift
        // is a diamond win and is added to diamonds; any other log is merged by gift name. For
        // example, logs of one gift with counts 1 and 2 give that gift 3.
        for (JsonElement e : AppRun.api(bob, "GET", "get_lucky_logs", "hammer_type", "gold").getAsJsonObject().getAsJsonArray("get_lucky_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("gift").isJsonNull()) {
                diamonds += log.get("get_count").getAsLong();
            } else {
                expected.merge(log.getAsJsonObject("gift").get("name").getAsString(), log.get("get_count").getAsInt(), Integer::sum);
            }
        }
        // Map equality ignores order, so only the names and counts have to match the backpack.
        assertEquals(expected, backpack());
        // Diamond wins go straight to the balance instead of the backpack, on top of the 800 left
        // after paying.
        assertEquals(800 + diamonds, credit());
        String shown = AppRun.describe(prizes);
        for (String gift : expected.keySet()) {
            // Each prize is shown as its name followed by " x".
            assertTrue(shown, shown.contains(gift + " x"));
        }
    }

    @Test
    public void panelsShowTheAwardPoolMyWinsTheRulesAndTheLuckyRank() throws Exception {
        BackendServer.setRandomSeed(11);
        // Bob gets enough credit for one ten-smash through the API, with broadcast off, so a win
        // record exists before the popup is opened.
        BackendServer.grant("13800000042", 200, 0);
        AppRun.api(bob, "POST", "get_lucky", "count", "10", "broadcast", "0", "hammer_type", "gold");
        JsonObject win = AppRun.api(bob, "GET", "get_lucky_logs", "hammer_type", "gold").getAsJsonObject()
                .getAsJsonArray("get_lucky_logs").get(0).getAsJsonObject();
        // The text the win-record panel must contain: "金币" for a diamond win, otherwise the gift
        // name, "×" and actual_count. It uses actual_count, not get_count.
        String winText = win.get("gift").isJsonNull() ? "金币" : win.getAsJsonObject("gift").get("name").getAsString() + "×" + win.get("actual_count").getAsInt();
        // No further credit is granted. eggIn then waits for whatever balance is left after the
        // smash.
        View egg = eggIn(0);

        AppRun.tap(egg.findViewById(R.id.awardPool));
        // Either label form is accepted for the pool's diamond entry.
        AppRun.until(() -> AppRun.shows(egg, "钻石×10") || AppRun.shows(egg, "钻×10"));
        assertTrue(AppRun.shows(egg, "奖池") && AppRun.shows(egg, "城堡") && AppRun.shows(egg, "5200钻"));
        // the panel takes the egg's place: no smash buttons, no other panel
        assertFalse(egg.findViewById(R.id.smashCountView).isShown() || egg.findViewById(R.id.winRecordListView).isShown()
                || egg.findViewById(R.id.tipDetail).isShown() || egg.findViewById(R.id.luckyRankRv).isShown());
        // Each panel is closed before the next is opened, because a panel takes the egg's place.
        AppRun.tap(egg.findViewById(R.id.functionCloseIv));

        AppRun.tap(egg.findViewById(R.id.winRecord));
        AppRun.until(() -> AppRun.describe(egg.findViewById(R.id.winRecordListView)).contains(winText));
        AppRun.tap(egg.findViewById(R.id.functionCloseIv));

        AppRun.tap(egg.findViewById(R.id.smashEggTip));
        assertTrue(AppRun.shows(egg, "帮助"));
        // The rules panel must show some text, whatever it is.
        assertTrue(((TextView) egg.findViewById(R.id.tipDetail)).getText().length() > 0);
        AppRun.tap(egg.findViewById(R.id.functionCloseIv));

        AppRun.tap(egg.findViewById(R.id.luckyRank));
        assertTrue(AppRun.shows(egg, "手气榜"));
        // Bob appears on the lucky rank because of the smash made at the start of this test.
        assertTrue(AppRun.rows(egg.findViewById(R.id.luckyRankRv)).contains("Bob"));
    }

    /** Bob sits in Alice's room while Carol, with the same draw each time, wins big in Alice's room or in her own; returns Bob's chat list. */
    private RecyclerView carolWins(boolean inAlicesRoom) throws Exception {
        // Bob enters Alice's room first, so he is there to receive the broadcast when Carol wins.
        room = AppRun.enterRoom(AppRun.signIn("13800000042", "password1"), "Alice的房间");
        JsonObject carol = AppRun.member("13800000043", "password1", "Carol");
        BackendServer.grant("13800000043", 10000, 0);
        // Both tests that use this helper set the same seed, so Carol's thirty smashes draw the
        // same prizes in each.
        BackendServer.setRandomSeed(3);
        JsonObject owner = inAlicesRoom ? alice : carol;
        // The target room's id is read from the owner's user record. broadcast "1" lets the win be
        // pushed out beyond that room.
        AppRun.api(carol, "POST", "get_lucky", "count", "30", "room_id", AppRun.get(carol, "users/" + owner.get("user_id").getAsString())
                .getAsJsonObject().get("room_id").getAsString(), "hammer_type", "gold", "broadcast", "1", "sign", "x");
        return room.findViewById(R.id.roomComentList);
    }

    /** A win in another room reaches this room's chat as a pushed line: its big frame shows, the small frame's name does not. */
    @Test
    public void aWinInAnotherRoomShowsInTheChatInTheBigFrame() throws Exception {
        RecyclerView list = carolWins(false);
        // The lines these tests look for are adapter rows of view type 16.
        IntPredicate pushed = i -> list.getAdapter().getItemViewType(i) == 16;
        AppRun.until(() -> IntStream.range(0, list.getAdapter().getItemCount()).anyMatch(pushed));
        // Takes the first matching row once at least one exists.
        View line = AppRun.row(list, IntStream.range(0, list.getAdapter().getItemCount()).filter(pushed).findFirst().getAsInt());
        assertTrue(line.findViewById(R.id.longMsgContent).isShown());
        assertFalse(line.findViewById(R.id.msgName).isShown());
    }

    /** A win in this room shows in one frame, beside the pushed line of the same win. */
    @Test
    public void aWinInThisRoomShowsInOneFrame() throws Exception {
        RecyclerView list = carolWins(true);
        IntPredicate win = i -> list.getAdapter().getItemViewType(i) == 16;
        // this room's line of the win and the broadcast's pushed line, in either order
        AppRun.until(() -> IntStream.range(0, list.getAdapter().getItemCount()).filter(win).count() >= 2);
        // Every type-16 row is checked, whichever of the two comes first.
        for (int i : IntStream.range(0, list.getAdapter().getItemCount()).filter(win).toArray()) {
            View line = AppRun.row(list, i);
            // The != of two booleans holds only when exactly one of the small and big frames is
            // shown.
            assertTrue(line.findViewById(R.id.smashLayout).isShown() != line.findViewById(R.id.smashBigLayout).isShown());
        }
    }

    @Test
    public void tooSmallBalanceRefusesTheSmashAndTopUpOpensTheWallet() throws Exception {
        View egg = eggIn(100);
        // 100 is less than the 200 that ten gold smashes cost in
        // tenGoldSmashesPutThePrizesInTheBackpack, so the smash is refused.
        AppRun.pick(egg, "砸10次");
        assertEquals("钻石数量不足,请先充值", ShadowToast.getTextOfLatestToast());
        // Lets pending work finish before checking that neither the balance nor the backpack
        // changed.
        AppRun.settle();
        assertEquals(100, credit());
        assertTrue(backpack().isEmpty());

        egg.findViewById(R.id.smashGoldEggPay).performClick();
        // Robolectric records the intent the popup's pay button started; it must target
        // WalletActivity.
        assertEquals(WalletActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
