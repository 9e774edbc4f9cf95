/*
 * Checks the gift history screens against gifts exchanged through the backend API. setUp resets
 * state, creates Alice and Bob, grants both a balance, sends three gifts as API calls, signs in as
 * Alice and starts RecordDetailAct. Each test then taps one entry on that screen through open,
 * which waits for the next activity's list to fill before returning it. row flattens one list row
 * into "name giver value", so a whole row is compared in one assertion.
 */
package com.belmevex.mould.live.activity.home.user.historyRecord;

import static org.junit.Assert.assertEquals;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.RecordDetailAct;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.backend.BackendServer;

/** Sent and received gift records by date (RecordDetailAct, run as Android would start it → ReceiveGiftRecordAct). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftRecordActTest {

    /**
     * RecordDetailAct as started in setUp; open clicks its entries, so every test depends on setUp
     * having run first.
     */
    private Activity records;

    /** Bob gives Alice 2 roses and 1 lollipop; Alice gives Bob 1 lollipop. */
    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        JsonObject alice = AppRun.member("13800000001", "password1", "Alice");
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        BackendServer.grant("13800000001", 10, 0);
        BackendServer.grant("13800000002", 100, 0);
        // The recipients are sent as a bracketed list of user ids, here holding one id.
        String to = "[" + alice.get("user_id").getAsString() + "]";
        // Bob's roses (2 units) are sent before his lollipop, yet the received list shows the
        // lollipop first, so rows come newest first.
        AppRun.as(bob, "POST", "give_gifts", "gift_id", "2", "gift_num", "2", "to", to);
        AppRun.as(bob, "POST", "give_gifts", "gift_id", "1", "gift_num", "1", "to", to);
        AppRun.as(alice, "POST", "give_gifts", "gift_id", "1", "gift_num", "1", "to", "[" + bob.get("user_id").getAsString() + "]");
        // Alice signs in only after the gifts exist, so she opens the records as the receiver of
        // Bob's gifts and the sender of one.
        AppRun.signIn("13800000001", "password1");
        records = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), RecordDetailAct.class));
    }

    private Activity open(int entry) throws Exception {
        records.findViewById(entry).performClick();
        Activity log = AppRun.next(records);
        // Returns once the list has at least one row; the date test still passes through here
        // because today's records load first.
        AppRun.until(() -> ((RecyclerView) log.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return log;
    }

    private static String row(Activity log, int i) {
        // Reads layout child i, so tests index rows in on-screen order.
        View row = ((RecyclerView) log.findViewById(R.id.recyclerView)).getChildAt(i);
        return text(row, R.id.tv_gift_name) + " " + text(row, R.id.tv_give_people_neme) + " " + text(row, R.id.tv_integral_value);
    }

    @Test
    public void receivedGiftsOfTodayWithTheirTotal() throws Exception {
        Activity log = open(R.id.tv_receive_gift_record);
        assertEquals("收礼记录", text(log.getWindow().getDecorView(), R.id.topText));
        assertEquals(2, ((RecyclerView) log.findViewById(R.id.recyclerView)).getChildCount());
        // Lollipop is row 0 although Bob sent it second.
        assertEquals("棒棒糖 送礼人：Bob +1积分", row(log, 0));
        assertEquals("玫瑰 送礼人：Bob +10积分", row(log, 1));
        // 21 is 2 roses × 10 plus 1 lollipop × 1, so the row value is per gift while the total
        // counts every unit.
        assertEquals("21积分", text(log.getWindow().getDecorView(), R.id.tv_gift_value));
        // The header is expected to show today's date as yyyy-MM-dd, since all gifts were given
        // during setUp.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                text(log.getWindow().getDecorView(), R.id.tv_date_time));
    }

    @Test
    public void sentGifts() throws Exception {
        Activity log = open(R.id.tv_send_gift_record);
        assertEquals("送礼记录", text(log.getWindow().getDecorView(), R.id.topText));
        assertEquals(1, ((RecyclerView) log.findViewById(R.id.recyclerView)).getChildCount());
        // Only Alice's one lollipop to Bob appears, and a sent gift's value is negative.
        assertEquals("棒棒糖 收礼人：Bob -1积分", row(log, 0));
        // On the sent view the total is hidden rather than shown as a sum.
        assertEquals(View.GONE, log.findViewById(R.id.tv_gift_value).getVisibility());
    }

    @Test
    public void anotherDateShowsItsOwnRecords() throws Exception {
        Activity log = open(R.id.tv_receive_gift_record);
        log.findViewById(R.id.topRight).performClick();
        AppRun.idle();
        View picker = AppRun.dialog();
        // Sets the picker to 2020 through its private setValueInternal, called by reflection with
        // true as the second argument.
        ReflectionHelpers.callInstanceMethod(AppRun.picker(picker), "setValueInternal",
                ClassParameter.from(int.class, 2020), ClassParameter.from(boolean.class, true));
        picker.findViewById(R.id.tv_finish).performClick();
        // No gift was given in 2020, so the wait ends when the empty-state view appears and the
        // list has no rows.
        AppRun.until(() -> log.findViewById(R.id.noGift).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) log.findViewById(R.id.recyclerView)).getChildCount());
    }

}
