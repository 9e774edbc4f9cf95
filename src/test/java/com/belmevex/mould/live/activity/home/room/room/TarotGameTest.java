package com.belmevex.mould.live.activity.home.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.model.live.activity.home.game.TarotGameAnimaActivity;
import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.SmoothScrollLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Play a tarot reading and see its history: the room's tarot entry (tarotGameTv). */
@RunWith(RobolectricTestRunner.class)
public class TarotGameTest {

    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000031", "password1", "Alice");
    }

    /** Signs in, enters my room and taps its tarot entry; returns once the deck is dealt and spread. */
    private TarotGameAnimaActivity game(long credit) throws Exception {
        BackendServer.grant("13800000031", credit, 0);
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000031", "password1"));
        AppRun.click(room.findViewById(R.id.tarotGameTv));
        TarotGameAnimaActivity game = AppRun.next(room, TarotGameAnimaActivity.class);
        AppRun.until(() -> text(game, R.id.highGradeValueTv).equals("50钻石/张"));
        AppRun.pass(3000);
        return game;
    }

    /** Picks the high level (50 per card) and the cards numbered 0 and 9 (image0, image9). */
    private static void pickTwoHighCards(TarotGameAnimaActivity game) {
        AppRun.click(game.findViewById(R.id.highGradeLayout));
        AppRun.pass(3000);
        AppRun.click(game.findViewById(R.id.image0));
        AppRun.click(game.findViewById(R.id.image9));
        assertEquals("100钻石", text(game, R.id.totalValueTv));
    }

    /** Accepts the terms, buys and confirms in TarotAskDialog; returns once the round's result is shown. */
    private static void buy(TarotGameAnimaActivity game) throws Exception {
        AppRun.click(game.findViewById(R.id.radioButton));
        AppRun.click(game.findViewById(R.id.bugTv));
        View ask = AppRun.showingDialog();
        assertTrue(AppRun.describe(ask), AppRun.shows(ask, "共选择2张钻石勋章"));
        AppRun.click(ask.findViewById(R.id.sure_tv));
        AppRun.until(() -> "again".equals(game.findViewById(R.id.bugTv).getTag()));
        AppRun.pass(1500);
    }

    private static int back(Activity screen, int card) {
        return screen.findViewById(card).findViewById(R.id.cardBackIv).getVisibility();
    }

    private static long credit(JsonObject session) {
        return AppRun.api(session, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong();
    }

    /** Another player's win scrolls by; my two cards are turned, card 9 is drawn and wins the high reward. */
    @Test
    public void playsAReading() throws Exception {
        JsonObject bob = AppRun.member("13800000032", "password1", "Bob");
        BackendServer.grant("13800000032", 100, 0);
        String bobs = AppRun.api(bob, "POST", "tarot_buy", "selected_numbers", "[0,1,2,3,4,5,6,7,8,9]", "medal_id", "1",
                "sign", "-").getAsJsonObject().get("lucky_number").getAsString();
        BackendServer.setRandomSeed(9); // the next draw is card 9
        TarotGameAnimaActivity game = game(1000);
        AppRun.until(() -> ((SmoothScrollLayout) game.findViewById(R.id.smoothScrollLayout)).getItemCount() == 1);
        String row = AppRun.text(game.findViewById(R.id.smoothScrollLayout), "幸运号码").getText().toString();
        assertTrue(row, row.endsWith("1  幸运号码 " + bobs + "  中奖"));

        pickTwoHighCards(game);
        buy(game);
        assertEquals(View.VISIBLE, back(game, R.id.image0));
        assertEquals(View.VISIBLE, back(game, R.id.image9));
        assertEquals(View.INVISIBLE, back(game, R.id.image1));
        assertEquals("本轮幸运数字：9", text(game, R.id.textInfo));
        assertEquals("你已获得700钻石奖励", text(game, R.id.userGetAwardTv));
        assertEquals(1000 - 100 + 700, credit(alice));
    }

    /** The history lists the round just bought. */
    @Test
    public void historyListsTheRound() throws Exception {
        TarotGameAnimaActivity game = game(1000);
        pickTwoHighCards(game);
        buy(game);
        String lucky = text(game, R.id.textInfo).substring("本轮幸运数字：".length());
        AppRun.click(game.findViewById(R.id.historyTv));
        RecyclerView list = AppRun.showingDialog().findViewById(R.id.recyclerView);
        View row = AppRun.row(list, 0);
        assertEquals("2", ((TextView) row.findViewById(R.id.levelTv)).getText().toString());
        assertEquals("[0,5]", ((TextView) row.findViewById(R.id.selNumTv)).getText().toString());
        assertEquals(lucky, ((TextView) row.findViewById(R.id.luckyNumTv)).getText().toString());
    }

    /** Buying without accepting the terms is refused; the server is not asked. */
    @Test
    public void buyingNeedsTheTerms() throws Exception {
        TarotGameAnimaActivity game = game(1000);
        pickTwoHighCards(game);
        AppRun.click(game.findViewById(R.id.bugTv));
        assertEquals("请同意游戏服务协议", AppRun.toast());
        assertEquals(1000, credit(alice));
        assertEquals(0, AppRun.api(alice, "GET", "tarot_buy_log").getAsJsonArray().size());
    }

    /** Too small a balance: the server's error is shown and nothing is turned. */
    @Test
    public void tooSmallBalanceShowsServerError() throws Exception {
        TarotGameAnimaActivity game = game(50);
        pickTwoHighCards(game);
        AppRun.click(game.findViewById(R.id.radioButton));
        AppRun.click(game.findViewById(R.id.bugTv));
        AppRun.click(AppRun.showingDialog().findViewById(R.id.sure_tv));
        AppRun.until(() -> "余额不足".equals(AppRun.toast()));
        assertEquals("buy", game.findViewById(R.id.bugTv).getTag());
        assertEquals(View.INVISIBLE, back(game, R.id.image0));
        assertEquals(50, credit(alice));
    }
}
