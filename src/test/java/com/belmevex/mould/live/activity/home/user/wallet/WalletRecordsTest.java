/*
 * Seeds Alice's wallet through the backend and the Wallets helpers, then signs in and opens a
 * record screen, either from the Mine page or by starting it directly. Each test checks the first
 * row and the detail screen that row opens. Exchanges use a wallet password set just before them,
 * and withdrawals follow real-name verification and an Alipay binding. Lists load asynchronously,
 * so helpers wait on adapter counts before reading rows. The records hub tests read two tabs, each
 * wrapping its rows in a nested RecyclerView.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.RecordDetailAct;
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldDetailActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldListActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeListActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeMoneyDetailActivity;
import com.belmevex.mould.live.activity.home.user.pay.PayDetailActivity;
import com.belmevex.mould.live.activity.home.user.profit.ProfitActivity;
import com.belmevex.mould.live.utils.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The wallet's record lists (WalletListActivity), the records hub (RecordDetailAct), the income
 * overview (ProfitActivity) and the older record lists, with their details.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    /**
     * Every sign-in and grant in this class uses this one phone.
     */
    private static final String PHONE = "13800000041";
    /**
     * Alice's API session, which the Wallets and AppRun.api calls use to seed records as her.
     */
    private JsonObject session;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        session = AppRun.member(PHONE, "password1", "Alice");
    }

    private Activity wallet(int entry) throws Exception {
        // Signs in and opens the given Mine entry.
        Activity wallet = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), entry);
        TextView points = wallet.findViewById(R.id.myInComeValue);
        // Text in myInComeValue shows the balance has loaded.
        AppRun.until(() -> points.getText().length() > 0);
        return wallet;
    }

    /** Row {@code position} of a list screen's ListView, once loaded. */
    private static View listRow(Activity screen, int position) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listView);
        // Waits until the adapter holds more than position items, so position 0 needs at least one
        // record.
        AppRun.until(() -> list.getAdapter().getCount() > position);
        // Builds the row through the adapter with no convert view, so it does not depend on the
        // ListView having laid out its children.
        return list.getAdapter().getView(position, null, list);
    }

    private static Activity started(Class<? extends Activity> cls) throws Exception {
        // A bare intent carries no extras, so the screen falls back to its defaults;
        // WalletListActivity then shows recharges.
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    // ---------------------------------------------------------------- WalletListActivity

    @Test
    public void exchangeRecordsFromTheWalletOpenTheirDetail() throws Exception {
        // Grants 500 points and no diamonds.
        BackendServer.grant(PHONE, 0, 500);
        Wallets.password(session, "123456");
        Wallets.exchange(session, 100, "123456");
        Activity wallet = wallet(R.id.userIncome);
        wallet.findViewById(R.id.chargeList).performClick();
        Activity list = AppRun.next(wallet);
        assertEquals("兑换记录", text(list, R.id.topText));
        View row = listRow(list, 0);
        assertEquals("兑换钻石", text(row, R.id.payChannel));
        assertEquals("-100积分", text(row, R.id.payCount));
        row.findViewById(R.id.conss).performClick();
        Activity detail = AppRun.next(list);
        assertTrue(detail instanceof ChargeGoldDetailActivity);
        assertEquals("100", text(detail, R.id.chargeCount));
        // 500 points minus the 100 exchanged leaves 400.0 as the remaining balance.
        assertEquals("400.0", text(detail, R.id.payEndMoney));
    }

    @Test
    public void withdrawRecordsFromTheWithdrawScreenOpenTheirDetail() throws Exception {
        BackendServer.grant(PHONE, 0, 1000);
        Wallets.realName(session);
        Wallets.alipay(session, "alice@example.com");
        Wallets.withdraw(session, 1000);
        Activity wallet = wallet(R.id.userIncome);
        wallet.findViewById(R.id.chargeMoneyBt).performClick();
        Activity withdraw = AppRun.next(wallet);
        withdraw.findViewById(R.id.chargeMoneyList).performClick();
        Activity list = AppRun.next(withdraw);
        assertEquals("提现记录", text(list, R.id.topText));
        View row = listRow(list, 0);
        // The new withdrawal has not been reviewed yet, and its status is shown in payChannel.
        assertEquals("审核中", text(row, R.id.payChannel));
        assertEquals("-1000积分", text(row, R.id.payCount));
        row.findViewById(R.id.conss).performClick();
        Activity detail = AppRun.next(list);
        assertTrue(detail instanceof ChargeMoneyDetailActivity);
        assertEquals("1000", text(detail, R.id.chargeCount));
        // 1000 points withdrawn show as 10.0 yuan, which is 100 points per yuan here.
        assertEquals("10.0元", text(detail, R.id.payMoney));
    }

    @Test
    public void rechargeRecordsOpenTheirDetail() throws Exception {
        // A paid recharge of 30, which later shows as +300 diamonds, ten per unit paid.
        Wallets.paidRecharge(session, 30);
        AppRun.signIn(PHONE, "password1");
        Activity list = started(WalletListActivity.class);
        assertEquals("充值记录", text(list, R.id.topText));
        View row = listRow(list, 0);
        assertEquals("+300钻石", text(row, R.id.payCount));
        row.findViewById(R.id.conss).performClick();
        Activity detail = AppRun.next(list);
        assertTrue(detail instanceof PayDetailActivity);
        assertEquals("300", text(detail, R.id.chargeCount));
        assertEquals("alipay", text(detail, R.id.payType));
    }

    @Test
    public void transferRecordsNameTheReceiver() throws Exception {
        JsonObject bob = AppRun.member("13800000042", "password1", "Bob");
        BackendServer.grant(PHONE, 100, 0);
        AppRun.api(session, "POST", "agentrecharge", "to_account_id", bob.get("user_id").getAsString(), "credit", "30");
        AppRun.signIn(PHONE, "password1");
        // Type 4 selects the transfer list.
        Activity list = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WalletListActivity.class).putExtra("type", 4));
        assertEquals("转赠记录", text(list, R.id.topText));
        View row = listRow(list, 0);
        // The receiver's name is followed by his id in parentheses.
        assertEquals("转赠Bob(" + bob.get("user_id").getAsString() + ")", text(row, R.id.payChannel));
        // 30 of the 100 granted diamonds were transferred to Bob.
        assertEquals("-30钻石", text(row, R.id.payCount));
    }

    // ---------------------------------------------------------------- records hub

    /** The inner list of a record tab (its adapter wraps the rows in one nested RecyclerView). */
    private static RecyclerView tabRows(Fragment tab) throws InterruptedException {
        // payList has one outer row, and that row's room_recyclerView holds the actual records.
        RecyclerView outer = tab.getView().findViewById(R.id.payList);
        return AppRun.row(outer, 0).findViewById(R.id.room_recyclerView);
    }

    private static Fragment tab(Activity screen, int index) {
        // Tabs are taken in fragment manager order; in these tests index 0 holds point records and
        // index 1 holds room income records.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void hubSeparatesPointWithdrawalsFromRoomIncomeWithdrawals() throws Exception {
        BackendServer.grant(PHONE, 0, 1000);
        Wallets.realName(session);
        Wallets.alipay(session, "alice@example.com");
        Wallets.withdraw(session, 1000);
        // Gives Alice room income, whose exchange transaction id Wallets.transaction supplies to
        // the room_finance calls.
        Wallets.giftsInTheRoomOf(session);
        // Advances the backend clock by eight days, which is 691,200,000 ms, before the room
        // income withdrawal.
        BackendServer.passTime(8L * 24 * 3600 * 1000);
        AppRun.api(session, "POST", "room_finance_withdraw", "transaction_id", Wallets.transaction(session, "exchange"), "cash", "2.5");
        AppRun.signIn(PHONE, "password1");
        Activity hub = started(RecordDetailAct.class);
        hub.findViewById(R.id.tv_withdrawal_record).performClick();
        Activity cash = AppRun.next(hub);
        View points = AppRun.row(tabRows(tab(cash, 0)), 0);
        assertEquals("-1000积分", text(points, R.id.payCount));
        RecyclerView room = tabRows(tab(cash, 1));
        // The room tab shows only the 2.5 room income withdrawal.
        assertEquals("扶持奖励-审核中", text(AppRun.row(room, 0), R.id.payChannel));
        assertEquals("-2.5积分", text(AppRun.row(room, 0), R.id.payCount));
        // The 1000 point withdrawal stays on the first tab, so the room tab holds exactly one
        // item.
        assertEquals(1, room.getAdapter().getItemCount());
        AppRun.row(room, 0).findViewById(R.id.conss).performClick();
        Activity detail = AppRun.next(cash);
        // Room income cash of 2.5 shows as 2.5 yuan unchanged, unlike the point withdrawal's 100
        // to 1.
        assertEquals("2.5元", text(detail, R.id.payMoney));
    }

    @Test
    public void hubSeparatesPointExchangesFromRoomIncomeExchanges() throws Exception {
        BackendServer.grant(PHONE, 0, 500);
        Wallets.password(session, "123456");
        Wallets.exchange(session, 100, "123456");
        Wallets.giftsInTheRoomOf(session);
        // Exchanges 2.5 of frozen room income, with exchange_freeze as the type and the wallet
        // password set earlier.
        AppRun.api(session, "POST", "room_finance_exchange", "transaction_id", Wallets.transaction(session, "exchange"),
                "amount", "2.5", "exchange_type", "exchange_freeze", "wallet_password", "123456");
        AppRun.signIn(PHONE, "password1");
        Activity hub = started(RecordDetailAct.class);
        hub.findViewById(R.id.tv_exchange_reocrd).performClick();
        Activity exchanges = AppRun.next(hub);
        assertEquals("兑换钻石", text(AppRun.row(tabRows(tab(exchanges, 0)), 0), R.id.payChannel));
        RecyclerView frozen = tabRows(tab(exchanges, 1));
        assertEquals("兑换冻结扶持", text(AppRun.row(frozen, 0), R.id.payChannel));
        assertEquals("-2.5积分", text(AppRun.row(frozen, 0), R.id.payCount));
        // The normal exchange of 100 stays on the first tab.
        assertEquals(1, frozen.getAdapter().getItemCount());
    }

    @Test
    public void hubListsTheRechargesOfADay() throws Exception {
        Wallets.paidRecharge(session, 30);
        AppRun.signIn(PHONE, "password1");
        Activity hub = started(RecordDetailAct.class);
        hub.findViewById(R.id.tv_recharge_record).performClick();
        Activity recharges = AppRun.next(hub);
        View row = AppRun.row(recharges.findViewById(R.id.recyclerView), 0);
        assertEquals("+300钻石", text(row, R.id.tv_give_value));
        // The month picker's confirm reloads the list for the picked day (today).
        AppRun.idle();
        // topRight opens the month picker, and its tv_finish confirms the picked day.
        recharges.findViewById(R.id.topRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals(DateUtil.getCurrentDate(), text(recharges, R.id.tv_date_time));
        // The confirm reloads the list, so the row is looked up again instead of reusing the old
        // view.
        row = AppRun.row(recharges.findViewById(R.id.recyclerView), 0);
        row.performClick();
        assertTrue(AppRun.next(recharges) instanceof PayDetailActivity);
    }

    // ---------------------------------------------------------------- income overview, older lists

    @Test
    public void incomeOverviewShowsThePointsAndLeadsToExchangeAndWithdraw() throws Exception {
        BackendServer.grant(PHONE, 0, 500);
        AppRun.signIn(PHONE, "password1");
        Activity profit = started(ProfitActivity.class);
        TextView points = profit.findViewById(R.id.profitCount);
        AppRun.until(() -> points.getText().length() > 0);
        // The 500 granted points are shown with their unit.
        assertEquals("500 积分", points.getText().toString());
        profit.findViewById(R.id.chargeGold).performClick();
        Activity exchange = AppRun.next(profit);
        assertTrue(exchange instanceof ChargeGoldActivity);
        // The exchange screen's back button finishes it; idling lets the income overview resume
        // before the next click.
        AppRun.tap(exchange.findViewById(R.id.topBack));
        assertTrue(exchange.isFinishing());
        AppRun.idle();
        // Without the real-name check, withdraw shows the tip instead.
        profit.findViewById(R.id.chargeMoney).performClick();
        // Alice has no real-name check in this test, so the tip opens as a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void olderListsShowExchangesAndWithdrawalsWithTheirDetail() throws Exception {
        // 1500 points cover the 100 exchanged and the 1000 withdrawn.
        BackendServer.grant(PHONE, 0, 1500);
        Wallets.password(session, "123456");
        Wallets.exchange(session, 100, "123456");
        Wallets.realName(session);
        Wallets.alipay(session, "alice@example.com");
        Wallets.withdraw(session, 1000);
        AppRun.signIn(PHONE, "password1");
        Activity exchanges = started(ChargeGoldListActivity.class);
        // The older exchange list uses its own ListView id, chargeGoldList.
        ListView exchangeList = exchanges.findViewById(R.id.chargeGoldList);
        AppRun.until(() -> exchangeList.getAdapter().getCount() > 0);
        View row = exchangeList.getAdapter().getView(0, null, exchangeList);
        assertEquals("-100积分", text(row, R.id.payCount));
        row.findViewById(R.id.conss).performClick();
        assertTrue(AppRun.next(exchanges) instanceof ChargeGoldDetailActivity);
        Activity withdrawals = started(ChargeListActivity.class);
        // The older withdrawal list keeps its ListView under payList.
        ListView withdrawList = withdrawals.findViewById(R.id.payList);
        AppRun.until(() -> withdrawList.getAdapter().getCount() > 0);
        row = withdrawList.getAdapter().getView(0, null, withdrawList);
        assertEquals("-1000积分", text(row, R.id.payCount));
        row.findViewById(R.id.conss).performClick();
        assertTrue(AppRun.next(withdrawals) instanceof ChargeMoneyDetailActivity);
    }
}
