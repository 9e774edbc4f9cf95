/*
 * Exercises real-name verification from the Mine tab against the backend. open signs Alice in,
 * taps the verification entry and waits until exactly one of the form and the verified panel is
 * visible; fill types name, ID number and phone into the form. The two server tests request an SMS
 * code, read it from BackendServer.lastCode, and submit either it or a different one. The third
 * test checks that a client-side rule stops a short ID number before any request.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Verify my real name (Mine → 实名认证). */
@RunWith(RobolectricTestRunner.class)
public class AuthUserActivityTest {

    /**
     * Kept so tests can query the server as Alice after the UI flow.
     */
    private JsonObject alice;
    /**
     * Mine screen from open, reused to re-enter the Mine tab after verifying.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    private Activity open() throws Exception {
        main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.authenticationTv).performClick();
        Activity auth = AppRun.next(main);
        // the account's answer shows one of the two: the form, or the verified data
        AppRun.until(() -> auth.findViewById(R.id.auth_conss).getVisibility() == View.VISIBLE
                ^ auth.findViewById(R.id.auth_complete_conss).getVisibility() == View.VISIBLE);
        return auth;
    }

    private static void fill(Activity auth, String name, String id) {
        ((EditText) auth.findViewById(R.id.userRealName)).setText(name);
        ((EditText) auth.findViewById(R.id.userRealId)).setText(id);
        ((EditText) auth.findViewById(R.id.phone_num)).setText("13800000001");
    }

    @Test
    public void verifiedNameIsSavedAndShownMasked() throws Exception {
        Activity auth = open();
        // A fresh member starts on the form, so the verified panel is hidden (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, auth.findViewById(R.id.auth_complete_conss).getVisibility());
        fill(auth, "张三丰", "110101199001011234");
        auth.findViewById(R.id.SendMsg).performClick();
        // Waits for the backend to record a code for this phone, proving the send request reached
        // it.
        AppRun.until(() -> BackendServer.lastCode("13800000001") != null);
        AppRun.answered();
        ((EditText) auth.findViewById(R.id.user_code)).setText(BackendServer.lastCode("13800000001"));
        AppRun.idle();
        auth.findViewById(R.id.next_step).performClick();
        AppRun.until(() -> auth.findViewById(R.id.auth_complete_conss).getVisibility() == View.VISIBLE);
        assertEquals("认证成功", AppRun.toast());
        // Masking keeps the name's first character: 张三丰 becomes 张**.
        assertEquals("张**", text(auth, R.id.authName));
        // The phone keeps its 3 leading and 4 trailing digits.
        assertEquals("138****0001", text(auth, R.id.authPhone));
        // The 18-character ID keeps its first 12 and last 2 characters and masks the 4 between.
        assertEquals("110101199001****34", text(auth, R.id.authId));
        // The server's user record must report real_name as true, not only the screen.
        assertTrue(AppRun.as(alice, "GET", "users/" + alice.get("user_id").getAsString()).get("real_name").getAsBoolean());

        // Switching to another tab and back to ll_four makes the Mine tab show the new status,
        // 已认证.
        main.findViewById(R.id.ll_two).performClick();
        AppRun.idle();
        main.findViewById(R.id.ll_four).performClick();
        AppRun.until(() -> text(main, R.id.authenticationStateTv).equals("已认证"));
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() throws Exception {
        Activity auth = open();
        fill(auth, "张三丰", "110101199001011234");
        auth.findViewById(R.id.SendMsg).performClick();
        AppRun.until(() -> BackendServer.lastCode("13800000001") != null);
        AppRun.answered();
        // Picks a code certain to differ from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = BackendServer.lastCode("13800000001").equals("000000") ? "111111" : "000000";
        ((EditText) auth.findViewById(R.id.user_code)).setText(wrong);
        AppRun.idle();
        auth.findViewById(R.id.next_step).performClick();
        // The refusal is the server's, surfaced as its toast.
        AppRun.until(() -> "验证码错误".equals(AppRun.toast()));
        // The form stays visible after the refusal.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.auth_conss).getVisibility());
        // After the refused attempt the account still reports fill_in as true.
        assertTrue(AppRun.as(alice, "GET", "accounts").get("fill_in").getAsBoolean());
    }

    @Test
    public void incompleteFormIsNotSent() throws Exception {
        Activity auth = open();
        // The 10-character ID is shorter than the 18 used above, and no code was ever requested.
        fill(auth, "张三丰", "1101011990");
        ((EditText) auth.findViewById(R.id.user_code)).setText("123456");
        auth.findViewById(R.id.next_step).performClick();
        // Asserted straight after the click without waiting, so this check runs on the client
        // before any request.
        assertEquals("请将资料填写完整", AppRun.toast());
    }
}
