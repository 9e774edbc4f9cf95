/*
 * Drives the transfer popup in the room's more-menu against the backend. setUp creates two
 * members, grants the first a balance of 500 and enters that member's own room. transferTo opens
 * the menu, picks the transfer entry, fills the target and amount fields and presses give. Each
 * test then waits on the confirmation window or a toast. Balances are checked through credit,
 * which reads the accounts endpoint as the given member. Because setUp resets first, every test
 * starts at 500 for the sender and 0 for the receiver.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.wallet.WalletListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

/** Transfer diamonds to a user from the room menu (转赠): look the user up, confirm, transfer; the records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RedPagerPopupWindowTest {

    private JsonObject alice;
    private JsonObject bob;
    private Activity room;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000051", "password1", "Alice");
        bob = AppRun.member("13800000052", "password1", "Bob");
        // The 500 granted here is the starting balance every assertion measures against. A
        // confirmed 120 leaves 500 − 120 = 380, and 600 exceeds it, so nothing moves.
        BackendServer.grant("13800000051", 500, 0);
        room = AppRun.enterMyRoom(AppRun.signIn("13800000051", "password1"));
    }

    /**
     * Returns the popup so callers can still reach its fields and links after giving; the popup is
     * whichever window is on top once the menu entry was tapped.
     */
    private View transferTo(String who, String amount) {
        room.findViewById(R.id.roomMore).performClick();
        AppRun.idle();
        // The idle above lets the menu window appear before it is searched for the entry text.
        AppRun.tap(AppRun.window(), "转赠");
        View popup = AppRun.window();
        ((EditText) popup.findViewById(R.id.inputIdEt)).setText(who);
        ((EditText) popup.findViewById(R.id.inputNumEt)).setText(amount);
        popup.findViewById(R.id.giveBtn).performClick();
        return popup;
    }

    private static long credit(JsonObject who) throws Exception {
        return AppRun.api(who, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsLong();
    }

    @Test
    public void confirmedTransferMovesTheDiamonds() throws Exception {
        // The amount field is kept so the test can check it is cleared once the transfer succeeds.
        EditText amount = transferTo("13800000052", "120").findViewById(R.id.inputNumEt);
        // The target is given by phone number, yet the confirmation names the user, so the popup
        // resolves the number to the member before asking.
        AppRun.until(() -> AppRun.shows(AppRun.window(), "转赠 120 钻石给 Bob"));
        AppRun.tap(AppRun.window(), "确定");
        AppRun.until(() -> "转赠成功".equals(AppRun.toast()));

        assertEquals(380, credit(alice));
        assertEquals(120, credit(bob));
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void recordsOpenTheTransferList() throws Exception {
        // With both fields empty, give only shows the prompt to enter a target, and the popup
        // stays open so its records link can still be used.
        View popup = transferTo("", "");
        assertEquals(room.getString(R.string.input_turn_phone), AppRun.toast());
        popup.findViewById(R.id.recordTv).performClick();
        Intent records = shadowOf(room).getNextStartedActivity();
        assertEquals(WalletListActivity.class.getName(), records.getComponent().getClassName());
        // The records screen is the wallet list opened with type 4; the default 0 makes a missing
        // extra fail this check.
        assertEquals(4, records.getIntExtra("type", 0));
    }

    @Test
    public void moreThanTheBalanceIsRefusedAndNothingMoves() throws Exception {
        // The same flow by user id instead of phone number: both resolve to the same member.
        transferTo(bob.get("user_id").getAsString(), "600");
        AppRun.until(() -> AppRun.shows(AppRun.window(), "转赠 600 钻石给 Bob"));
        AppRun.tap(AppRun.window(), "确定");
        AppRun.until(() -> "余额不足".equals(AppRun.toast()));
        assertEquals(500, credit(alice));
        assertEquals(0, credit(bob));
    }

    @Test
    public void anUnknownUserIsReported() throws Exception {
        transferTo("13899999999", "10");
        AppRun.until(() -> "用户不存在".equals(AppRun.toast()));
        // An unknown target stops before any confirmation, so the sender's balance stays 500.
        assertEquals(500, credit(alice));
    }
}
