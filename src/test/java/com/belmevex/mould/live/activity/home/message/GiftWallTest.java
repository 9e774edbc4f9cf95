/*
 * Checks the gift wall from start to end. Bella gives Chris three of gift ROSE in her own room and
 * one of gift CASTLE in his room. Alice then signs in and opens the wall from the home room page.
 * The test expects the single CASTLE row above the three-ROSE row, each row naming the giver, and
 * the go-look button closing the wall and entering the room where that gift was given.
 */
package com.belmevex.mould.live.activity.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.Fixtures;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.HomeRoomFgm;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today's gift wall, and "go look" enters the room of a gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftWallTest {

    private static final int ROSE = 2;
    private static final int CASTLE = 8;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
    }

    @Test
    public void todaysGiftsBiggestFirstAndGoLookEntersTheRoom() throws Exception {
        JsonObject bella = Fixtures.account("13800000002", "Bella");
        JsonObject chris = Fixtures.account("13800000003", "Chris");
        int chrisRoom = Fixtures.roomOf(chris);
        Fixtures.give(bella, "13800000002", chris, Fixtures.roomOf(bella), ROSE, 3);
        Fixtures.give(bella, "13800000002", chris, chrisRoom, CASTLE, 1);
        // Alice is created only after both gifts are given, so she only views the wall and takes
        // part in neither gift.
        Fixtures.account("13800000001", "Alice");
        MainActivity main = (MainActivity) AppRun.signIn("13800000001", "password1");
        // Fragments are walked, not looked up by id, because the gift button lives inside the
        // HomeRoomFgm view.
        for (Fragment f : AppRun.fragments(main.getSupportFragmentManager())) {
            if (f instanceof HomeRoomFgm) {
                f.getView().findViewById(R.id.iv_home_gift).performClick();
            }
        }
        Activity wall = AppRun.next(main);
        assertTrue(wall instanceof GiftWallActivity);
        RecyclerView list = wall.findViewById(R.id.recyclerView);
        // Each give call yields its own row, so the two gifts from one giver to one receiver make
        // two rows, not one.
        AppRun.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("城堡x1", ((TextView) Fixtures.row(list, 0).findViewById(R.id.tv_final_gift_count)).getText().toString());
        assertEquals("玫瑰x3", ((TextView) Fixtures.row(list, 1).findViewById(R.id.tv_final_gift_count)).getText().toString());
        assertEquals("Bella", ((TextView) Fixtures.row(list, 0).findViewById(R.id.formNameTv)).getText().toString());

        // Row 0 is the CASTLE gift, which was given in chrisRoom, so go-look must enter chrisRoom
        // and not Bella's room, where the roses were given.
        Fixtures.row(list, 0).findViewById(R.id.goLookTv).performClick();
        assertTrue(wall.isFinishing());
        assertEquals(String.valueOf(chrisRoom), Fixtures.enteredRoom(main));
    }
}
