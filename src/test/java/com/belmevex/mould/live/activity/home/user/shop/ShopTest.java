/*
 * Tests buying in the shop and wearing, removing and renewing goods on the dress-up screen, with
 * the backend holding balances and owned goods. shop signs in, opens the shop from the Mine tab
 * and waits for the balance; list reaches a tab's RecyclerView through the fragment list; mine and
 * credit read the account back over the API. The dress-up tests buy through bought as direct API
 * calls, and BackendServer.grant and passTime set balance and clock before the screens open.
 */
package com.belmevex.mould.live.activity.home.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.BackendServer;

/** The shop (ShopActivity, ShopFragment1) and dress-up (MyDressActivity, DressFragment), from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Account phone used by every call here; setUp registers it fresh for each test.
     */
    private static final String PHONE = "13800000061";
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000, so 8 * DAY moves the clock eight
     * days.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Member object from AppRun.member, used for every direct API call.
     */
    private JsonObject session;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        session = AppRun.member(PHONE, "password1", "Alice");
    }

    /** Logs in and opens the shop, once the balance has loaded. */
    private Activity shop() throws Exception {
        Activity shop = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), R.id.userShopTv);
        TextView diamonds = shop.findViewById(R.id.diamondNumTv);
        // Waits for the balance text to be non-empty, so the balance has loaded before a test
        // reads it or taps anything.
        AppRun.until(() -> diamonds.getText().length() > 0);
        return shop;
    }

    /** The goods list of a tab of the shop or of dress-up (0 ride, 1 headdress). */
    private static RecyclerView list(Activity screen, int tab, int id) {
        // Relies on the fragment manager listing tab fragments in tab order, index 0 first, and on
        // the fragment's view already existing.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    /** My goods of one kind, as the server holds them. */
    private JsonArray mine(String kind) throws Exception {
        // The account listing groups goods into arrays keyed by kind, such as ride or headdress.
        return AppRun.api(session, "GET", "goods_accounts?show_type=account").getAsJsonObject().getAsJsonArray(kind);
    }

    private int credit() throws Exception {
        // Equals the granted amount until something is bought, as the refused-purchase test
        // checks.
        return AppRun.api(session, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsInt();
    }

    // ---------------------------------------------------------------- buy

    @Test
    public void buyARideAfterTheConfirm() throws Exception {
        BackendServer.grant(PHONE, 500, 0);
        Activity shop = shop();
        assertEquals("500", text(shop.getWindow().getDecorView(), R.id.diamondNumTv));
        View row = AppRun.row(list(shop, 0, R.id.shopList), 0);
        assertEquals("白马座驾", text(row, R.id.headWear_shop_title));
        // price and days read apart: "300钻/7天", not "3007天"
        assertEquals("300钻/7天", text(row, R.id.headWear_shop_num));
        // The preview plays the ride's animation over the list.
        ViewGroup stage = ((FragmentActivity) shop).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.cosLayout);
        // Counts the stage's children before play, so the preview shows as exactly one added view.
        int views = stage.getChildCount();
        row.findViewById(R.id.playBtn).performClick();
        assertEquals(views + 1, stage.getChildCount());
        // Tapping the row selects it; buyTv acts on that selection.
        row.findViewById(R.id.dressCons).performClick();
        shop.findViewById(R.id.buyTv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog repeats the row's price and term.
        assertEquals("300钻", text(confirm.getWindow().getDecorView(), R.id.moneyTv));
        assertEquals("(7天)", text(confirm.getWindow().getDecorView(), R.id.valueTv));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> "购买成功".equals(AppRun.toast()));
        TextView diamonds = shop.findViewById(R.id.diamondNumTv);
        // 500 − 300 = 200 once the shop reloads the balance.
        AppRun.until(() -> diamonds.getText().toString().equals("200"));
        JsonObject item = mine("ride").get(0).getAsJsonObject();
        assertEquals("白马座驾", item.getAsJsonObject("goods").get("name").getAsString());
        // The server holds the ride with the full 7-day term.
        assertEquals("剩余7天", item.get("rest_day").getAsString());
    }

    @Test
    public void tooSmallABalanceIsRefusedWithTheServersError() throws Exception {
        // 100 is below the 300 price, so the server must refuse.
        BackendServer.grant(PHONE, 100, 0);
        Activity shop = shop();
        AppRun.row(list(shop, 0, R.id.shopList), 0).findViewById(R.id.dressCons).performClick();
        shop.findViewById(R.id.buyTv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, then checks that it is the balance error and that neither the
        // balance nor the goods changed.
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("余额不足", AppRun.toast());
        assertEquals(100, credit());
        assertEquals(0, mine("ride").size());
    }

    @Test
    public void buyingNeedsAPickedItem() throws Exception {
        // No item is tapped, and the toast is asserted without waiting, so this check is on the
        // client.
        Activity shop = shop();
        shop.findViewById(R.id.buyTv).performClick();
        assertEquals("请选择商品", AppRun.toast());
    }

    // ---------------------------------------------------------------- dress up

    private void bought(int goodsId) throws Exception {
        // Buys through the API, skipping the shop screen; the dress-up list then loads these
        // goods.
        AppRun.api(session, "POST", "goods_buy", "from_type", "buy", "goods_id", String.valueOf(goodsId));
    }

    /** The use / take-off button of a dress-up row, as the list shows it now. */
    private static String action(RecyclerView list, int position) {
        // Measures at an exact 1080px width with unbounded height and lays out, so the holder for
        // the position exists and shows the adapter's current label after a change.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.useTv);
    }

    private Activity myDress() throws Exception {
        Activity shop = shop();
        // topRight on the shop opens the dress-up screen.
        shop.findViewById(R.id.topRight).performClick();
        return AppRun.next(shop);
    }

    @Test
    public void wearOneRideAtATimeAndTakeItOff() throws Exception {
        BackendServer.grant(PHONE, 2000, 0);
        bought(1);
        bought(2);
        Activity dress = myDress();
        RecyclerView rides = list(dress, 0, R.id.dressList);
        // Freshly bought goods show the whole 7-day term.
        assertEquals("剩余7天", text(AppRun.row(rides, 0), R.id.limitTimeTv));
        AppRun.row(rides, 0).findViewById(R.id.useTv).performClick();
        AppRun.until(() -> action(rides, 0).equals("取消使用"));
        AppRun.row(rides, 1).findViewById(R.id.useTv).performClick();
        AppRun.until(() -> action(rides, 1).equals("取消使用"));
        // Wearing row 1 took row 0 off, on screen and on the server, so only one ride is in use.
        assertEquals("使用", action(rides, 0));
        assertFalse(mine("ride").get(0).getAsJsonObject().get("is_use").getAsBoolean());
        assertTrue(mine("ride").get(1).getAsJsonObject().get("is_use").getAsBoolean());
        // Tapping the worn ride again takes it off, leaving none in use.
        AppRun.row(rides, 1).findViewById(R.id.useTv).performClick();
        AppRun.until(() -> action(rides, 1).equals("使用"));
        assertFalse(mine("ride").get(1).getAsJsonObject().get("is_use").getAsBoolean());
    }

    @Test
    public void renewAnExpiredHeaddress() throws Exception {
        BackendServer.grant(PHONE, 1000, 0);
        bought(4);
        // Eight days exceed the 7-day term, so the headdress is expired when the screen opens.
        BackendServer.passTime(8 * DAY);
        Activity dress = myDress();
        // Switches to the headdress tab, the second fragment.
        dress.findViewById(R.id.headWearTv).performClick();
        View row = AppRun.row(list(dress, 1, R.id.dressList), 0);
        assertEquals("已过期", text(row, R.id.limitTimeTv));
        row.findViewById(R.id.useTv).performClick();
        // An expired item can't be worn, and the toast is asserted at once.
        assertEquals("商品已过期", AppRun.toast());
        row.findViewById(R.id.renewalTv).performClick();
        AppRun.until(() -> "续费成功".equals(AppRun.toast()));
        assertEquals("剩余7天", mine("headdress").get(0).getAsJsonObject().get("rest_day").getAsString());
        // 1000 − 600 = 400 spent on the purchase and the renewal together, and the term is back to
        // 7 days.
        assertEquals(600, credit());
    }
}
