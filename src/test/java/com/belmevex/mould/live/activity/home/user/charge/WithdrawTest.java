/*
 * Covers withdrawing points to Alipay and binding the Alipay account. Each test registers one
 * member. withdrawScreen marks that member as real-name checked, opens the wallet's income tab
 * from the Mine page, waits for the points to load and taps withdraw. Balances and the Alipay
 * binding are seeded on the backend before the screen opens. Results are checked on screen, in
 * toasts and through API calls. The bind test hands the bind screen's result back to the withdraw
 * screen itself, through receiveResult.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.profit.AuthAlipayActivity;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.wallet.Wallets;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Withdraw points to Alipay (ChargeMoneyActivity) and bind the Alipay account (AuthAlipayActivity). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Phone of the single member; it is used to register, sign in, grant balances and read the SMS
     * code.
     */
    private static final String PHONE = "13800000031";
    /**
     * Member record from setUp; it authenticates the API calls made outside the UI.
     */
    private JsonObject session;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        session = AppRun.member(PHONE, "password1", "Alice");
    }

    /** Wallet → income tab → withdraw, for an account that passed the real-name check. */
    private Activity withdrawScreen() throws Exception {
        // The real-name check is passed first so the withdraw button opens the withdraw screen
        // rather than the tip shown in the second test.
        Wallets.realName(session);
        Activity wallet = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), R.id.userIncome);
        TextView points = wallet.findViewById(R.id.myInComeValue);
        // Waits until the income value is filled, so the tap acts on loaded data.
        AppRun.until(() -> points.getText().length() > 0);
        wallet.findViewById(R.id.chargeMoneyBt).performClick();
        return AppRun.next(wallet);
    }


    @Test
    public void withdrawPointsToTheBoundAlipayAccount() throws Exception {
        // The second granted value, 1500, is the point balance the withdrawal draws on.
        BackendServer.grant(PHONE, 0, 1500);
        Wallets.alipay(session, "alice@example.com");
        Activity screen = withdrawScreen();
        assertEquals("支付宝账号:alice@example.com", ((TextView) screen.findViewById(R.id.alipayAccount)).getText().toString());
        // Row 0 of the amount list is the 10-yuan option, and the button label changes to 提现:10元.
        AppRun.row(screen.findViewById(R.id.chargeMoneyRv), 0).performClick();
        assertEquals("提现:10元", ((TextView) screen.findViewById(R.id.chargeMoney)).getText().toString());
        screen.findViewById(R.id.chargeMoney).performClick();
        AppRun.until(() -> "提现成功".equals(AppRun.toast()));
        // 1500 − 1000 = 500: the 10-yuan option takes 1000 points, as the withdraw log amount
        // confirms.
        assertEquals("500", ((TextView) screen.findViewById(R.id.myPoint)).getText().toString());
        JsonObject log = AppRun.api(session, "GET", "withdraw_logs").getAsJsonObject()
                .getAsJsonArray("withdraw_logs").get(0).getAsJsonObject();
        assertEquals(1000, log.get("amount").getAsInt());
        assertEquals(500, AppRun.api(session, "GET", "accounts").getAsJsonObject().get("point_balance").getAsInt());
        AppRun.idle();
        screen.findViewById(R.id.chargeMoneyRule).performClick();
        // The rule entry starts an activity whose url extra ends with /tixian/.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").endsWith("/tixian/"));
    }

    @Test
    public void withdrawWithoutRealNameShowsTheTipThatLeadsToTheCheck() throws Exception {
        // No real-name check is passed here, so the withdraw button shows the tip instead.
        Activity wallet = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), R.id.userIncome);
        TextView points = wallet.findViewById(R.id.myInComeValue);
        AppRun.until(() -> points.getText().length() > 0);
        wallet.findViewById(R.id.chargeMoneyBt).performClick();
        // The tip is a PopupWindow, found as the latest one shown by the application.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // Confirming the tip opens the real-name screen, AuthUserActivity.
        tip.getContentView().findViewById(R.id.autoSure).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AuthUserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withdrawMoreThanTheBalanceIsRefused() throws Exception {
        // 800 points is below the 1000 that the first amount needs.
        BackendServer.grant(PHONE, 0, 800);
        Wallets.alipay(session, "alice@example.com");
        Activity screen = withdrawScreen();
        AppRun.row(screen.findViewById(R.id.chargeMoneyRv), 0);
        screen.findViewById(R.id.chargeMoney).performClick();
        // The refusal toast 积分不足! appears right after the click, without waiting.
        assertEquals("积分不足!", AppRun.toast());
    }

    @Test
    public void bindAnAlipayAccountWithAnSmsCode() throws Exception {
        Activity screen = withdrawScreen();
        // With no account bound, this view shows the bind prompt and opens the bind screen.
        TextView prompt = screen.findViewById(R.id.moneyImg);
        assertEquals("请先绑定支付宝账号", prompt.getText().toString());
        prompt.performClick();
        // peek leaves the intent in the queue, so next can still start it; the intent is kept for
        // receiveResult later.
        Intent request = shadowOf(screen).peekNextStartedActivity();
        Activity bind = AppRun.next(screen);
        assertTrue(bind instanceof AuthAlipayActivity);
        // Requests an SMS code. BackendServer.lastCode later reads the code sent to this phone.
        bind.findViewById(R.id.SendMsg).performClick();
        AppRun.until(() -> "发送成功".equals(AppRun.toast()));
        ((EditText) bind.findViewById(R.id.userRealId)).setText("13912345678");
        ((EditText) bind.findViewById(R.id.userRealName)).setText("张三");
        ((EditText) bind.findViewById(R.id.user_code)).setText(BackendServer.lastCode(PHONE));
        // A phone-number account, a name and the matching code are accepted, and the bind screen
        // finishes with 绑定成功.
        bind.findViewById(R.id.next_step).performClick();
        AppRun.until(bind::isFinishing);
        assertEquals("绑定成功", AppRun.toast());
        // Hands the bind screen's result code back to the withdraw screen, which then shows the
        // new account and name.
        shadowOf(screen).receiveResult(request, shadowOf(bind).getResultCode(), null);
        TextView account = screen.findViewById(R.id.alipayAccount);
        AppRun.until(() -> account.getText().toString().equals("支付宝账号:13912345678"));
        assertEquals("真实姓名:张三", ((TextView) screen.findViewById(R.id.alipayName)).getText().toString());
    }

    @Test
    public void bindChecksTheAccountAndTheServerChecksTheCode() throws Exception {
        Activity screen = withdrawScreen();
        screen.findViewById(R.id.moneyImg).performClick();
        Activity bind = AppRun.next(screen);
        ((EditText) bind.findViewById(R.id.userRealId)).setText("alice");
        ((EditText) bind.findViewById(R.id.userRealName)).setText("张三");
        ((EditText) bind.findViewById(R.id.user_code)).setText("000000");
        // "alice" fails the account format check, and the prompt appears right after the click,
        // without waiting.
        bind.findViewById(R.id.next_step).performClick();
        assertEquals("请输入正确的支付宝账号", AppRun.toast());
        AppRun.idle();
        ((EditText) bind.findViewById(R.id.userRealId)).setText("alice@example.com");
        // With a valid account, the code goes to the server. No code was requested in this test,
        // so the server answers 验证码错误 and the bind screen stays open.
        bind.findViewById(R.id.next_step).performClick();
        AppRun.until(() -> "验证码错误".equals(AppRun.toast()));
        assertFalse(bind.isFinishing());
    }
}
