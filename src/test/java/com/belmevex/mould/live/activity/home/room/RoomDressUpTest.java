/*
 * Tests wearing and renewing dress-up items in a voice room, with the room screen sized tall
 * enough that the seats are on screen. Items are bought through the API, then the dress-up sheet
 * is opened from the room's more menu and driven by its button texts. Results are checked in three
 * places: the server's goods_accounts, the IM room's messages and the seat views. setUp's account
 * and 2000-credit grant are shared by both tests.
 */
package com.belmevex.mould.live.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.belmevex.mould.live.view.room.RoomSeatView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;
import standin.im.ImServer;

/** Wear ride and headdress items in the room (RoomDressUpDialog, RoomDressUpFragment). */
@RunWith(RobolectricTestRunner.class)
// The room screen is taller than Robolectric's default screen: on it the seats lie below the fold.
@Config(qualifiers = "w411dp-h891dp")
public class RoomDressUpTest {

    /**
     * Alice's session, created anew in each setUp.
     */
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
        // The 2000 credits pay for a purchase and one renewal, so the balance asserted at the end
        // is 2000 - 300 - 300 = 1400.
        BackendServer.grant("13800000001", 2000, 0);
    }

    /**
     * Reads the account's goods list and returns the first item of the given type. If that type's
     * array is empty, JsonArray.get(0) throws.
     */
    private static JsonObject owned(JsonObject session, String type) {
        return AppRun.get(session, "goods_accounts?show_type=account").getAsJsonObject().getAsJsonArray(type).get(0).getAsJsonObject();
    }

    /** The dress-up sheet, from the room's more menu. */
    private static View dressUp(RoomNewActivity room) {
        // Idles after each click so that the popup, and then the dialog, exist before they are
        // looked up.
        room.findViewById(R.id.roomMore).performClick();
        AppRun.idle();
        AppRun.popup().findViewById(R.id.tv_room_dress_up).performClick();
        AppRun.idle();
        return AppRun.dialog();
    }

    /** Wearing a ride: the server keeps it worn and the room gets the ride message; then renew it. */
    @Test
    public void wearAndRenewARide() throws Exception {
        // Buys goods id 1, the item the sheet should then show under the ride name the test waits
        // for.
        AppRun.api(alice, "POST", "goods_buy", "from_type", "buy", "goods_id", "1");
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        View sheet = dressUp(room);
        AppRun.until(() -> AppRun.find(sheet, "白马座驾") != null);
        AppRun.tap(sheet, "使用");
        // After the tap, the button text turns to the cancel-use label once the wear has gone
        // through.
        AppRun.until(() -> AppRun.find(sheet, "取消使用") != null);
        assertTrue(owned(alice, "ride").get("is_use").getAsBoolean());
        // Takes the last message sent to Alice's IM room, which should name the ride just worn.
        String last = ImServer.roomContents(alice.get("room_id").getAsString()).get(ImServer.roomContents(alice.get("room_id").getAsString()).size() - 1);
        assertTrue(last, last.contains("白马座驾"));

        // Seven days remain after the purchase; one renewal makes it 14, as the wait below
        // expects.
        assertEquals("剩余7天", owned(alice, "ride").get("rest_day").getAsString());
        sheet.findViewById(R.id.renewalTv).performClick();
        AppRun.until(() -> "续费成功".equals(AppRun.toast()));
        AppRun.until(() -> AppRun.find(sheet, "剩余14天") != null);
        assertEquals(2000 - 300 - 300, AppRun.get(alice, "accounts").getAsJsonObject().get("credit_balance").getAsLong());
    }

    /**
     * Walks the view tree depth-first and adds every RoomSeatView in tree order. It does not
     * descend into a seat view itself.
     */
    private static void seats(View view, java.util.List<RoomSeatView> out) {
        if (view instanceof RoomSeatView) {
            out.add((RoomSeatView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                seats(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Wearing a headdress while on seat 1 shows it on that seat; taking it off is kept on the server. */
    @Test
    public void headdressShowsOnMySeat() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        String roomId = bob.get("room_id").getAsString();
        AppRun.api(alice, "POST", "goods_buy", "from_type", "buy", "goods_id", "4");
        RoomNewActivity room = AppRun.enterRoom(AppRun.signIn("13800000001", "password1"), "Bob的房间");
        // Alice takes seat 1 in Bob's room through the API rather than the UI.
        AppRun.api(alice, "PUT", "rooms/" + roomId + "/microphones/1", "acquire", alice.get("user_id").getAsString());
        java.util.List<RoomSeatView> seats = new java.util.ArrayList<>();
        // Collects the seats again on each poll because the list may not be built yet. It stops
        // once the first seat shows Alice.
        AppRun.until(() -> {
            seats.clear();
            seats(room.getWindow().getDecorView(), seats);
            return !seats.isEmpty() && AppRun.find(seats.get(0), "Alice") != null;
        });
        View sheet = dressUp(room);
        // Switches the sheet to its headdress tab before looking for the bear headdress.
        sheet.findViewById(R.id.rl_headdress).performClick();
        AppRun.until(() -> AppRun.find(sheet, "小熊头饰") != null);
        AppRun.tap(sheet, "使用");
        // The headdress counts as shown once seat 1's dress image becomes visible.
        AppRun.until(() -> seats.get(0).findViewById(R.id.dressImg).getVisibility() == View.VISIBLE);
        assertTrue(owned(alice, "headdress").get("is_use").getAsBoolean());

        // Waits for the cancel-use button before tapping it, since it only appears after the wear
        // completes.
        AppRun.until(() -> AppRun.find(sheet, "取消使用") != null);
        AppRun.tap(sheet, "取消使用");
        AppRun.until(() -> AppRun.find(sheet, "使用") != null);
        assertEquals(false, owned(alice, "headdress").get("is_use").getAsBoolean());
    }
}
