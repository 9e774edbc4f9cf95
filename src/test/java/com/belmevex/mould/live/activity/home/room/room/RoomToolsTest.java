package com.belmevex.mould.live.activity.home.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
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
import standin.wechat.WeChatApp;

/** C20 share, C21 report, C24 moderation, C28 activity page: the room screen's own tools. */
@RunWith(RobolectricTestRunner.class)
public class RoomToolsTest {

    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    private RoomNewActivity myRoom() throws Exception {
        return AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
    }

    /** C28 */
    @Test
    public void activityPageOpensWithTimestamp() throws Exception {
        RoomNewActivity room = myRoom();
        room.findViewById(R.id.roomExercise).performClick();
        WebActivity web = AppRun.next(room, WebActivity.class);
        assertEquals("活动", ((TextView) web.findViewById(R.id.topText)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(Common.WEB_URL_FORMAL_EXERCISE) + "timestamp=\\d+"));
    }

    /** C20 */
    @Test
    public void shareHandsServerPageToWeChat() throws Exception {
        WeChatApp.install();
        RoomNewActivity room = myRoom();
        room.findViewById(R.id.roomShare).performClick();
        AppRun.popup().findViewById(R.id.share_wx_circle).performClick();
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        AppRun.until(() -> (req[0] = WeChatApp.lastMessage(room)) != null);
        JsonObject share = AppRun.get(alice, "rooms/" + alice.get("room_id").getAsString() + "/share").getAsJsonObject();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req[0].scene);
        assertEquals(share.get("url").getAsString(), ((WXWebpageObject) req[0].message.mediaObject).webpageUrl);
        assertEquals("Alice的房间", req[0].message.title);
        assertEquals(share.get("content").getAsString(), req[0].message.description);
    }

    /** C21 */
    @Test
    public void touristReportsTheRoom() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        RoomNewActivity room = AppRun.enterRoom(AppRun.signIn("13800000001", "password1"), "Bob的房间");
        room.findViewById(R.id.room_setting).performClick();
        AppRun.tap(AppRun.dialog(), "举报房间");
        AppRun.tap(AppRun.dialog(), "广告骚扰");
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("举报成功，我们会尽快处理", AppRun.toast());
        JsonObject report = JsonParser.parseString(BackendServer.log("report", 0).get(0)).getAsJsonObject();
        assertEquals("room", report.get("type").getAsString());
        assertEquals(bob.get("room_id").getAsString(), report.get("room_id").getAsString());
        assertEquals("广告骚扰", report.get("reason").getAsString());
        assertEquals(alice.get("user_id").getAsInt(), report.get("reporter").getAsInt());
    }
}
