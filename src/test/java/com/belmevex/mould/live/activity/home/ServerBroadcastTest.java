/*
 * Checks how Alice's main screen reacts to IM broadcasts about another room. Bella gives gifts to
 * Chris in Chris's room through the backend, and the server announces them. CASTLE opens the popup
 * and stores a "gift" row. RING runs the small ticker and the banner. ROSE shows nothing. A large
 * egg win also opens the popup and stores a "lucky" row. A broadcast whose signature fails is
 * neither shown nor stored. setUp creates Bella and Chris before Alice signs in.
 */
package com.belmevex.mould.live.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.dao.EggGiftMessageBean;
import com.belmevex.mould.live.view.GlobalGiftView;
import com.belmevex.mould.live.view.gift.SmallAllServiceView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendServer;
import standin.im.ImServer;

/** Gifts and egg wins in other rooms reach the home screen, signed, through IM. */
@RunWith(RobolectricTestRunner.class)
public class ServerBroadcastTest {

    /**
     * These are gift ids on the backend. By these tests, CASTLE is big enough for the popup, RING
     * gets the ticker and banner, and ROSE gets neither.
     */
    private static final int ROSE = 2;
    private static final int RING = 6;
    private static final int CASTLE = 8;

    private MainActivity main;
    private JsonObject bella;
    private JsonObject chris;
    private int room;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        bella = Fixtures.account("13800000002", "Bella");
        chris = Fixtures.account("13800000003", "Chris");
        // room is Chris's own room, where every gift and egg round in these tests takes place.
        room = Fixtures.roomOf(chris);
        Fixtures.account("13800000001", "Alice");
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
    }

    /**
     * The latest popup window the application created, or null before any exists. A popup can
     * exist but be dismissed, which is why callers also check isShowing.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth-first search that tests root itself before its children, in child order. It returns
     * the first match, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bigGiftShowsThePopupAndGoLookEntersThatRoom() throws Exception {
        Fixtures.give(bella, "13800000002", chris, room, CASTLE, 1);
        // Delivery runs through the backend and then the IM callback, so the test polls until the
        // popup is showing.
        AppRun.until(() -> popup() != null && popup().isShowing());
        View card = popup().getContentView();
        assertEquals("Bella", ((TextView) card.findViewById(R.id.formUser_name_tv)).getText().toString());
        assertEquals("Chris", ((TextView) card.findViewById(R.id.toUser_name_tv)).getText().toString());
        // Tapping the card background starts the room screen. enteredRoom waits for that intent
        // and returns its enterRoomId, which must be Chris's room.
        card.findViewById(R.id.allService_bg).performClick();
        assertEquals(String.valueOf(room), Fixtures.enteredRoom(main));

        List<EggGiftMessageBean> rows = MyApplication.getAppDatabase().globalMessageDao().loadAllEggGiftListMessage("gift");
        // Exactly one "gift" row, carrying Chris's room and name, shows the broadcast was stored
        // once.
        assertEquals(1, rows.size());
        assertEquals(room, rows.get(0).getRoomId());
        assertEquals("Chris", rows.get(0).getToName());
    }

    @Test
    public void smallGiftRunsTheTickerAndTheBanner() throws Exception {
        Fixtures.give(bella, "13800000002", chris, room, RING, 1);
        View root = main.findViewById(android.R.id.content);
        AppRun.until(() -> find(root, SmallAllServiceView.class) != null && find(root, GlobalGiftView.class) != null);
        // The small gift must not open the popup as well: either no popup was ever made, or it is
        // not showing.
        assertTrue(popup() == null || !popup().isShowing());

        GlobalGiftView banner = find(root, GlobalGiftView.class);
        assertEquals("Bella", ((TextView) banner.findViewById(R.id.fromName)).getText().toString());
        banner.findViewById(R.id.fromName).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        // Tapping the banner's sender name opens that sender's profile, with Bella's user id
        // passed as the userId extra.
        assertEquals(bella.get("user_id").getAsInt(), user.getIntExtra("userId", 0));

        // the gift banner shows its gift panel alone (not the egg win's 去围观)
        String small = AppRun.describe(find(root, SmallAllServiceView.class));
        assertFalse(small, small.contains("tv_luckly_goto"));
        find(root, SmallAllServiceView.class).findViewById(R.id.tv_gift_goto).performClick();
        assertEquals(String.valueOf(room), Fixtures.enteredRoom(main));
    }

    @Test
    public void bigEggWinShowsThePopupAndIsStored() throws Exception {
        // Bella gets 400000 diamonds for 10000 gold-hammer rounds. The fixed seed of 7 makes the
        // result repeat from run to run, and broadcast=1 asks for the win to be announced.
        BackendServer.grant("13800000002", 400000, 0);
        BackendServer.setRandomSeed(7);
        Fixtures.call(bella, "POST", "get_lucky", "count", "10000", "room_id", String.valueOf(room), "hammer_type", "gold",
                "broadcast", "1", "sign", "x");
        AppRun.until(() -> popup() != null && popup().isShowing());
        View card = popup().getContentView();
        assertEquals("Bella", ((TextView) card.findViewById(R.id.formUser_name_tv)).getText().toString());
        // The popup names the room after its owner, Chris, not after the winner.
        assertEquals("Chris的房间", ((TextView) card.findViewById(R.id.tv_room_name)).getText().toString());
        List<EggGiftMessageBean> rows = MyApplication.getAppDatabase().globalMessageDao().loadAllEggGiftListMessage("lucky");
        assertEquals(1, rows.size());
        assertEquals("Bella", rows.get(0).getFormName());
    }

    @Test
    public void smallGiftsAndForgedBroadcastsShowNothing() throws Exception {
        Fixtures.give(bella, "13800000002", chris, room, ROSE, 1);
        // A hand-built gift broadcast with a fresh timestamp and is_biggest_value set, but with a
        // signature of AAAA. Finding no popup and no stored row afterwards shows it was rejected.
        String forged = "{\"attach\":\"{\\\"id\\\":\\\"1\\\",\\\"type\\\":\\\"gift\\\",\\\"target_env\\\":\\\"sit\\\",\\\"timestamp\\\":"
                + System.currentTimeMillis() / 1000 + ",\\\"is_biggest_value\\\":true}\",\"ext\":\"{\\\"signature\\\":\\\"AAAA\\\"}\"}";
        ImServer.broadcast(forged);
        // A single idle pass handles both the ROSE gift and the forged message, because there is
        // nothing to poll for here.
        AppRun.idle();
        assertNull(popup());
        assertEquals(0, MyApplication.getAppDatabase().globalMessageDao().loadAllEggGiftListMessage("gift").size());
    }
}
