/*
 * Checks that an emoji chosen in the room's emoji panel for Bob's seat animates on that seat only
 * and reaches the room over IM. Alice sits in her own room, and Bob takes seat 1 through the API.
 * After the panel targets Bob and picks the dice emoji, the test reads the seat list and the last
 * IM content sent to the room.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.im.ImServer;

/** An emoji sent from the room's emoji panel to a chosen seat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EmojiPopupWindowTest {

    private JsonObject alice;
    private JsonObject bob;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000061", "password1", "Alice");
        bob = AppRun.member("13800000062", "password1", "Bob");
    }

    @Test
    public void emojiShowsOnTheChosenSeatAndGoesToTheRoom() throws Exception {
        Activity room = AppRun.enterMyRoom(AppRun.signIn("13800000061", "password1"));
        // The room id is kept as an int for takeSeat, and it is turned into a string for the IM
        // lookup later.
        int roomId = AppRun.api(alice, "GET", "users/" + alice.get("user_id").getAsString()).getAsJsonObject().get("room_id").getAsInt();
        // Bob takes seat 1 on the server, and the room picks this up.
        AppRun.takeSeat(bob, roomId, 1);
        RecyclerView seats = room.findViewById(R.id.roomSeatRecycleView);
        // Waits for the seat list to show Bob before the panel is opened, so the panel can list
        // him.
        AppRun.until(() -> AppRun.shows(seats, "Bob"));

        // the owner's profile, listed first, comes in its own answer
        AppRun.answered();
        AppRun.tap(room.findViewById(R.id.roomEmoji));
        View panel = AppRun.window();
        // the mic users: the owner first, then Bob
        AppRun.row((RecyclerView) panel.findViewById(R.id.micRecycleView), 1).findViewById(R.id.micImg).performClick();
        // Picks the dice emoji by its label.
        AppRun.pick(panel, "骰子");

        // The seat list's first row is mic position 1, Bob's seat. The owner's seat is the
        // separate roomSeat view checked below.
        SVGAImageView shown = AppRun.row(seats, 0).findViewById(R.id.emojiImg);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The animation starts later than the view becomes visible, so it is awaited.
        AppRun.until(shown::isAnimating);
        // The owner's seat must not show the emoji.
        assertTrue(room.findViewById(R.id.roomSeat).findViewById(R.id.emojiImg).getVisibility() != View.VISIBLE);
        // what the others in the room receive (the emoji message is JSON inside the attachment's JSON)
        List<String> sent = ImServer.roomContents(String.valueOf(roomId));
        // Turns \" back into " so the fields of the inner JSON can be matched as plain text.
        String last = sent.get(sent.size() - 1).replace("\\\"", "\"");
        assertTrue(last, last.contains("\"micPosition\":\"1\"") && last.contains("\"id\":\"shaizi\""));
    }
}
