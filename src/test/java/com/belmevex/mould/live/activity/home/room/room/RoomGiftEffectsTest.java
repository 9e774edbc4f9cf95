/*
 * Robolectric tests drive the room screen against a backend whose state setUp resets, then
 * register Alice and Bob and read Alice's room id. Bob acts only through direct API calls, and the
 * tests wait on what Alice's screen shows: chat rows, a toast, or files on disk. Effects are
 * recorded by a hierarchy listener on the room background. Because each effect view is added and
 * removed within one looper run, the list of views added is the only lasting trace of an effect.
 */
package com.belmevex.mould.live.activity.home.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.view.gift.GiftView;
import com.belmevex.mould.live.view.gift.SvgaView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** Gift effects in the room (frame and SVGA gifts), switched off from the room menu; the gift files preloaded at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class RoomGiftEffectsTest {

    private JsonObject alice;
    private JsonObject bob;
    private int roomId;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000031", "password1", "Alice");
        bob = AppRun.member("13800000032", "password1", "Bob");
        // The room id comes from Alice's user record; bobGives and takeSeat both address this
        // room.
        roomId = AppRun.api(alice, "GET", "users/" + alice.get("user_id").getAsString()).getAsJsonObject().get("room_id").getAsInt();
    }

    /** Bob, seated in Alice's room, gives her a gift (as his own app would). */
    private void bobGives(int giftId) throws Exception {
        // The nonce changes with every call, so repeated gifts are never sent with the same value;
        // the recipient and mc_numbers are sent as JSON array text.
        AppRun.api(bob, "POST", "give_gifts", "gift_id", String.valueOf(giftId), "gift_num", "1", "nonce", "n" + System.nanoTime(),
                "room_id", String.valueOf(roomId), "to", "[" + alice.get("user_id").getAsString() + "]", "private", "0", "mc_numbers", "[0]");
    }

    /** The effect views the room puts up (they play out and go within one run of the looper). */
    private static List<String> effects(Activity room) {
        // The listener fills this same list as views are added, so callers keep the reference and
        // read it after later events.
        List<String> shown = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.roomBg)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only these two view types are recorded; any other view added to the background
                // is ignored.
                if (child instanceof GiftView || child instanceof SvgaView) {
                    shown.add(child.getClass().getSimpleName());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    private static boolean chatShows(Activity room, String line) {
        return AppRun.rows(room.findViewById(R.id.roomComentList)).contains(line);
    }

    @Test
    public void giftsPlayTheirEffectUntilTheOwnerSwitchesEffectsOff() throws Exception {
        BackendServer.grant("13800000032", 2000, 0);
        Activity room = AppRun.enterMyRoom(AppRun.signIn("13800000031", "password1"));
        AppRun.takeSeat(bob, roomId, 1);
        // The listener is attached only after entering and seating, so views added earlier are not
        // counted.
        List<String> effects = effects(room);

        bobGives(2);
        AppRun.until(() -> chatShows(room, "Bob 送给 Alice  玫瑰 x1"));
        bobGives(6);
        AppRun.until(() -> chatShows(room, "Bob 送给 Alice  钻戒 x1"));
        // The order shows that gift 2 added a GiftView and gift 6 an SvgaView.
        assertEquals(List.of("GiftView", "SvgaView"), effects);

        room.findViewById(R.id.roomMore).performClick();
        AppRun.idle();
        AppRun.tap(AppRun.window(), "关闭礼物特效");
        assertEquals("已关闭礼物特效", AppRun.toast());
        bobGives(3);
        AppRun.until(() -> chatShows(room, "Bob 送给 Alice  爱心 x1"));
        // The list is unchanged: gift 3 reached the chat but added no effect view.
        assertEquals(List.of("GiftView", "SvgaView"), effects);
    }

    @Test
    public void theMainScreenPreloadsEveryGiftFile() throws Exception {
        AppRun.signIn("13800000031", "password1");
        File dir = Common.getAppDirSVGA();
        // The loop below checks its files without waiting, so it relies on them being written by
        // the time this file is non-empty.
        AppRun.until(() -> new File(dir, "游艇").length() > 0);
        for (String gift : new String[]{"棒棒糖", "玫瑰", "钻戒", "城堡"}) {
            assertTrue(gift, new File(dir, gift).length() > 0);
        }
    }
}
