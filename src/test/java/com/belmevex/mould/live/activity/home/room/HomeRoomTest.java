/*
 * Tests the home page of the main screen: the room lists by category, the recommend header,
 * paging, the banner, quick match, recent rooms, followed hosts, entering one's own room and
 * locked rooms. Each test sets up accounts and rooms through Fixtures and BackendServer before
 * signing in, because the pages load on sign-in. Fixtures.enteredRoom reports which room the app
 * went into after a tap. The helpers find pages by fragment type or list type, and find rows by
 * the text they show.
 */
package com.belmevex.mould.live.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.Fixtures;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.firstPagePackage.RoomListFgm;
import com.belmevex.mould.live.activity.home.user.UserFragment;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FocusActivity;
import com.belmevex.mould.live.dialog.InputRoomPwsDialog;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** The home page's room lists, banner, quick match, recent rooms and own room. */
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
        // Returns the first matching fragment's view. It fails with an AssertionError, not null,
        // when none is present.
        for (Fragment f : AppRun.fragments(main.getSupportFragmentManager())) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The room list page of this type (0 recommend, 1 girls, 2 boys, 3 interactive). */
    private View listPage(int type) {
        for (Fragment f : AppRun.fragments(main.getSupportFragmentManager())) {
            // Several RoomListFgm pages exist at once, told apart only by the type argument they
            // were created with.
            if (f instanceof RoomListFgm && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no room list " + type);
    }

    /** The list row that shows this text. */
    private static View row(View list, String text) {
        // The text must show inside a RecyclerView row. With no matching view, get(0) fails, and
        // the walk up the parents stops only at a direct child of a RecyclerView.
        View v = Fixtures.texts(list, text).get(0);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private String enteredRoom() throws Exception {
        return Fixtures.enteredRoom(main);
    }

    @Test
    public void roomsByCategoryAndATapEntersTheRoom() throws Exception {
        // Only Bella's room is tagged girls, so the girls page must list it and not Chris's boys
        // room.
        int girls = Fixtures.tagRoom(Fixtures.account("13800000002", "Bella"), "girls");
        Fixtures.tagRoom(Fixtures.account("13800000003", "Chris"), "boys");
        signIn();
        main.findViewById(R.id.tv_girl_friend).performClick();
        // The category tab is tapped and the looper idled before the page is looked up, so the
        // page's fragment exists.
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
        // Bella takes microphone 1 in her room, so the header lists her as a host on the mic, with
        // the drawable checked below.
        Fixtures.call(bella, "PUT", "rooms/" + room + "/microphones/1", "acquire", bella.get("user_id").getAsString());
        JsonObject chris = Fixtures.account("13800000003", "Chris");
        BackendServer.grant("13800000003", 1000, 0);
        BackendServer.setRandomSeed(3);
        // Chris wins a gold draw in Bella's room with a fixed seed, so the header lists him among
        // the lucky winners, linked to that room.
        Fixtures.call(chris, "POST", "get_lucky", "count", "30", "room_id", String.valueOf(room), "hammer_type", "gold",
                "broadcast", "1", "sign", "x");
        signIn();
        View page = listPage(0);
        AppRun.until(() -> !Fixtures.texts(page, "Bella").isEmpty() && !Fixtures.texts(page, "Chris").isEmpty());
        // Chris's own room must appear exactly once on the recommend page.
        assertEquals(1, Fixtures.texts(page, "Chris的房间").size());
        TextView host = Fixtures.texts(page.findViewById(R.id.recyclerViewSelectMe), "Bella").get(0);
        // Index 2 of getCompoundDrawables is the right-hand drawable. A positive width means it
        // was given bounds and is drawn next to the host's name.
        assertTrue(host.getCompoundDrawables()[2].getBounds().width() > 0);
        Fixtures.tapText(page, "Bella");
        assertEquals(String.valueOf(room), enteredRoom());
        Fixtures.tapText(page, "Chris");
        // Both the host and the lucky winner lead to Bella's room, where each took part.
        assertEquals(String.valueOf(room), enteredRoom());
    }

    @Test
    public void pullUpLoadsTheNextTwentyAndPullDownStartsOver() throws Exception {
        // Makes 22 accounts, numbers ending 10 to 31, each with a room tagged girls: one full page
        // of 20 and 2 more.
        for (int i = 10; i < 32; i++) {
            Fixtures.tagRoom(Fixtures.account("138000000" + i, "G" + i), "girls");
        }
        signIn();
        main.findViewById(R.id.tv_girl_friend).performClick();
        AppRun.idle();
        RecyclerView list = listPage(1).findViewById(R.id.recyclerView);
        // the list's first row is the (hidden) recommend header
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 + 20);
        SmartRefreshLayout pull = page(HomeRoomFgm.class).findViewById(R.id.refreshLayout);
        pull.autoLoadMore();
        // Loading more adds the remaining 2, and refreshing starts over with the first 20.
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 + 22);
        pull.autoRefresh();
        AppRun.until(() -> list.getAdapter().getItemCount() == 1 + 20);
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        signIn();
        Banner banner = page(HomeRoomFgm.class).findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The banner's first child is its ViewPager, and the test waits until both banner pages
        // are in its adapter.
        AppRun.until(() -> pages.getAdapter().getCount() == 2);
        pages.getChildAt(0).performClick();
        Activity web = AppRun.next(main);
        assertTrue(web instanceof WebActivity);
        // The banner page opens WebActivity, with its title and a URL ending in the activity page
        // passed as extras. The title must show once on that screen.
        assertEquals("新人福利", web.getIntent().getStringExtra("topStr"));
        assertTrue(web.getIntent().getStringExtra("url").endsWith("static/activity.html"));
        assertEquals(1, Fixtures.texts(web.getWindow().getDecorView(), "新人福利").size());
    }

    @Test
    public void quickMatchEntersABusyRoom() throws Exception {
        JsonObject bella = Fixtures.account("13800000002", "Bella");
        int busy = Fixtures.roomOf(bella);
        // Bella is inside her own room and Chris has an account but is not in a room, so quick
        // match must pick Bella's room.
        Fixtures.enter(bella, busy);
        Fixtures.account("13800000003", "Chris");
        signIn();
        page(HomeRoomFgm.class).findViewById(R.id.iv_connection).performClick();
        assertEquals(String.valueOf(busy), Fixtures.enteredRoom(main));
    }

    @Test
    public void quickMatchWithNoOpenRoomShowsTheServerMessage() throws Exception {
        JsonObject alice = Fixtures.account("13800000001", "Alice");
        // Alice's own room is locked and no other room exists, so quick match has no room to enter
        // and shows the server's message.
        Fixtures.call(alice, "PUT", "rooms/" + Fixtures.roomOf(alice), "password", "1234");
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
        page(HomeRoomFgm.class).findViewById(R.id.iv_connection).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("暂无其他房间", AppRun.toast());
    }

    @Test
    public void recentRoomsAreListedDeletedAndCleared() throws Exception {
        JsonObject alice = Fixtures.account("13800000001", "Alice");
        int bellaRoom = Fixtures.roomOf(Fixtures.account("13800000002", "Bella"));
        int chrisRoom = Fixtures.roomOf(Fixtures.account("13800000003", "Chris"));
        // Alice enters two rooms on the server before signing in, so both show up as her recent
        // rooms.
        Fixtures.enter(alice, bellaRoom);
        Fixtures.enter(alice, chrisRoom);
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
        main.findViewById(R.id.tv_lately).performClick();
        AppRun.idle();
        View lately = page(LatelyFgm.class);
        AppRun.until(() -> !Fixtures.texts(lately, "Bella的房间").isEmpty() && !Fixtures.texts(lately, "Chris的房间").isEmpty());

        row(lately, "Bella的房间").findViewById(R.id.view_bg).performClick();
        assertEquals(String.valueOf(bellaRoom), Fixtures.enteredRoom(main));

        row(lately, "Chris的房间").findViewById(R.id.iv_delete).performClick();
        AppRun.until(() -> "删除成功".equals(AppRun.toast()));
        // Deleting removes the track on the server too, leaving one of the two.
        assertEquals(1, Fixtures.call(alice, "GET", "room_mytracks").getAsJsonObject().getAsJsonArray("trackrooms").size());

        main.findViewById(R.id.iv_clear_history).performClick();
        AppRun.idle();
        // The clear-all button shows a confirm dialog. Only its sure button clears both the list
        // and the server's tracks.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清除全部足迹?", ((TextView) confirm.findViewById(R.id.title_tv)).getText().toString());
        confirm.findViewById(R.id.sure_tv).performClick();
        AppRun.until(() -> "清除成功".equals(AppRun.toast()));
        AppRun.until(() -> Fixtures.texts(lately, "Bella的房间").isEmpty());
        assertEquals(0, Fixtures.call(alice, "GET", "room_mytracks").getAsJsonObject().getAsJsonArray("trackrooms").size());
    }

    @Test
    public void twoRecentRoomsDeletedOneAfterTheOtherLeaveTheThird() throws Exception {
        JsonObject alice = Fixtures.account("13800000001", "Alice");
        Fixtures.enter(alice, Fixtures.roomOf(Fixtures.account("13800000002", "Bella")));
        Fixtures.enter(alice, Fixtures.roomOf(Fixtures.account("13800000003", "Chris")));
        Fixtures.enter(alice, Fixtures.roomOf(Fixtures.account("13800000004", "Dave")));
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
        main.findViewById(R.id.tv_lately).performClick();
        AppRun.idle();
        RecyclerView lately = main.findViewById(R.id.traceRecyclerView);
        AppRun.until(() -> !Fixtures.texts(lately, "Bella的房间").isEmpty() && !Fixtures.texts(lately, "Dave的房间").isEmpty());

        row(lately, "Dave的房间").findViewById(R.id.iv_delete).performClick();
        AppRun.until(() -> "删除成功".equals(AppRun.toast()));
        // the rows below the deleted one keep the position they were bound at
        row(lately, "Bella的房间").findViewById(R.id.iv_delete).performClick();
        // AppRun.answered runs right after the second delete, so the list shrinks to one item as
        // soon as the delete is answered.
        AppRun.answered();
        assertEquals(1, lately.getAdapter().getItemCount());
        AppRun.until(() -> Fixtures.texts(lately, "Bella的房间").isEmpty());
        // Of the three recent rooms, deleting Dave's and then Bella's must leave only Chris's,
        // both on screen and on the server.
        assertEquals(1, Fixtures.texts(lately, "Chris的房间").size());
        assertEquals(1, Fixtures.call(alice, "GET", "room_mytracks").getAsJsonObject().getAsJsonArray("trackrooms").size());
    }

    @Test
    public void followedHostsWhoAreLiveLeadToTheirRoom() throws Exception {
        JsonObject alice = Fixtures.account("13800000001", "Alice");
        JsonObject bella = Fixtures.account("13800000002", "Bella");
        int room = Fixtures.roomOf(bella);
        Fixtures.enter(bella, room);
        // Alice follows Bella while Bella is inside her own room, so the recent page's
        // followed-host header shows her.
        Fixtures.call(alice, "POST", "follow", "user_id", bella.get("user_id").getAsString());
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
        main.findViewById(R.id.tv_lately).performClick();
        AppRun.idle();
        View lately = page(LatelyFgm.class);
        AppRun.until(() -> lately.findViewById(R.id.cl_follow_head).getVisibility() == View.VISIBLE
                && !Fixtures.texts(lately, "Bella").isEmpty());
        Fixtures.tapText(lately, "Bella");
        assertEquals(String.valueOf(room), Fixtures.enteredRoom(main));
        // Look more does not enter a room. It starts FocusActivity with type "follow", read from
        // the started intent.
        lately.findViewById(R.id.tv_look_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("follow", more.getStringExtra("type"));
    }

    @Test
    public void ownRoomWantsRealNameFirst() throws Exception {
        // Alice was never verified, so the own-room entry asks for verification first, and the
        // alert's positive button leads to AuthUserActivity.
        signIn();
        page(HomeFragment.class).findViewById(R.id.my_room).performClick();
        AppRun.idle();
        // The my_room button opens a popup, from which tv_my_home is the own-room entry.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_my_home).performClick();
        AppRun.idle();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthUserActivity.class.getName(), auth.getComponent().getClassName());
    }

    @Test
    public void verifiedUserOpensOwnRoomFromHomeAndMinePages() throws Exception {
        JsonObject alice = Fixtures.account("13800000001", "Alice");
        // Fixtures.verify for Alice's account is called before she signs in.
        Fixtures.verify(alice, "13800000001");
        int own = Fixtures.roomOf(alice);
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
        page(HomeFragment.class).findViewById(R.id.my_room).performClick();
        AppRun.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_my_home).performClick();
        assertEquals(String.valueOf(own), Fixtures.enteredRoom(main));
        // The own room opens from three places: the home popup, the homeMyHouse button and the
        // user page's myRoomIv.
        main.findViewById(R.id.homeMyHouse).performClick();
        assertEquals(String.valueOf(own), Fixtures.enteredRoom(main));
        main.findViewById(R.id.ll_four).performClick();
        AppRun.idle();
        page(UserFragment.class).findViewById(R.id.myRoomIv).performClick();
        assertEquals(String.valueOf(own), Fixtures.enteredRoom(main));
    }

    @Test
    public void lockedRoomAsksForItsPasswordAndAWrongOneIsRefused() throws Exception {
        JsonObject bella = Fixtures.account("13800000002", "Bella");
        int room = Fixtures.tagRoom(bella, "girls");
        Fixtures.call(bella, "PUT", "rooms/" + room, "password", "1234");
        signIn();
        main.findViewById(R.id.tv_girl_friend).performClick();
        AppRun.idle();
        View page = listPage(1);
        AppRun.until(() -> !Fixtures.texts(page, "Bella的房间").isEmpty());

        Fixtures.tapText(page, "Bella的房间");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof InputRoomPwsDialog && ask.isShowing());
        ((EditText) ask.findViewById(R.id.input_pwd_code)).setText("9999");
        ask.findViewById(R.id.btn_enter).performClick();
        AppRun.until(() -> "进入房间失败".equals(AppRun.toast()));
        assertEquals(0, Fixtures.roomsStarted(main));

        // The second tap reuses the dialog captured after the first tap, not a fresh lookup of the
        // latest dialog. With the right password, it enters the room.
        Fixtures.tapText(page, "Bella的房间");
        ((EditText) ask.findViewById(R.id.input_pwd_code)).setText("1234");
        ask.findViewById(R.id.btn_enter).performClick();
        assertEquals(String.valueOf(room), Fixtures.enteredRoom(main));
    }
}
