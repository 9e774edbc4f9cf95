/*
 * Exercises the user detail page. Most tests reach Bob's page through Alice's follow list: setUp
 * registers both members, and a helper makes Alice follow Bob so his row exists. Server state is
 * seeded and checked through AppRun.as calls made as either member. The screen is driven by clicks
 * and by waits on text that the page fills asynchronously. The tests cover the profile, room card
 * and dynamics, a dynamics tap made before the profile answer arrives, entering a password room,
 * follow and unfollow, a refused follow, report, block, received gifts, and Alice's own page.
 */
package com.belmevex.mould.live.activity.home.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belmevex.mould.live.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A user's page, follow / unfollow, report and block. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    private JsonObject alice;
    private JsonObject bob;
    /**
     * Bob's id as a string. It is used in request paths and as the target of follow, block and
     * gift calls.
     */
    private String bobId;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
        bob = AppRun.member("13800000002", "password1", "Bob");
        bobId = bob.get("user_id").getAsString();
    }

    /** Alice taps Bob's row in her follow list (Mine → 关注 → the row); returns the follow list. */
    private Activity tapBobInFollows() throws Exception {
        // The follow is made on the server before the Mine page loads, so Bob is the only row in
        // the follow list; the tap at index 0 relies on this.
        AppRun.as(alice, "POST", "follow", "user_id", bobId);
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.userFocusTv).performClick();
        Activity focus = AppRun.next(main);
        RecyclerView list = focus.findViewById(R.id.recyclerView);
        // Waits for the list to be populated before tapping row 0.
        AppRun.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Returns the follow list rather than the page, so callers can either take the next
        // activity or build the started one themselves.
        return focus;
    }

    /** Alice opens Bob's page from her follow list. */
    private Activity openBobFromFollows() throws Exception {
        Activity focus = tapBobInFollows();
        Activity page = AppRun.next(focus);
        // Both waits are needed. The name shows that the profile arrived, and 已关注 shows that the
        // follow state was applied, so every test starts from a loaded, followed page.
        AppRun.until(() -> text(page, R.id.userDetailName).equals("Bob"));
        AppRun.until(() -> text(page, R.id.userFocus).equals("已关注"));
        return page;
    }

    @Test
    public void showsProfileRoomAndDynamicsAndRecordsTheVisit() throws Exception {
        // Signature, post and room entry are all seeded before the page opens, so its first load
        // already carries them.
        AppRun.as(bob, "PUT", "users/" + bobId, "signature", "hello there");
        AppRun.as(bob, "POST", "useraddpost", "content", "first post");
        AppRun.as(bob, "POST", "rooms/" + bob.get("room_id").getAsString() + "/enter");
        Activity page = openBobFromFollows();
        assertEquals("hello there", text(page, R.id.userDetailSign));
        // The fans count is 1 because Alice follows Bob.
        assertEquals("1", text(page, R.id.userDetailFans));
        // The expected label has two spaces after the colon.
        assertEquals("ID:  " + bobId, text(page, R.id.userAcountId));
        assertEquals(View.VISIBLE, page.findViewById(R.id.showRoomInfo).getVisibility());
        assertEquals("Bob的房间", text(page, R.id.roomName));
        // Bob shows as online because he entered his own room above.
        assertEquals("在线", text(page, R.id.liveState));
        AppRun.until(() -> text(page, R.id.dynamicTv).equals("动态(1)"));
        // The edit control is hidden on another user's page.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.userDetailEdit).getVisibility());
        // Opening the page recorded Alice as one visitor of Bob.
        assertEquals(1, AppRun.as(bob, "GET", "my_visitors").get("count").getAsInt());
        page.findViewById(R.id.dynamicTv).performClick();
        AppRun.idle();
        RecyclerView posts = page.findViewById(R.id.listRecyclerView);
        // Tapping the dynamics tab fills the shared recycler with Bob's single post.
        AppRun.until(() -> posts.getChildCount() == 1);
        assertEquals("first post", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void dynamicsTabTappedBeforeTheProfileAnswersShowsThePosts() throws Exception {
        AppRun.as(bob, "POST", "useraddpost", "content", "first post");
        Activity focus = tapBobInFollows();
        // the page is opened without running the main looper, so the profile's answer waits there
        ActivityController<UserDetailActivity> opened = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(focus).getNextStartedActivity()).create().start().resume();
        Activity page = opened.get();
        // The empty name proves that the profile answer has not been applied when the tab is
        // tapped.
        assertEquals("", text(page, R.id.userDetailName));
        page.findViewById(R.id.dynamicTv).performClick();
        // The activity is made visible only after the tap, so the profile answer is handled after
        // the tab choice; the posts must still appear.
        opened.visible();
        RecyclerView posts = page.findViewById(R.id.listRecyclerView);
        AppRun.until(() -> posts.getChildCount() == 1);
        assertEquals("first post", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void roomCardEntersThePasswordRoomWithItsPassword() throws Exception {
        String room = bob.get("room_id").getAsString();
        // With a password set, tapping the room card opens a password dialog instead of entering
        // directly.
        AppRun.as(bob, "PUT", "rooms/" + room, "password", "1234");
        AppRun.as(bob, "POST", "rooms/" + room + "/enter");
        Activity page = openBobFromFollows();
        page.findViewById(R.id.showRoomInfo).performClick();
        AppRun.idle();
        View dialog = AppRun.dialog();
        ((EditText) dialog.findViewById(R.id.input_pwd_code)).setText("9999");
        dialog.findViewById(R.id.btn_enter).performClick();
        // The wrong password brings the dialog back, and the page stays open.
        AppRun.until(() -> AppRun.showingDialog() != null);
        assertFalse(page.isFinishing());
        View again = AppRun.dialog();
        ((EditText) again.findViewById(R.id.input_pwd_code)).setText("1234");
        again.findViewById(R.id.btn_enter).performClick();
        // Entering with the right password ends with the detail page finishing.
        AppRun.until(page::isFinishing);
    }

    @Test
    public void followAndUnfollowChangeButtonFansAndServer() throws Exception {
        Activity page = openBobFromFollows();
        // Bob is in no room: his page shows no room card
        assertFalse(page.findViewById(R.id.roomName).isShown());
        // The page opened as followed, so this first tap unfollows.
        page.findViewById(R.id.userFocus).performClick();
        AppRun.until(() -> text(page, R.id.userFocus).equals("关注"));
        assertEquals("0", text(page, R.id.userDetailFans));
        // After the unfollow, the server reports an empty relationship and the fans count drops to
        // 0.
        assertEquals("", AppRun.as(alice, "GET", "relationship/" + bobId).get("relationship").getAsString());
        AppRun.idle();
        page.findViewById(R.id.userFocus).performClick();
        AppRun.until(() -> text(page, R.id.userFocus).equals("已关注"));
        assertEquals("1", text(page, R.id.userDetailFans));
        // Following again restores 已关注, a fans count of 1, and the server relationship
        // "following".
        assertEquals("following", AppRun.as(alice, "GET", "relationship/" + bobId).get("relationship").getAsString());
    }

    @Test
    public void followRefusedByServerShowsItsMessage() throws Exception {
        Activity page = openBobFromFollows();
        page.findViewById(R.id.userFocus).performClick();
        AppRun.until(() -> text(page, R.id.userFocus).equals("关注"));
        // Bob blocks Alice between the two taps, so her second follow is refused by the server.
        AppRun.as(bob, "POST", "blacklist", "user_id", alice.get("user_id").getAsString());
        AppRun.idle();
        page.findViewById(R.id.userFocus).performClick();
        // The server's refusal text is shown as a toast, and the button keeps 关注.
        AppRun.until(() -> "对方已将你拉黑".equals(AppRun.toast()));
        assertEquals("关注", text(page, R.id.userFocus));
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        Activity page = openBobFromFollows();
        // userMore opens a menu dialog; report opens a second dialog of reasons, and tap picks the
        // row by its text.
        page.findViewById(R.id.userMore).performClick();
        AppRun.idle();
        AppRun.dialog().findViewById(R.id.reportTv).performClick();
        AppRun.idle();
        AppRun.tap(AppRun.dialog(), "广告骚扰");
        AppRun.until(() -> "举报成功".equals(AppRun.toast()));
    }

    @Test
    public void blockPutsTheUserOnMyBlacklist() throws Exception {
        Activity page = openBobFromFollows();
        page.findViewById(R.id.userMore).performClick();
        AppRun.idle();
        AppRun.dialog().findViewById(R.id.blockTv).performClick();
        AppRun.idle();
        // 拉黑 is the entry chosen in the second dialog.
        AppRun.tap(AppRun.dialog(), "拉黑");
        AppRun.until(() -> "拉黑成功".equals(AppRun.toast()));
        assertEquals(1, AppRun.as(alice, "GET", "blacklist").get("count").getAsInt());
        // After the block, Alice's blacklist holds one entry. Bob's relationship with Alice, who
        // followed him earlier, now comes back empty.
        assertEquals("", AppRun.as(bob, "GET", "relationship/" + alice.get("user_id").getAsString()).get("relationship").getAsString());
    }

    @Test
    public void anotherUsersPageShowsTheGiftsHeReceived() throws Exception {
        // Alice gets a balance before sending three of gift 2 to Bob.
        standin.backend.BackendServer.grant("13800000001", 100, 0);
        AppRun.as(alice, "POST", "give_gifts", "gift_id", "2", "gift_num", "3", "to", "[" + bobId + "]");
        Activity page = openBobFromFollows();
        // On another user's page, the shared recycler lists that user's received gifts.
        RecyclerView gifts = page.findViewById(R.id.listRecyclerView);
        AppRun.until(() -> gifts.getChildCount() == 1);
        assertEquals("text giftCount: ×3\ntext giftName: 玫瑰\n", AppRun.describe(gifts));
    }

    @Test
    public void myOwnPageShowsEditAndMyReceivedGifts() throws Exception {
        AppRun.as(bob, "GET", "users/" + bobId);
        standin.backend.BackendServer.grant("13800000002", 100, 0);
        AppRun.as(bob, "POST", "give_gifts", "gift_id", "2", "gift_num", "3", "to", "[" + alice.get("user_id").getAsString() + "]");
        Activity main = AppRun.mine("13800000001", "password1");
        // The header area of the Mine page opens Alice's own detail page.
        main.findViewById(R.id.mineTop_bg).performClick();
        Activity page = AppRun.next(main);
        AppRun.until(() -> text(page, R.id.userDetailName).equals("Alice"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.userDetailEdit).getVisibility());
        // Her own page shows the edit control and removes the follow button entirely (GONE, not
        // INVISIBLE).
        assertEquals(View.GONE, page.findViewById(R.id.userFocus).getVisibility());
        RecyclerView gifts = page.findViewById(R.id.listRecyclerView);
        AppRun.until(() -> gifts.getChildCount() == 1);
        // Her own page lists the three roses she received from Bob.
        assertEquals("text giftCount: ×3\ntext giftName: 玫瑰\n", AppRun.describe(gifts));
    }
}
