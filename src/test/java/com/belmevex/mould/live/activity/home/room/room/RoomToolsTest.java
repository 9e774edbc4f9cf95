/*
 * Drives the room screen through Robolectric and checks each tool against both the screen and the
 * server: the activity page, WeChat sharing, reporting a room, and the owner's more-menu actions
 * (closing the public chat, clearing the screen, resetting charm, muting every mic). Every test
 * starts from AppRun.reset() with Alice registered, signs in through the app, and enters either
 * her own room through myRoom() or another member's room by its title. Server effects are read
 * back with AppRun.get or AppRun.api, using Alice's record as the first argument. Changes that
 * arrive later are awaited with AppRun.until rather than asserted at once. more() opens the menu
 * anew on each call, so a poll that goes through it reads a freshly opened menu.
 */
package com.belmevex.mould.live.activity.home.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.common.Common;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.im.ImServer;
import standin.wechat.WeChatApp;

/** Share, report, moderation and the activity page: the room screen's own tools. */
@RunWith(RobolectricTestRunner.class)
public class RoomToolsTest {

    /**
     * Alice's record from AppRun.member. The tests read room_id and user_id from it and pass it as
     * the first argument to AppRun.get and AppRun.api.
     */
    private JsonObject alice;

    /**
     * The reset runs before Alice is registered. Every later sign-in in this class uses the same
     * phone number and password as this registration.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    /**
     * Signs in with Alice's credentials from setUp and enters her own room, so the caller acts as
     * the room's owner.
     */
    private RoomNewActivity myRoom() throws Exception {
        return AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
    }

    /** The activity page opens in the web screen, its address stamped with the time. */
    @Test
    public void activityPageOpensWithTimestamp() throws Exception {
        // Alice is the owner here, but the activity entry is on the room screen itself, not in the
        // owner's menu.
        RoomNewActivity room = myRoom();
        room.findViewById(R.id.roomExercise).performClick();
        WebActivity web = AppRun.next(room, WebActivity.class);
        // The web screen's title must read exactly "活动".
        assertEquals("活动", ((TextView) web.findViewById(R.id.topText)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Pattern.quote makes the base address match literally, so characters such as '.' or '?'
        // in it are not treated as regex symbols. Nothing is allowed between the base and
        // "timestamp=", so any separator must already be in the base. For example, base +
        // "timestamp=12345" matches, but base + "timestamp=" with no digits does not.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(Common.WEB_URL_FORMAL_EXERCISE) + "timestamp=\\d+"));
    }

    /** Sharing to WeChat Moments hands WeChat the server's share link and text, titled with the room's name. */
    @Test
    public void shareHandsServerPageToWeChat() throws Exception {
        // WeChat is installed before the share. shareWithoutWeChatSaysSo skips this step and gets
        // the not-installed toast instead.
        WeChatApp.install();
        RoomNewActivity room = myRoom();
        room.findViewById(R.id.roomShare).performClick();
        AppRun.popup().findViewById(R.id.share_wx_circle).performClick();
        // A one-element array lets the lambda store the message it finds, because a local variable
        // captured by a lambda must be effectively final. Polling stops at the first non-null
        // message.
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        AppRun.until(() -> (req[0] = WeChatApp.lastMessage(room)) != null);
        // The expected link and text are fetched from the server's share endpoint for Alice's
        // room, not written into the test.
        JsonObject share = AppRun.get(alice, "rooms/" + alice.get("room_id").getAsString() + "/share").getAsJsonObject();
        // The Moments button (share_wx_circle) was pressed, so the scene must be the timeline
        // scene, not the friend scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req[0].scene);
        assertEquals(share.get("url").getAsString(), ((WXWebpageObject) req[0].message.mediaObject).webpageUrl);
        // The title is the member name followed by "的房间", the same form used to find rooms by
        // title elsewhere in this class.
        assertEquals("Alice的房间", req[0].message.title);
        assertEquals(share.get("content").getAsString(), req[0].message.description);
    }

    /** A guest reports the room from its menu; the server records the room, the reason and the reporter. */
    @Test
    public void touristReportsTheRoom() throws Exception {
        // Bob is registered so that a room titled with his name exists. Alice then enters it as a
        // guest rather than as the owner.
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        RoomNewActivity room = AppRun.enterRoom(AppRun.signIn("13800000001", "password1"), "Bob的房间");
        room.findViewById(R.id.room_setting).performClick();
        // Two dialogs follow one another: the first chooses the report entry from the room menu,
        // and the second chooses the reason.
        AppRun.tap(AppRun.showingDialog(), "举报房间");
        AppRun.tap(AppRun.showingDialog(), "广告骚扰");
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("举报成功，我们会尽快处理", AppRun.toast());
        // Reads the first entry of the server's report log and parses it as JSON. This test files
        // exactly one report.
        JsonObject report = JsonParser.parseString(BackendServer.log("report", 0).get(0)).getAsJsonObject();
        assertEquals("room", report.get("type").getAsString());
        assertEquals(bob.get("room_id").getAsString(), report.get("room_id").getAsString());
        assertEquals("广告骚扰", report.get("reason").getAsString());
        // The reporter is the signed-in user, Alice, and it is compared as an int with her
        // user_id.
        assertEquals(alice.get("user_id").getAsInt(), report.get("reporter").getAsInt());
    }

    /**
     * Alice's room id as a string, ready to be joined into endpoint paths.
     */
    private String roomId() {
        return alice.get("room_id").getAsString();
    }

    /**
     * Opens the more menu and runs the looper until idle so the popup is shown before it is
     * returned. Each call opens the menu again rather than reusing an earlier popup.
     */
    private View more(RoomNewActivity room) {
        room.findViewById(R.id.roomMore).performClick();
        AppRun.idle();
        return AppRun.popup();
    }

    /** Close the public chat; the server keeps it and the menu offers to open it again. */
    @Test
    public void ownerClosesPublicChat() throws Exception {
        RoomNewActivity room = myRoom();
        more(room).findViewById(R.id.tv_close_notice).performClick();
        // First waits for the server to record the chat as muted. The next step then waits for the
        // menu label to follow.
        AppRun.until(() -> AppRun.get(alice, "rooms/" + roomId()).getAsJsonObject().get("is_mute").getAsBoolean());
        // Reopens the menu on every poll until the close entry's label reads "开启公屏".
        AppRun.until(() -> ((TextView) more(room).findViewById(R.id.tv_close_notice)).getText().toString().equals("开启公屏"));
        // the notice line names no one: it holds no placeholder name
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("关闭了公屏"));
        // Checked only after the notice line has appeared, so the absence of the placeholder is
        // not read too early.
        assertFalse(AppRun.rows(room.findViewById(R.id.roomComentList)).contains("名称"));
    }

    /** Chat lines (view type 11) on the public screen. */
    private static int texts(RoomNewActivity room) {
        // Counts adapter rows rather than child views, so rows scrolled off screen still count.
        // For example, rows typed 11, 5, 11 give 2.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) room.findViewById(R.id.roomComentList)).getAdapter();
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += adapter.getItemViewType(i) == 11 ? 1 : 0;
        }
        return n;
    }

    /** Clear the screen; the chat history goes and the others are told through IM. */
    @Test
    public void ownerClearsTheScreen() throws Exception {
        RoomNewActivity room = myRoom();
        // The line is stored in the server's chat history and also pushed through IM. The test
        // needs both: it later checks that the history empties on the server and that the list
        // empties in the app.
        AppRun.api(alice, "POST", "room_chat_history", "msg_type", "text", "content", "大家好", "room_id", roomId());
        ImServer.sendRoomText(roomId(), alice.get("user_id").getAsString(), "大家好");
        // Waits for exactly one chat line before clearing, so the later drop to zero can only come
        // from the clear.
        AppRun.until(() -> texts(room) == 1);
        more(room).findViewById(R.id.tv_screen_clear).performClick();
        // The clear asks for confirmation before anything is sent.
        AppRun.tap(AppRun.showingDialog(), "确定");
        AppRun.until(() -> AppRun.get(alice, "room_chat_history?room_id=" + roomId()).getAsJsonArray().size() == 0);
        AppRun.until(() -> texts(room) == 0);
        // The last IM content sent to the room must carry clear_chat_text. This is what tells the
        // other members to clear their screens.
        String last = ImServer.roomContents(roomId()).get(ImServer.roomContents(roomId()).size() - 1);
        assertTrue(last, last.contains("clear_chat_text"));
    }

    /** Reset the charm that a gift brought. */
    @Test
    public void ownerResetsCharm() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        // Bob gets credit so he can pay for the gift.
        BackendServer.grant("13800000002", 100, 0);
        RoomNewActivity room = myRoom();
        // Bob enters Alice's room on the server before giving the gift.
        AppRun.api(bob, "POST", "rooms/" + roomId() + "/enter");
        AppRun.api(bob, "POST", "give_gifts", "gift_id", "2", "gift_num", "1", "room_id", roomId(), "to", alice.get("user_id").getAsString());
        TextView charm = room.findViewById(R.id.microphone_tv);
        // Waits for the gift to reach Alice's seat as charm before it is reset.
        AppRun.until(() -> charm.getText().toString().equals("10"));
        more(room).findViewById(R.id.tv_charm_clear).performClick();
        AppRun.tap(AppRun.showingDialog(), "确定");
        AppRun.until(() -> "清除成功".equals(AppRun.toast()));
        // Once the success toast shows, the seat label must already read 0, and so must the
        // server's charm on the first microphone.
        assertEquals("0", charm.getText().toString());
        assertEquals(0, AppRun.get(alice, "rooms/" + roomId()).getAsJsonObject().getAsJsonArray("microphone_info")
                .get(0).getAsJsonObject().get("charm").getAsInt());
    }

    /** Mute every mic; the seats are muted on the server and the menu then offers to open them. */
    @Test
    public void ownerMutesAllMics() throws Exception {
        RoomNewActivity room = myRoom();
        View menu = more(room);
        // Before any change, the entry offers to mute every mic.
        assertEquals("全部禁麦", ((TextView) menu.findViewById(R.id.tv_stop_micro)).getText().toString());
        menu.findViewById(R.id.tv_stop_micro).performClick();
        // Polls the server's microphone list. It returns false on the first seat that is not
        // muted, so the wait ends only when no unmuted seat remains.
        AppRun.until(() -> {
            for (com.google.gson.JsonElement mic : AppRun.get(alice, "rooms/" + roomId() + "/microphones").getAsJsonObject().getAsJsonArray("microphones")) {
                if (!mic.getAsJsonObject().get("is_mute").getAsBoolean()) {
                    return false;
                }
            }
            return true;
        });
        // The label then switches to "全部开麦", read from a freshly opened menu.
        AppRun.until(() -> ((TextView) more(room).findViewById(R.id.tv_stop_micro)).getText().toString().equals("全部开麦"));
    }

    /** The all-mute label counts the seats muted now, not those muted before. */
    @Test
    public void allMuteLabelFollowsOneSeatMutedAndOpenedAgain() throws Exception {
        RoomNewActivity room = myRoom();
        // Mutes only seat 1 through the API, not through the menu.
        AppRun.api(alice, "PUT", "rooms/" + roomId() + "/microphones/1", "mute", "1");
        // One muted seat is enough to switch the label to "全部开麦".
        AppRun.until(() -> ((TextView) more(room).findViewById(R.id.tv_stop_micro)).getText().toString().equals("全部开麦"));
        AppRun.api(alice, "PUT", "rooms/" + roomId() + "/microphones/1", "mute", "0");
        // Unmuting that seat turns the label back to "全部禁麦", so the label follows the seats' state
        // as it is now.
        AppRun.until(() -> ((TextView) more(room).findViewById(R.id.tv_stop_micro)).getText().toString().equals("全部禁麦"));
    }

    /** Without the WeChat app the share says so and hands nothing on. */
    @Test
    public void shareWithoutWeChatSaysSo() throws Exception {
        RoomNewActivity room = myRoom();
        room.findViewById(R.id.roomShare).performClick();
        // Uses the friend button, not the Moments button used in shareHandsServerPageToWeChat.
        AppRun.popup().findViewById(R.id.share_wx_friend).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("没有安装微信,请先安装微信!", AppRun.toast());
        // No message reached WeChat at all.
        assertEquals(null, WeChatApp.lastMessage(room));
    }
}
