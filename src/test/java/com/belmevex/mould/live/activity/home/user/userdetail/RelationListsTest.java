/*
 * Seeds follows, visits and identity verification through the backend as three members. It then
 * opens each relation list from Alice's Mine page and reads the names in its rows. open signs in,
 * keeps the Mine activity in main so its counts can be checked later, and waits until the list
 * shows either its empty message or rows. names joins the fansName text of the attached rows in
 * screen order; in these tests the member acted on later is listed first. Visitor tests also
 * confirm the server's my_visitors count after deletions.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Following and followed rooms, fans, friends, visitors: the lists behind the Mine page's counts. */
@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {

    private JsonObject alice;
    private JsonObject bob;
    private JsonObject carol;
    private String aliceId;
    /**
     * Set by open; the visitor tests read userVisitorNumTv from it while the list is on top.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
        bob = AppRun.member("13800000002", "password1", "Bob");
        carol = AppRun.member("13800000003", "password1", "Carol");
        aliceId = alice.get("user_id").getAsString();
    }

    private static String id(JsonObject session) {
        return session.get("user_id").getAsString();
    }

    /** Mine → the entry → the list screen, once its first page has arrived. */
    private Activity open(int entry) throws Exception {
        main = AppRun.mine("13800000001", "password1");
        main.findViewById(entry).performClick();
        Activity list = AppRun.next(main);
        // Waiting for either outcome lets one helper serve both empty and filled lists.
        AppRun.until(() -> text(list, R.id.noFans).startsWith("暂无")
                || ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() > 0);
        // One more idle lets remaining layout finish before rows are read.
        AppRun.idle();
        return list;
    }

    private static String names(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        // This reads attached child views, not adapter items; that is enough for the two or three
        // rows these tests produce.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(((TextView) rv.getChildAt(i).findViewById(R.id.fansName)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    private static void verifyRealName(JsonObject who, String phone) throws Exception {
        // Requests an identity_verify code first, because the PUT below submits
        // BackendServer.lastCode for that phone, which exists only after this request.
        AppRun.as(who, "GET", "verification?identity_type=phone&identifier=" + phone + "&verification_type=identity_verify");
        AppRun.as(who, "PUT", "accounts", "real_name", "张三", "id_number", "110101199001011234", "phone", phone,
                "verification_code", BackendServer.lastCode(phone), "verification_type", "identity_verify");
    }

    @Test
    public void followingListsWhomIFollowAndOpensTheirPage() throws Exception {
        AppRun.as(alice, "POST", "follow", "user_id", id(bob));
        AppRun.as(alice, "POST", "follow", "user_id", id(carol));
        Activity list = open(R.id.userFocusTv);
        assertEquals("全部关注", text(list, R.id.topText));
        // Carol was followed after Bob and is listed first.
        assertEquals("Carol Bob", names(list));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The second row, Bob, starts UserDetailActivity with his numeric id in the userId extra.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Integer.parseInt(id(bob)), page.getIntExtra("userId", 0));
    }

    @Test
    public void followedRoomsKeepOnlyVerifiedHosts() throws Exception {
        // Only Bob is verified, so Carol is followed but left out of the room list.
        verifyRealName(bob, "13800000002");
        AppRun.as(alice, "POST", "follow", "user_id", id(bob));
        AppRun.as(alice, "POST", "follow", "user_id", id(carol));
        // Bob entering his own room makes it live with one occupant, which the row shows as 1.
        AppRun.as(bob, "POST", "rooms/" + bob.get("room_id").getAsString() + "/enter");
        Activity list = open(R.id.collectionRoomIv);
        assertEquals("关注的房间", text(list, R.id.topText));
        assertEquals("Bob", names(list));
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("开播中", ((TextView) row.findViewById(R.id.tv_palying)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.roomListNum)).getText().toString());
    }

    @Test
    public void fansListsWhoFollowsMe() throws Exception {
        AppRun.as(bob, "POST", "follow", "user_id", aliceId);
        AppRun.as(carol, "POST", "follow", "user_id", aliceId);
        Activity list = open(R.id.userFansTv);
        assertEquals("粉丝列表", text(list, R.id.topText));
        assertEquals("Carol Bob", names(list));
    }

    @Test
    public void friendsAreMutualFollows() throws Exception {
        AppRun.as(bob, "POST", "follow", "user_id", aliceId);
        // Alice and Bob follow each other; Carol only follows Alice, so she is a fan and not a
        // friend.
        AppRun.as(alice, "POST", "follow", "user_id", id(bob));
        AppRun.as(carol, "POST", "follow", "user_id", aliceId);
        Activity list = open(R.id.userFriendTv);
        assertEquals("好友列表", text(list, R.id.topText));
        assertEquals("Bob", names(list));
    }

    @Test
    public void emptyListSaysSo() throws Exception {
        Activity list = open(R.id.userFansTv);
        assertEquals(View.VISIBLE, list.findViewById(R.id.noFans).getVisibility());
        assertEquals("暂无粉丝", text(list, R.id.noFans));
    }

    @Test
    public void deletingOneVisitorUpdatesListServerAndCount() throws Exception {
        // Each profile GET by another member records a visit to Alice.
        AppRun.as(bob, "GET", "users/" + aliceId + "?need_online_room=1");
        AppRun.as(carol, "GET", "users/" + aliceId + "?need_online_room=1");
        Activity list = open(R.id.userVisitorTv);
        assertEquals("Carol Bob", names(list));
        // The count sits on main behind the list and loads on its own, so wait for it to reach 2.
        AppRun.until(() -> text(main, R.id.userVisitorNumTv).equals("2"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The first row, Carol, is deleted; wait for the success toast, then idle so the list and
        // the Mine count refresh.
        AppRun.until(() -> "删除成功".equals(AppRun.toast()));
        AppRun.idle();
        assertEquals("Bob", names(list));
        assertEquals("1", text(main, R.id.userVisitorNumTv));
        // The server agrees that one visitor remains.
        assertEquals(1, AppRun.as(alice, "GET", "my_visitors").get("count").getAsInt());
    }

    @Test
    public void clearingAllVisitorsAsksThenEmptiesTheList() throws Exception {
        AppRun.as(bob, "GET", "users/" + aliceId);
        Activity list = open(R.id.userVisitorTv);
        // topRight clears all visitors, but only after the dialog's sure_tv confirms.
        list.findViewById(R.id.topRight).performClick();
        AppRun.idle();
        AppRun.dialog().findViewById(R.id.sure_tv).performClick();
        AppRun.until(() -> "清除成功".equals(AppRun.toast()));
        // The list empties asynchronously after the toast appears.
        AppRun.until(() -> list.findViewById(R.id.noFans).getVisibility() == View.VISIBLE);
        assertEquals("暂无访客", text(list, R.id.noFans));
        assertEquals("0", text(main, R.id.userVisitorNumTv));
        assertEquals(0, AppRun.as(alice, "GET", "my_visitors").get("count").getAsInt());
    }

    @Test
    public void clearingAnEmptyVisitorListIsRefused() throws Exception {
        Activity list = open(R.id.userVisitorTv);
        list.findViewById(R.id.topRight).performClick();
        AppRun.idle();
        assertEquals("暂无可清除的访客记录", AppRun.toast());
        // With no visitors, only the toast appears and no confirmation dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommDialog);
    }
}
