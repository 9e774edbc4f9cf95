/*
 * Bob sends gifts in Alice's room from his balance, from his backpack and as blind boxes. The
 * tests check the server's balance, rich and charm values, the chat lines and the sent records.
 * bobInAlicesRoom grants credit and enters the room. giftPopup waits for pending answers before
 * opening the panel, and pick selects a gift and a count label. These waits matter because each
 * opening reloads the lists, and a choice made on an old list is dropped. The backpack is filled
 * through golden-egg smashes with a fixed seed. boxesInChat reads the chat adapter's messages by
 * reflection, and continueButtons watches roomBg for countdown views.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.bean.comment.CommentShowBean;
import com.belmevex.mould.live.bean.comment.GiftCommentBean;
import com.belmevex.mould.live.view.CountDownView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** Gifts from the balance, the backpack and blind boxes, sent from the room's gift popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GiftPopupWindowTest {

    private JsonObject alice;
    private JsonObject bob;
    private JsonObject carol;
    /**
     * Alice's room id, read from her user record in setUp, for the seat calls.
     */
    private int roomId;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000021", "password1", "Alice");
        bob = AppRun.member("13800000022", "password1", "Bob");
        carol = AppRun.member("13800000023", "password1", "Carol");
        roomId = user(alice).get("room_id").getAsInt();
    }

    /** Bob, with this balance, in Alice's room. */
    private Activity bobInAlicesRoom(long credit) throws Exception {
        // The credit is granted before signing in, so the panel's loaded balance includes it.
        BackendServer.grant("13800000022", credit, 0);
        return AppRun.enterRoom(AppRun.signIn("13800000022", "password1"), "Alice的房间");
    }

    private View giftPopup(Activity room) throws Exception {
        // the panel offers the owner the room has loaded by then (its profile comes in its own answer)
        AppRun.answered();
        room.findViewById(R.id.roomGift).performClick();
        AppRun.idle();
        // The panel is a popup window, so it is found through AppRun.window rather than in the
        // activity's views.
        return AppRun.window();
    }

    /**
     * Waits for the gift to be listed, picks it, then opens the count chooser and picks the count
     * by its label.
     */
    private static void pick(View popup, String gift, String count) throws Exception {
        AppRun.until(() -> AppRun.shows(popup, gift));
        // each opening (and the gifts tab) loads the list anew: a gift picked on the old list is dropped
        AppRun.answered();
        AppRun.pick(popup, gift);
        popup.findViewById(R.id.giftCount).performClick();
        AppRun.pick(popup, count);
    }

    /**
     * Fetches the user's current record from the server, so values are read fresh on each call.
     */
    private JsonObject user(JsonObject who) throws Exception {
        return AppRun.api(who, "GET", "users/" + who.get("user_id").getAsString()).getAsJsonObject();
    }

    /**
     * The charm value lives under the profile object.
     */
    private static long charm(JsonObject user) {
        return user.getAsJsonObject("profile").get("charm_value").getAsLong();
    }

    /**
     * All the chat list's rows as text, for contains checks.
     */
    private static String chat(Activity room) {
        return AppRun.rows(room.findViewById(R.id.roomComentList));
    }

    /** The blind boxes opened in the chat, as "from→to giftxN", read from the chat list's data (its adapter's messages). */
    @SuppressWarnings("unchecked")
    private static List<String> boxesInChat(Activity room) {
        List<String> out = new ArrayList<>();
        try {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) room.findViewById(R.id.roomComentList)).getAdapter();
            // Reads the adapter's field named messageBeans by reflection. If that name is missing,
            // the test fails through the AssertionError below.
            java.lang.reflect.Field messages = adapter.getClass().getDeclaredField("messageBeans");
            messages.setAccessible(true);
            // Iterates over a copy of the adapter's list.
            for (CommentShowBean m : new ArrayList<>((List<CommentShowBean>) messages.get(adapter))) {
                // Only gift messages whose push type is gift_blindbox are kept.
                if (m instanceof GiftCommentBean && "gift_blindbox".equals(((GiftCommentBean) m).getPushType())) {
                    GiftCommentBean box = (GiftCommentBean) m;
                    // Builds a string such as "Bob→Alice 玫瑰x3". Only the first recipient is used.
                    out.add(box.getFrom_user().getName() + "→" + box.getTo_users().get(0).getName() + " " + box.getGift().getName() + "x" + box.getNumber());
                }
            }
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure.
            throw new AssertionError(e);
        }
        return out;
    }

    /**
     * Opens the gift panel and sends a 幸运盲盒 from its 随机 tab. Each opening loads the boxes anew (a box
     * chosen before they come is dropped with the old list), so the box is tapped once the panel shows it
     * without the chosen frame.
     */
    private View sendBox(Activity room) throws Exception {
        View popup = giftPopup(room);
        // The blind boxes are under the 随机 tab.
        popup.findViewById(R.id.randomTv).performClick();
        AppRun.until(() -> {
            TextView box = AppRun.find(popup, "幸运盲盒");
            // Drawable instances differ from one another, so the border is compared through
            // ConstantState. The box counts as ready only while it shows the unchosen
            // gift_border_null background.
            return box != null && ((View) box.getParent()).getBackground().getConstantState()
                    == room.getDrawable(R.drawable.gift_border_null).getConstantState();
        });
        // the send reads the balance the panel loads on opening, which may come after the boxes
        AppRun.answered();
        AppRun.pick(popup, "幸运盲盒");
        // Sends the chosen box. The caller then watches the returned popup to see it close.
        popup.findViewById(R.id.giftSend).performClick();
        return popup;
    }

    /** The continue buttons the room puts up (each counts down and goes within one run of the looper). */
    private static List<View> continueButtons(Activity room) {
        List<View> shown = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.roomBg)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof CountDownView) {
                    shown.add(child);
                }
            }

            // Removals are ignored, so the list keeps every button that was shown even after it
            // goes.
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    @Test
    public void giftFromBalanceToAllMicsCostsPriceTimesCountTimesRecipients() throws Exception {
        // Carol takes seat 1 before Bob enters, so his panel sees two people on the mics: Alice
        // and Carol.
        AppRun.takeSeat(carol, roomId, 1);
        Activity room = bobInAlicesRoom(1000);
        AppRun.until(() -> AppRun.shows(room.findViewById(R.id.roomSeatRecycleView), "Carol"));
        View popup = giftPopup(room);
        // two on the seats: the list of them, not the one-user header
        assertFalse(popup.findViewById(R.id.oneMicName).isShown());
        // Opens the gifts tab, where the rose is listed.
        popup.findViewById(R.id.gigtTv).performClick();
        pick(popup, "玫瑰", "十全十美");
        // The all-mics choice sends the gift to everyone on the mics.
        popup.findViewById(R.id.allSend).performClick();
        popup.findViewById(R.id.giftSend).performClick();
        AppRun.until(() -> "赠送成功".equals(AppRun.toast()));

        // The cost is price × count × recipients: the balance falls from 1000 to 800, a spend of
        // 200 across 2 recipients at count 10, so the rose costs 10. Each recipient therefore
        // gains 10 × 10 = 100 charm.
        assertEquals("800", ((TextView) popup.findViewById(R.id.giftBnlance)).getText().toString());
        assertEquals(800, AppRun.api(bob, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong());
        // Bob's rich value grows by the full 200 he spent.
        assertEquals(200, user(bob).getAsJsonObject("profile").get("rich_value").getAsLong());
        assertEquals(100, charm(user(alice)));
        assertEquals(100, charm(user(carol)));
        AppRun.until(() -> chat(room).contains("Bob 送给 Alice  玫瑰 x10") && chat(room).contains("Bob 送给 Carol  玫瑰 x10"));
    }

    @Test
    public void tooSmallBalanceOpensTheWalletAndSendsNothing() throws Exception {
        Activity room = bobInAlicesRoom(50);
        View popup = giftPopup(room);
        popup.findViewById(R.id.gigtTv).performClick();
        // Waits for the panel to show the balance of 50 before choosing, so the send checks
        // against the loaded balance.
        AppRun.until(() -> "50".contentEquals(((TextView) popup.findViewById(R.id.giftBnlance)).getText()));
        pick(popup, "玫瑰", "十全十美");
        popup.findViewById(R.id.giftSend).performClick();

        // The refusal shows a toast and opens WalletActivity. Neither Bob's balance nor Alice's
        // charm changes.
        assertEquals("余额不足", AppRun.toast());
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(50, AppRun.api(bob, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong());
        assertEquals(0, charm(user(alice)));
    }

    @Test
    public void sendingWithoutAGiftAsksForOne() throws Exception {
        Activity room = bobInAlicesRoom(1000);
        View popup = giftPopup(room);
        popup.findViewById(R.id.gigtTv).performClick();
        AppRun.until(() -> AppRun.shows(popup, "玫瑰"));
        // No gift was chosen, so the send is refused before anything is spent.
        popup.findViewById(R.id.giftSend).performClick();
        assertEquals("请选择要赠送的礼物", AppRun.toast());
        assertEquals(1000, AppRun.api(bob, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong());
    }

    /** Bob's backpack, filled the way users fill it: the prizes of ten golden-egg smashes. */
    private java.util.Map<String, Integer> smashForBackpack() throws Exception {
        // Seed 7 makes the ten smashes put the same prizes in Bob's backpack on every run. 200
        // credit pays for them.
        BackendServer.setRandomSeed(7);
        BackendServer.grant("13800000022", 200, 0);
        AppRun.api(bob, "POST", "get_lucky", "count", "10", "broadcast", "0", "hammer_type", "gold");
        return backpack();
    }

    /** gift name → count, as the server holds Bob's backpack. */
    private java.util.Map<String, Integer> backpack() throws Exception {
        // Same as the egg test's backpack: gift name to count, in the server's order.
        java.util.Map<String, Integer> out = new java.util.LinkedHashMap<>();
        for (com.google.gson.JsonElement e : AppRun.api(bob, "GET", "backpack").getAsJsonObject().getAsJsonArray("backpack")) {
            JsonObject item = e.getAsJsonObject();
            out.put(item.getAsJsonObject("gift").get("name").getAsString(), item.get("number").getAsInt());
        }
        return out;
    }

    @Test
    public void backpackGiftLeavesTheBackpack() throws Exception {
        java.util.Map<String, Integer> before = smashForBackpack();
        // Takes the first gift in the server's order, together with its count.
        String gift = before.keySet().iterator().next();
        int count = before.get(gift);
        // A balance of 0 shows that backpack gifts cost no credit.
        Activity room = bobInAlicesRoom(0);
        View popup = giftPopup(room);
        popup.findViewById(R.id.knapsackTv).performClick();
        // Waits until the backpack tab shows "x" followed by that count.
        AppRun.until(() -> AppRun.shows(popup, "x" + count));
        // "一心一意" is the count label that sends one unit, as the chat check below shows with x1.
        pick(popup, gift, "一心一意");
        popup.findViewById(R.id.giftSend).performClick();
        AppRun.until(() -> "赠送成功".equals(AppRun.toast()));

        assertTrue(AppRun.describe(popup).contains("x" + (count - 1)));
        // getOrDefault gives 0 when the last unit has gone and the gift has left the backpack.
        assertEquals(count - 1, (int) backpack().getOrDefault(gift, 0));
        AppRun.until(() -> chat(room).contains("Bob 送给 Alice  " + gift + " x1"));
    }

    @Test
    public void wholeBackpackGoesAfterTheConfirm() throws Exception {
        smashForBackpack();
        // The backpack's total value is the sum of number × value over all items. For example, 3
        // gifts of value 10 and 1 of value 50 give 80. It is copied into value so the lambda can
        // capture it.
        long sum = 0;
        for (com.google.gson.JsonElement e : AppRun.api(bob, "GET", "backpack").getAsJsonObject().getAsJsonArray("backpack")) {
            sum += e.getAsJsonObject().get("number").getAsLong() * e.getAsJsonObject().getAsJsonObject("gift").get("value").getAsLong();
        }
        long value = sum;
        Activity room = bobInAlicesRoom(0);
        View popup = giftPopup(room);
        popup.findViewById(R.id.knapsackTv).performClick();
        AppRun.until(() -> String.valueOf(value).contentEquals(((TextView) popup.findViewById(R.id.allGift_value)).getText()));
        popup.findViewById(R.id.allBrush_tv).performClick();
        // Sending the whole backpack first asks for confirmation in another window.
        assertEquals("小主是否全部送出背包的礼物？", ((TextView) AppRun.window().findViewById(R.id.title_tv)).getText().toString());
        AppRun.window().findViewById(R.id.sure_tv).performClick();
        AppRun.until(() -> "赠送成功".equals(AppRun.toast()));

        assertTrue(backpack().isEmpty());
        // Alice's charm rises by exactly the backpack's total value.
        assertEquals(value, charm(user(alice)));
    }

    @Test
    public void blindBoxOpensForTheOwnerAndShowsInTheSentRecords() throws Exception {
        BackendServer.setRandomSeed(2);
        Activity room = bobInAlicesRoom(1000);
        sendBox(room);
        // The box costs 100: the balance falls from 1000 to 900.
        AppRun.until(() -> AppRun.api(bob, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong() == 900);

        // The first giver entry of the box log names the gift the box opened and how many came
        // out.
        JsonObject sent = AppRun.api(bob, "GET", "box_send_gift_log").getAsJsonObject().getAsJsonArray("giver").get(0).getAsJsonObject();
        String gift = sent.getAsJsonObject("gift").get("name").getAsString();
        String prize = gift + "x" + sent.get("number").getAsInt();
        // Alice's charm is the opened gift's value × number, not the box's price.
        assertEquals(sent.getAsJsonObject("gift").get("value").getAsLong() * sent.get("number").getAsLong(), charm(user(alice)));
        AppRun.until(() -> boxesInChat(room).contains("Bob→Alice " + prize));
        // the line shows its box panel alone: the plain gift row's name and avatar stay in their hidden panel
        RecyclerView list = room.findViewById(R.id.roomComentList);
        // Finds the first row of view type 2, where the box line is checked.
        int at = 0;
        while (list.getAdapter().getItemViewType(at) != 2) {
            at++;
        }
        View line = AppRun.row(list, at);
        assertTrue(line.findViewById(R.id.boxMsgContent).isShown());
        assertFalse(line.findViewById(R.id.msgName).isShown() || line.findViewById(R.id.userAvatarIv).isShown());

        // The room's records (房间流水) are reached through the more menu.
        room.findViewById(R.id.roomMore).performClick();
        AppRun.idle();
        AppRun.tap(AppRun.window(), "房间流水");
        View records = AppRun.dialog();
        // The send tab must list both the opened prize and the recipient, Alice.
        records.findViewById(R.id.rl_send).performClick();
        AppRun.until(() -> AppRun.rows(records).contains(prize) && AppRun.rows(records).contains("Alice"));
    }

    /** A box, the panel closes, it is opened again and another box goes: both reach the server, each with its continue button. */
    @Test
    public void aSecondBlindBoxFromTheReopenedPanelIsSentToo() throws Exception {
        Activity room = bobInAlicesRoom(1000);
        // Recording starts before the first send, so both countdown buttons are caught.
        List<View> continues = continueButtons(room);
        for (int sent = 1; sent <= 2; sent++) {
            // The expected balance after each send: 900 after the first box and 800 after the
            // second.
            long left = 1000 - 100 * sent;
            int shown = sent;
            View popup = sendBox(room);
            // Each round waits until the balance has dropped, the panel has closed, and one more
            // countdown button has appeared. Only then is the panel opened again.
            AppRun.until(() -> AppRun.api(bob, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong() == left
                    && !popup.isAttachedToWindow() && continues.size() == shown);
        }
        // The server logged both boxes as sent.
        assertEquals(2, AppRun.api(bob, "GET", "box_send_gift_log").getAsJsonObject().getAsJsonArray("giver").size());
    }
}
