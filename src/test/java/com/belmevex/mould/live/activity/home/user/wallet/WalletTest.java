/*
 * Drives the wallet screens through Robolectric against the backend server and checks each outcome
 * both on screen and through the server's own API. Each test starts from AppRun.reset() and a
 * fresh member Alice, whose session JSON lets the Wallets fixtures and the account() helper talk
 * to the server directly. The UI side signs in separately with the same phone and password. Tests
 * that need Alipay to answer set the static PayTask.answer, which tearDown clears. Server replies
 * arrive asynchronously, so every check of server-driven text waits with AppRun.until before
 * asserting.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.backend.BackendServer;

/**
 * The wallet (WalletActivity: recharge, exchange, wallet password, room income) reached from the Mine tab;
 * withdraw is in charge.WithdrawTest, records in WalletRecordsTest, the WeChat answer in wxapi.WXPayEntryActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Shared by setUp, wallet() and every grant, so the server member, the UI login and the
     * balance grants all reach the same account.
     */
    private static final String PHONE = "13800000021";
    private JsonObject session;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so the member created next is the only account with this phone.
        AppRun.reset();
        session = AppRun.member(PHONE, "password1", "Alice");
    }

    @After
    public void tearDown() {
        // answer is static, so a stub left by one test would otherwise answer the next test's
        // Alipay calls.
        PayTask.answer = null;
    }

    /** Logs in and opens the wallet from a Mine entry, once the wallet account has loaded. */
    private Activity wallet(int entry) throws Exception {
        // Signs in anew on each call; the entry id picks which Mine item leads into the wallet,
        // userPay or userIncome in these tests.
        Activity wallet = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), entry);
        TextView diamonds = wallet.findViewById(R.id.myCount);
        // myCount stays empty until the account reply arrives, so returning only after it has text
        // keeps later balance reads from seeing an unloaded screen.
        AppRun.until(() -> diamonds.getText().length() > 0);
        return wallet;
    }

    private JsonObject account() throws Exception {
        // Reads balances from the server rather than the screen, so a test can tell a displayed
        // value from a stored one.
        return AppRun.api(session, "GET", "accounts").getAsJsonObject();
    }

    /** Picks a recharge package and a channel, and confirms. */
    private void recharge(Activity wallet, int position, int channel) throws Exception {
        // Order matters: the package row and the channel must be chosen before payBt, and payBt
        // only opens a confirmation dialog whose sure_tv actually starts the payment.
        AppRun.row(wallet.findViewById(R.id.pay_listView), position).performClick();
        wallet.findViewById(channel).performClick();
        wallet.findViewById(R.id.payBt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
    }

    // ---------------------------------------------------------------- recharge

    @Test
    public void alipayRechargeEndsCancelledAndTheBalanceStays() throws Exception {
        // With no stubbed answer the Alipay call ends cancelled, so a 100-diamond balance must
        // stay 100 both on the server and in myCount.
        BackendServer.grant(PHONE, 100, 0);
        Activity wallet = wallet(R.id.userPay);
        assertEquals("100", ((TextView) wallet.findViewById(R.id.myCount)).getText().toString());
        recharge(wallet, 1, R.id.aliPay);
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败:用户取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(100, account().get("credit_balance").getAsInt());
        assertEquals("100", ((TextView) wallet.findViewById(R.id.myCount)).getText().toString());
    }

    @Test
    public void paidRechargeRaisesTheBalance() throws Exception {
        // The test plays Alipay: the provider's notice reaches the server, and the SDK answers paid.
        PayTask.answer = order -> {
            // Pulls the order id out of the order string, e.g. "a=1&out_trade_no=T42&b=2" gives
            // "T42", and marks it paid on the server before the SDK reply reaches the app.
            BackendServer.notifyRecharge(order.replaceAll(".*out_trade_no=([^&]+).*", "$1"));
            Map<String, String> paid = new HashMap<>();
            paid.put("resultStatus", "9000");
            return paid;
        };
        // Worked numbers: 100 granted plus the package at row 1 must give 400, so that package is
        // worth 300 diamonds.
        BackendServer.grant(PHONE, 100, 0);
        Activity wallet = wallet(R.id.userPay);
        recharge(wallet, 1, R.id.aliPay);
        TextView diamonds = wallet.findViewById(R.id.myCount);
        // The displayed balance changes only after the app re-reads the account, so the test waits
        // for the text instead of asserting at once.
        AppRun.until(() -> diamonds.getText().toString().equals("400"));
        assertEquals(400, account().get("credit_balance").getAsInt());
    }

    /**
     * No grant here, so the balance must stay 0 when the WeChat channel stops at the install
     * check.
     */
    @Test
    public void wechatRechargeWithoutWechatAsksToInstallIt() throws Exception {
        Activity wallet = wallet(R.id.userPay);
        recharge(wallet, 0, R.id.wxPay);
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("没有安装微信,请先安装微信!", AppRun.toast());
        assertEquals(0, account().get("credit_balance").getAsInt());
    }

    /**
     * The flag is written after signIn and before the Mine tab opens, so it is in force when
     * userPay is tapped.
     */
    @Test
    public void teenModeKeepsTheWalletClosed() throws Exception {
        Activity main = AppRun.signIn(PHONE, "password1");
        PreferencesUtils.getInstance().savePreferencesBoolean("YOUNG_MODEL_SET", true);
        main.findViewById(R.id.ll_four).performClick();
        AppRun.idle();
        main.findViewById(R.id.userPay).performClick();
        assertEquals("青少年模式下无法使用该功能", AppRun.toast());
        // Drains every started activity, not just the latest, and compares class names only when a
        // component is set, so no start of WalletActivity can slip through.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(WalletActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    /**
     * Tapping payBt with no row selected must stop at the toast; no dialog or payment follows.
     */
    @Test
    public void rechargeNeedsAPackage() throws Exception {
        Activity wallet = wallet(R.id.userPay);
        wallet.findViewById(R.id.payBt).performClick();
        assertEquals("请选择需要充值的金额！", AppRun.toast());
    }

    // ---------------------------------------------------------------- exchange points

    @Test
    public void exchangePointsForDiamonds() throws Exception {
        // 5 diamonds and 500 points; exchanging 100 points must leave 400 points and 15 diamonds,
        // so 10 points buy 1 diamond.
        BackendServer.grant(PHONE, 5, 500);
        Wallets.password(session, "123456");
        Activity wallet = wallet(R.id.userIncome);
        TextView points = wallet.findViewById(R.id.myInComeValue);
        assertEquals("500", points.getText().toString());
        ((EditText) wallet.findViewById(R.id.chargeGoldCount)).setText("100");
        ((EditText) wallet.findViewById(R.id.chargeGoldPsd)).setText("123456");
        wallet.findViewById(R.id.chargeGoldBt).performClick();
        AppRun.until(() -> "兑换成功".equals(AppRun.toast()));
        AppRun.until(() -> points.getText().toString().equals("400"));
        assertEquals("15", ((TextView) wallet.findViewById(R.id.myCount)).getText().toString());
        assertEquals(15, account().get("credit_balance").getAsInt());
    }

    /**
     * The checks are local and ordered: 25 fails the multiple-of-10 rule, 510 is a multiple of 10
     * but above the 500 points held, and 100 passes both and stops only at the empty password, so
     * no toast has to be waited for.
     */
    @Test
    public void exchangeChecksTheAmountBeforeAsking() throws Exception {
        BackendServer.grant(PHONE, 0, 500);
        Activity wallet = wallet(R.id.userIncome);
        EditText count = wallet.findViewById(R.id.chargeGoldCount);
        count.setText("25");
        wallet.findViewById(R.id.chargeGoldBt).performClick();
        assertEquals("请输入10的倍数", AppRun.toast());
        count.setText("510");
        wallet.findViewById(R.id.chargeGoldBt).performClick();
        assertEquals("积分不够,请重新输入", AppRun.toast());
        count.setText("100");
        wallet.findViewById(R.id.chargeGoldBt).performClick();
        assertEquals("请输入密码", AppRun.toast());
    }

    /**
     * The wallet password is 123456 but 654321 is typed, so the message comes from the server
     * reply and the 500 points must stay untouched.
     */
    @Test
    public void exchangeWithAWrongWalletPasswordShowsTheServerError() throws Exception {
        BackendServer.grant(PHONE, 0, 500);
        Wallets.password(session, "123456");
        Activity wallet = wallet(R.id.userIncome);
        ((EditText) wallet.findViewById(R.id.chargeGoldCount)).setText("100");
        ((EditText) wallet.findViewById(R.id.chargeGoldPsd)).setText("654321");
        wallet.findViewById(R.id.chargeGoldBt).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("支付密码错误", AppRun.toast());
        assertEquals(500, account().get("point_balance").getAsInt());
    }

    // ---------------------------------------------------------------- wallet password

    @Test
    public void setTheWalletPasswordWithAnSmsCode() throws Exception {
        // No wallet password exists yet; the form must send an SMS, take the code the server last
        // issued for this phone, and accept two matching entries.
        BackendServer.grant(PHONE, 0, 100);
        Activity wallet = wallet(R.id.userIncome);
        wallet.findViewById(R.id.setPsd_tv).performClick();
        Activity set = AppRun.next(wallet);
        assertEquals("设置密码", ((TextView) set.findViewById(R.id.topText)).getText().toString());
        set.findViewById(R.id.inputPhoneCode).performClick();
        AppRun.until(() -> "发送成功".equals(AppRun.toast()));
        ((EditText) set.findViewById(R.id.inputPhoneCodeEt)).setText(BackendServer.lastCode(PHONE));
        ((EditText) set.findViewById(R.id.setPwd_et)).setText("246810");
        ((EditText) set.findViewById(R.id.surePwd_et)).setText("246810");
        set.findViewById(R.id.sure).performClick();
        AppRun.until(set::isFinishing);
        assertEquals("支付密码设置成功", AppRun.toast());
        // The server now takes that password for an exchange.
        Wallets.exchange(session, 100, "246810");
        // 100 points at 10 per diamond on a zero credit balance gives 10, which happens only if
        // 246810 was accepted as the wallet password.
        assertEquals(10, account().get("credit_balance").getAsInt());
    }

    /**
     * The mismatch is caught before any request, so its toast is read at once; with matching
     * entries the request goes out and the server's code error comes back asynchronously, leaving
     * the form open.
     */
    @Test
    public void forgottenPasswordFormChecksBothEntriesAndTheCode() throws Exception {
        Activity wallet = wallet(R.id.userIncome);
        wallet.findViewById(R.id.forgetPsd_tv).performClick();
        Activity reset = AppRun.next(wallet);
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.topText)).getText().toString());
        ((EditText) reset.findViewById(R.id.inputPhoneCodeEt)).setText("000000");
        ((EditText) reset.findViewById(R.id.setPwd_et)).setText("246810");
        ((EditText) reset.findViewById(R.id.surePwd_et)).setText("246811");
        reset.findViewById(R.id.sure).performClick();
        assertEquals("两次输入的密码不一致", AppRun.toast());
        ((EditText) reset.findViewById(R.id.surePwd_et)).setText("246810");
        reset.findViewById(R.id.sure).performClick();
        AppRun.until(() -> "验证码错误".equals(AppRun.toast()));
        assertFalse(reset.isFinishing());
    }

    /**
     * The same form reached from settings under another title; points are granted only after it
     * closes, and the exchange with 135790 proves the form set the wallet password.
     */
    @Test
    public void settingsOpenTheSameFormAsTheSecondPassword() throws Exception {
        Activity settings = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), R.id.setTv);
        settings.findViewById(R.id.secondPsdTv).performClick();
        Activity form = AppRun.next(settings);
        assertEquals("二级密码", ((TextView) form.findViewById(R.id.topText)).getText().toString());
        form.findViewById(R.id.inputPhoneCode).performClick();
        AppRun.until(() -> "发送成功".equals(AppRun.toast()));
        ((EditText) form.findViewById(R.id.inputPhoneCodeEt)).setText(BackendServer.lastCode(PHONE));
        ((EditText) form.findViewById(R.id.setPwd_et)).setText("135790");
        ((EditText) form.findViewById(R.id.surePwd_et)).setText("135790");
        form.findViewById(R.id.sure).performClick();
        AppRun.until(form::isFinishing);
        BackendServer.grant(PHONE, 0, 100);
        Wallets.exchange(session, 100, "135790");
        assertEquals(10, account().get("credit_balance").getAsInt());
    }

    // ---------------------------------------------------------------- room income


    private Activity awardTab() throws Exception {
        // The room-income tab lives inside the wallet opened from userPay and is reached through
        // walletAwardTv.
        Activity wallet = wallet(R.id.userPay);
        wallet.findViewById(R.id.walletAwardTv).performClick();
        return wallet;
    }

    /**
     * Fresh gifts stay frozen for the current week: 10.00 frozen, exchanging 4 leaves 6.00 and
     * adds 40 diamonds to a zero balance, so one unit of support buys 10 diamonds.
     */
    @Test
    public void exchangeThisWeeksRoomIncomeForDiamonds() throws Exception {
        Wallets.giftsInTheRoomOf(session);
        Wallets.password(session, "123456");
        Activity wallet = awardTab();
        TextView frozen = wallet.findViewById(R.id.freezeAward_value_tv);
        TextView support = wallet.findViewById(R.id.supportCountTv);
        // The frozen label and the support count load separately, so the wait covers both before
        // either is read.
        AppRun.until(() -> frozen.getText().toString().equals("10.00元") && support.length() > 0);
        assertEquals("10.00", support.getText().toString());
        ((EditText) wallet.findViewById(R.id.freezeAward_count_et)).setText("4");
        ((EditText) wallet.findViewById(R.id.freezeAward_psd_et)).setText("123456");
        wallet.findViewById(R.id.exchangeTv).performClick();
        AppRun.until(() -> "兑换成功".equals(AppRun.toast()));
        assertEquals("6.00元", frozen.getText().toString());
        assertEquals(40, account().get("credit_balance").getAsInt());
    }

    @Test
    public void withdrawLastWeeksRoomIncome() throws Exception {
        Wallets.giftsInTheRoomOf(session);
        // Moving the server clock eight days ahead puts the gift week in the past, turning its
        // 10.00 from frozen into usable.
        BackendServer.passTime(8L * 24 * 3600 * 1000);
        Activity wallet = awardTab();
        AppRun.tap(wallet.findViewById(R.id.usableAwardText));
        // the usable tab hides the frozen one's form
        assertFalse(wallet.findViewById(R.id.freezeAward_count_et).isShown());
        TextView usable = wallet.findViewById(R.id.usableAward_value_tv);
        AppRun.until(() -> usable.getText().toString().equals("10.00元"));
        wallet.findViewById(R.id.withdrawTv).performClick();
        // The wallet's withdrawTv opens a separate screen, which has its own withdrawTv button.
        Activity withdraw = AppRun.next(wallet);
        TextView left = withdraw.findViewById(R.id.awardWithdraw_value_tv);
        assertEquals("可提现扶持奖励：10.00元", left.getText().toString());
        ((EditText) withdraw.findViewById(R.id.awardWithdraw_count_et)).setText("4");
        withdraw.findViewById(R.id.withdrawTv).performClick();
        AppRun.until(() -> "提现成功".equals(AppRun.toast()));
        // 10.00 minus the 4 withdrawn; the server's newest withdraw log must also record 4.0 in
        // cash.
        assertEquals("可提现扶持奖励：6.00元", left.getText().toString());
        JsonObject log = AppRun.api(session, "GET", "withdraw_logs").getAsJsonObject()
                .getAsJsonArray("withdraw_logs").get(0).getAsJsonObject();
        assertEquals(4.0, log.get("cash").getAsDouble(), 0.001);
    }

    /**
     * Without advancing the clock the income is still frozen, so asking to withdraw 4 from the
     * usable side is refused by the server.
     */
    @Test
    public void roomIncomeBeyondWhatIsUsableIsRefused() throws Exception {
        Wallets.giftsInTheRoomOf(session);
        Activity wallet = awardTab();
        AppRun.tap(wallet.findViewById(R.id.usableAwardText));
        wallet.findViewById(R.id.withdrawTv).performClick();
        Activity withdraw = AppRun.next(wallet);
        ((EditText) withdraw.findViewById(R.id.awardWithdraw_count_et)).setText("4");
        withdraw.findViewById(R.id.withdrawTv).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("可提现金额不足", AppRun.toast());
    }

    /**
     * Started directly instead of through the wallet, the award screen shows the frozen amount as
     * a labelled value without the currency suffix the wallet tab uses; signIn runs first so the
     * screen's requests are made as a logged-in user.
     */
    @Test
    public void roomIncomeScreenShowsTheWeekWhenStarted() throws Exception {
        Wallets.giftsInTheRoomOf(session);
        AppRun.signIn(PHONE, "password1");
        Activity award = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WalletAwardActivity.class));
        TextView frozen = award.findViewById(R.id.freezeAward_value_tv);
        TextView support = award.findViewById(R.id.supportCountTv);
        AppRun.until(() -> frozen.getText().toString().equals("冻结扶持：10.00") && support.length() > 0);
        assertEquals("10.00", support.getText().toString());
    }
}
