package com.belmevex.mould.live.activity.home.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.agora.rtc.AgoraCloud;
import standin.im.ImServer;

/** Area C, the voice room's core: enter, switch, chat, seats, mute, people, notice, cards, follow, leave, live state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoomCoreTest {

    private JsonObject bob;
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        bob = AppRun.member("13800000002", "password1", "Bob");
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    private static String id(JsonObject session) {
        return session.get("user_id").getAsString();
    }

    private String roomOf(JsonObject session) throws Exception {
        return AppRun.api(session, "GET", "users/" + id(session)).getAsJsonObject().get("room_id").getAsString();
    }

    /** Alice signs in and taps the first room of the home list; returns the room once IM has let her in. */
    private Activity enterFromList() throws Exception {
        Activity main = AppRun.signIn("13800000001", "password1");
        AppRun.until(() -> {
            RecyclerView list = main.findViewById(R.id.recommend_recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        ((RecyclerView) main.findViewById(R.id.recommend_recyclerView)).getChildAt(0).performClick();
        Activity room = AppRun.next(main, RoomNewActivity.class);
        String roomId = ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString().substring(3);
        AppRun.until(() -> ImServer.roomMembers(roomId).contains(id(alice)));
        return room;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** C1: from the room list into Bob's room: its name, id, owner seat, seats and last messages; IM, voice and server joined. */
    @Test
    public void enterFromRoomListShowsTheRoomAndJoinsIt() throws Exception {
        String roomId = roomOf(bob);
        ImServer.sendRoomText(roomId, id(bob), "大家好");
        Activity room = enterFromList();
        assertEquals("Bob的房间", text(room, R.id.room_name));
        assertEquals("ID:" + roomId, text(room, R.id.tv_room_id));
        assertEquals("Bob (房主)", text(room, R.id.seatOwner_name));
        assertEquals(8, ((RecyclerView) room.findViewById(R.id.roomSeatRecycleView)).getAdapter().getItemCount());
        AppRun.until(() -> AppRun.describe(room.findViewById(R.id.roomComentList)).contains("大家好"));
        AgoraCloud.Member voice = AgoraCloud.getMember("room_" + roomId, Integer.parseInt(id(alice)));
        assertFalse(voice.broadcaster);
        AppRun.until(() -> {
            try {
                return AppRun.api(bob, "GET", "rooms/" + roomId).getAsJsonObject().get("online_user_count").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
