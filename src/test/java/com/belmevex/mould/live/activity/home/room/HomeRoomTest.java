package com.belmevex.mould.live.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.Fixtures;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.firstPagePackage.RoomListFgm;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B2–B6: the home page's room lists, banner, quick match, recent rooms and own room. */
@RunWith(RobolectricTestRunner.class)
public class HomeRoomTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
    }

    private void signIn() throws Exception {
        Fixtures.account("13800000001", "Alice");
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The room list page of this type (0 recommend, 1 girls, 2 boys, 3 interactive). */
    private View listPage(int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomListFgm && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no room list " + type);
    }

    private String enteredRoom() throws Exception {
        return Fixtures.enteredRoom(main);
    }

    @Test
    public void roomsByCategoryAndATapEntersTheRoom() throws Exception {
        int girls = Fixtures.tagRoom(Fixtures.account("13800000002", "Bella"), "girls");
        Fixtures.tagRoom(Fixtures.account("13800000003", "Chris"), "boys");
        signIn();
        main.findViewById(R.id.tv_girl_friend).performClick();
        AppRun.idle();
        View page = listPage(1);
        AppRun.until(() -> !Fixtures.texts(page, "Bella的房间").isEmpty());
        assertTrue(Fixtures.texts(page, "Chris的房间").isEmpty());
        Fixtures.tapText(page, "Bella的房间");
        assertEquals(String.valueOf(girls), enteredRoom());
    }

    @Test
    public void recommendHeaderShowsRoomsHostsOnMicAndLuckyWinners() throws Exception {
        JsonObject bella = Fixtures.account("13800000002", "Bella");
        int room = Fixtures.tagRoom(bella, "girls");
        Fixtures.enter(bella, room);
        Fixtures.call(bella, "PUT", "rooms/" + room + "/microphones/1", "acquire", bella.get("user_id").getAsString());
        JsonObject chris = Fixtures.account("13800000003", "Chris");
        standin.backend.BackendServer.grant("13800000003", 1000, 0);
        standin.backend.BackendServer.setRandomSeed(1);
        Fixtures.call(chris, "POST", "get_lucky", "count", "10", "room_id", String.valueOf(room), "hammer_type", "gold",
                "broadcast", "1", "sign", "x");
        signIn();
        View page = listPage(0);
        AppRun.until(() -> !Fixtures.texts(page, "Bella").isEmpty() && !Fixtures.texts(page, "Chris").isEmpty());
        assertEquals(1, Fixtures.texts(page, "Chris的房间").size());
        Fixtures.tapText(page, "Bella");
        assertEquals(String.valueOf(room), enteredRoom());
        Fixtures.tapText(page, "Chris");
        assertEquals(String.valueOf(room), enteredRoom());
    }

    @Test
    public void pullUpLoadsTheNextTwentyAndPullDownStartsOver() throws Exception {
        for (int i = 10; i < 32; i++) {
            Fixtures.tagRoom(Fixtures.account("138000000" + i, "G" + i), "girls");
        }
        signIn();
        main.findViewById(R.id.tv_girl_friend).performClick();
        AppRun.idle();
        androidx.recyclerview.widget.RecyclerView list = listPage(1).findViewById(R.id.recyclerView);
        // the list's first row is the (hidden) recommend header
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 + 20);
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = page(HomeRoomFgm.class).findViewById(R.id.refreshLayout);
        pull.autoLoadMore();
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 + 22);
        pull.autoRefresh();
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 + 20);
    }
}
