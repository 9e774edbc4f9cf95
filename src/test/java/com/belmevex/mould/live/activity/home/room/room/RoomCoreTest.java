package com.belmevex.mould.live.activity.home.room.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import io.agora.rtc.AgoraCloud;
import io.agora.rtc.RtcEngine;
import standin.backend.BackendServer;
import standin.im.ImServer;

/** The voice room's core: enter, switch, chat, seats, mute, people, notice, cards, follow, leave, live state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoomCoreTest {

    private JsonObject bob;
    private JsonObject alice;
    /** The main screen of the last sign-in. */
    private Activity main;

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
        return enter("13800000001", 0);
    }

    /** Signs in and taps a room of the home list; returns the room once IM has let the account in. */
    private Activity enter(String phone, int index) throws Exception {
        main = AppRun.signIn(phone, "password1");
        tapRoom(main, index);
        return joined(AppRun.next(main, RoomNewActivity.class));
    }

    private static void tapRoom(Activity main, int index) throws Exception {
        AppRun.until(() -> {
            RecyclerView list = main.findViewById(R.id.recommend_recyclerView);
            return list != null && list.getChildCount() > index;
        });
        AppRun.click(((RecyclerView) main.findViewById(R.id.recommend_recyclerView)).getChildAt(index));
    }

    /** The room, once IM has let the signed-in account in. */
    private static Activity joined(Activity room) throws Exception {
        String roomId = text(room, R.id.tv_room_id).substring(3);
        String me = ImServer.loggedInAccount();
        AppRun.until(() -> ImServer.roomMembers(roomId).contains(me));
        // Seat taps act on my role in the room, which the room asks the server for after it opens.
        java.lang.reflect.Field role = RoomNewFragment.class.getDeclaredField("userRole");
        role.setAccessible(true);
        Object fragment = ((RoomNewActivity) room).getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        AppRun.until(() -> {
            try {
                return !((com.belmevex.mould.live.bean.RoleBean) role.get(fragment)).getRole().isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return room;
    }

    /** Another account comes into the room: the server's enter report and the IM chat room. */
    private static void visit(JsonObject who, String roomId) throws Exception {
        AppRun.api(who, "POST", "rooms/" + roomId + "/enter");
        ImServer.enterRoom(roomId, id(who), null);
    }

    private static boolean serverSays(java.util.concurrent.Callable<Boolean> check) {
        try {
            return check.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView seats(Activity room) {
        return room.findViewById(R.id.roomSeatRecycleView);
    }

    /** Types into the chat bar that roomComment opens and sends. */
    private static void say(Activity room, String words) throws Exception {
        AppRun.click(room.findViewById(R.id.roomComment));
        View bar = AppRun.window();
        ((EditText) find(bar, EditText.class)).setText(words);
        AppRun.tap(bar, "发送");
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the room list into Bob's room: its name, id, owner seat, seats and last messages; IM, voice and server joined. */
    @Test
    public void enterFromRoomListShowsTheRoomAndJoinsIt() throws Exception {
        String roomId = roomOf(bob);
        ImServer.sendRoomText(roomId, id(bob), "大家好");
        Activity room = enterFromList();
        assertEquals("Bob的房间", text(room, R.id.room_name));
        assertEquals("ID:" + roomId, text(room, R.id.tv_room_id));
        assertEquals("Bob (房主)", text(room, R.id.seatOwner_name));
        assertEquals(8, ((RecyclerView) room.findViewById(R.id.roomSeatRecycleView)).getAdapter().getItemCount());
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("大家好"));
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

    /** The room's fragment is bound: every @BindView field holds its view, every @OnClick view has its handler. */
    @Test
    public void roomViewsAreBoundWithTheirClicks() throws Exception {
        Activity room = enterFromList();
        Object fragment = ((RoomNewActivity) room).getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        for (java.lang.reflect.Field field : RoomNewFragment.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(butterknife.BindView.class)) {
                field.setAccessible(true);
                View view = (View) field.get(fragment);
                assertEquals(field.getName(), field.getAnnotation(butterknife.BindView.class).value(), view.getId());
            }
        }
        int[] clicks = RoomNewFragment.class.getMethod("onViewClicked", View.class).getAnnotation(butterknife.OnClick.class).value();
        assertEquals(32, clicks.length);
        for (int id : clicks) {
            assertTrue(room.getResources().getResourceEntryName(id), room.findViewById(id).hasOnClickListeners());
        }
    }

    /** "换个房间" leaves Bob's room and opens another one in its place. */
    @Test
    public void changeRoomMovesToAnotherRoom() throws Exception {
        String bobRoom = roomOf(bob);
        String aliceRoom = roomOf(alice);
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.changeRoomTv));
        AppRun.until(() -> text(room, R.id.room_name).equals("Alice的房间"));
        AppRun.until(() -> ImServer.roomMembers(aliceRoom).contains(id(alice)));
        assertFalse(ImServer.roomMembers(bobRoom).contains(id(alice)));
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + bobRoom).getAsJsonObject().get("online_user_count").getAsInt() == 0));
    }

    /** A line typed into the chat bar goes out through IM, is recorded on the server and shows in the list. */
    @Test
    public void chatLineIsSentRecordedAndShown() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        say(room, "晚上好");
        AppRun.until(() -> ImServer.roomContents(roomId).contains("晚上好"));
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("晚上好"));
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "room_chat_history", "room_id", roomId).toString().contains("晚上好")));
    }

    /** A line with a sensitive word is refused before it reaches the room. */
    @Test
    public void chatLineWithSensitiveWordIsRefused() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        say(room, "一起赌博吗");
        AppRun.until(() -> "发送内容包含敏感词".equals(AppRun.toast()));
        assertFalse(ImServer.roomContents(roomId).toString().contains("赌"));
    }

    /** When the owner closes public chat, a guest's chat bar does not open. */
    @Test
    public void closedPublicChatRefusesGuests() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        AppRun.api(bob, "PUT", "rooms/" + roomId, "is_mute", "1");
        AppRun.until(() -> text(room, R.id.roomComment).equals("禁止聊..."));
        AppRun.click(room.findViewById(R.id.roomComment));
        assertEquals("公屏已关闭,无法发言", AppRun.toast());
    }

    /** A guest takes a free seat (becoming a voice broadcaster) and leaves it again from the seat's sheet. */
    @Test
    public void takeAndLeaveSeat() throws Exception {
        String roomId = roomOf(bob);
        int me = Integer.parseInt(id(alice));
        Activity room = enterFromList();
        AppRun.click(seats(room).getChildAt(0));
        AppRun.until(() -> AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
        AppRun.until(() -> AgoraCloud.getMember("room_" + roomId, me).broadcaster);
        assertTrue(ImServer.queue(roomId).containsKey("1:user"));
        AppRun.click(seats(room).getChildAt(0));
        AppRun.tap(AppRun.window(), "下麦");
        AppRun.until(() -> !ImServer.queue(roomId).containsKey("1:user"));
        AppRun.until(() -> !AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
        AppRun.until(() -> !AgoraCloud.getMember("room_" + roomId, me).broadcaster);
    }

    /** A seat the owner locked is refused to a guest. */
    @Test
    public void lockedSeatIsRefused() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        AppRun.api(bob, "PUT", "rooms/" + roomId + "/microphones/2", "lock", "1");
        AppRun.until(() -> ImServer.queue(roomId).containsKey("2:status"));
        AppRun.click(seats(room).getChildAt(1));
        AppRun.until(() -> "2麦被封了".equals(AppRun.toast()));
        assertFalse(ImServer.queue(roomId).containsKey("2:user"));
    }

    /** With the room's seat gift values turned on, the seats show them. */
    @Test
    public void seatsShowGiftValuesWhenTurnedOn() throws Exception {
        AppRun.api(bob, "PUT", "rooms/" + roomOf(bob), "is_mc_gift", "1");
        Activity room = enterFromList();
        AppRun.until(() -> AppRun.describe(seats(room).getChildAt(0)).contains("text giftCount:"));
    }

    /** A seat starts with my mic off and its button opens it; the speaker button stops the room's voices; a headset takes over from the speaker. */
    @Test
    public void muteMicStopListeningAndHeadset() throws Exception {
        String roomId = roomOf(bob);
        int me = Integer.parseInt(id(alice));
        Activity room = enterFromList();
        AppRun.click(seats(room).getChildAt(0));
        AppRun.until(() -> room.findViewById(R.id.roomMic).isShown());
        AppRun.until(() -> AgoraCloud.getMember("room_" + roomId, me).audioMuted);
        AppRun.click(room.findViewById(R.id.roomMic));
        AppRun.until(() -> !AgoraCloud.getMember("room_" + roomId, me).audioMuted);
        RtcEngine engine = RtcEngine.create(room, "stand-in", null);
        AppRun.click(room.findViewById(R.id.roomVideo));
        assertTrue(engine.isAllRemoteAudioMuted());
        assertTrue(engine.isSpeakerphoneEnabled());
        room.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppRun.idle();
        assertFalse(engine.isSpeakerphoneEnabled());
    }

    /** The owner holds a guest up onto a free seat from the online list, then pulls her down. */
    @Test
    public void ownerHoldsGuestUpAndPullsHerDown() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enter("13800000002", 0);
        visit(alice, roomId);
        AppRun.click(seats(room).getChildAt(0));
        AppRun.tap(AppRun.window(), "抱TA上麦");
        AppRun.until(() -> AppRun.describe(AppRun.window()).contains("Alice"));
        AppRun.tap(AppRun.window(), "抱上麦");
        AppRun.until(() -> AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
        AppRun.click(seats(room).getChildAt(0));
        AppRun.tap(AppRun.window(), "抱TA下麦");
        AppRun.until(() -> !ImServer.queue(roomId).containsKey("1:user"));
        AppRun.until(() -> !AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
    }

    /** The owner locks a free seat and mutes it from its sheet; the sheet then offers to undo both. */
    @Test
    public void ownerLocksAndMutesFreeSeat() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enter("13800000002", 0);
        AppRun.click(seats(room).getChildAt(1));
        AppRun.tap(AppRun.window(), "封锁麦位");
        AppRun.until(() -> ImServer.queue(roomId).getOrDefault("2:status", "").contains("\"is_lock\":true"));
        AppRun.click(seats(room).getChildAt(1));
        AppRun.tap(AppRun.window(), "禁麦克风");
        AppRun.until(() -> ImServer.queue(roomId).getOrDefault("2:status", "").contains("\"is_mute\":true"));
        AppRun.click(seats(room).getChildAt(1));
        String sheet = AppRun.describe(AppRun.window());
        assertTrue(sheet, sheet.contains("解除封锁") && sheet.contains("开麦克风"));
    }

    /** Bob enters his room as its owner, Alice takes seat 1, and Bob taps her seat (its sheet opens). */
    private Activity ownerOpensSeatOfAlice(String roomId) throws Exception {
        Activity room = enter("13800000002", 0);
        visit(alice, roomId);
        AppRun.api(alice, "PUT", "rooms/" + roomId + "/microphones/1", "acquire", id(alice));
        AppRun.until(() -> AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
        AppRun.click(seats(room).getChildAt(0));
        return room;
    }

    /** The owner makes the guest on a seat a manager from the seat's sheet. */
    @Test
    public void ownerMakesSeatedGuestManager() throws Exception {
        String roomId = roomOf(bob);
        Activity room = ownerOpensSeatOfAlice(roomId);
        // The entry acts only once the sheet has the seated user's role, which it asks the server for.
        AppRun.until(() -> serverSays(() -> {
            java.lang.reflect.Field sheet = RoomNewFragment.class.getDeclaredField("seatAlertView");
            sheet.setAccessible(true);
            return ((com.belmevex.mould.live.view.BottomAlert.AlertView) sheet.get(((RoomNewActivity) room)
                    .getSupportFragmentManager().findFragmentById(R.id.contentLayout))).getIdentity();
        }));
        AppRun.tap(AppRun.window(), "设为管理");
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + roomId + "/roles/" + id(alice))
                .getAsJsonObject().get("role").getAsString().equals("manager")));
    }

    /** The owner puts a seated guest on the room blacklist: she loses the seat and is put out of the room. */
    @Test
    public void ownerBlacklistsSeatedGuest() throws Exception {
        String roomId = roomOf(bob);
        Activity room = ownerOpensSeatOfAlice(roomId);
        AppRun.tap(AppRun.window(), "拉黑");
        AppRun.until(() -> !ImServer.roomMembers(roomId).contains(id(alice)));
        AppRun.until(() -> !AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
        assertTrue(AppRun.api(bob, "GET", "rooms/" + roomId + "/blacklist").toString().contains("Alice"));
    }

    /** The owner kicks a seated guest out of the chat room. */
    @Test
    public void ownerKicksSeatedGuestOut() throws Exception {
        String roomId = roomOf(bob);
        Activity room = ownerOpensSeatOfAlice(roomId);
        AppRun.tap(AppRun.window(), "踢出");
        AppRun.until(() -> !ImServer.roomMembers(roomId).contains(id(alice)));
        AppRun.until(() -> !AppRun.describe(seats(room).getChildAt(0)).contains("Alice"));
    }

    /** Without real-name verification, "my room" only says so. */
    @Test
    public void myRoomNeedsRealName() throws Exception {
        main = AppRun.signIn("13800000001", "password1");
        AppRun.tap(main.getWindow().getDecorView(), main.getString(R.string.user));
        AppRun.until(() -> main.findViewById(R.id.myRoomIv) != null);
        AppRun.click(main.findViewById(R.id.myRoomIv));
        assertTrue(AppRun.describe(AppRun.window()).contains("实名认证"));
        assertFalse(ImServer.roomMembers(roomOf(alice)).contains(id(alice)));
        // the main screen of a later launch says it too
        AppRun.tap(AppRun.window(), "取消");
        AppRun.closeAll();
        main = AppRun.next(AppRun.launch());
        AppRun.answered();
        AppRun.tap(main.getWindow().getDecorView(), main.getString(R.string.user));
        AppRun.until(() -> main.findViewById(R.id.myRoomIv) != null);
        AppRun.click(main.findViewById(R.id.myRoomIv));
        assertTrue(AppRun.describe(AppRun.showingDialog()).contains("实名认证"));
        assertSame(main, ((android.content.ContextWrapper) org.robolectric.shadows.ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** A password room asks for its password; the right one lets the guest in. */
    @Test
    public void passwordRoomAsksForThePassword() throws Exception {
        String roomId = roomOf(bob);
        AppRun.api(bob, "PUT", "rooms/" + roomId, "password", "1234");
        Activity main = AppRun.signIn("13800000001", "password1");
        tapRoom(main, 0);
        View dialog = AppRun.window();
        ((EditText) find(dialog, EditText.class)).setText("1234");
        AppRun.click(dialog.findViewById(R.id.btn_enter));
        Activity room = joined(AppRun.next(main, RoomNewActivity.class));
        assertTrue(room.findViewById(R.id.roomLock).isShown());
    }

    /** A wrong password is refused by the server (40001) and no room opens. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String roomId = roomOf(bob);
        AppRun.api(bob, "PUT", "rooms/" + roomId, "password", "1234");
        Activity main = AppRun.signIn("13800000001", "password1");
        tapRoom(main, 0);
        View dialog = AppRun.window();
        ((EditText) find(dialog, EditText.class)).setText("4321");
        AppRun.click(dialog.findViewById(R.id.btn_enter));
        AppRun.until(() -> "进入房间失败".equals(AppRun.toast()));
        assertFalse(ImServer.roomMembers(roomId).contains(id(alice)));
    }

    /** The owner enters his own password room without being asked, and gets the owner's voice role. */
    @Test
    public void ownerSkipsThePassword() throws Exception {
        String roomId = roomOf(bob);
        AppRun.api(bob, "PUT", "rooms/" + roomId, "password", "1234");
        Activity room = enter("13800000002", 0);
        assertEquals("Bob的房间", text(room, R.id.room_name));
        AppRun.until(() -> AgoraCloud.getMember("room_" + roomId, Integer.parseInt(id(bob))).broadcaster);
    }

    /** A guest reads the notice the owner wrote: its title on the room, the whole notice in its popup. */
    @Test
    public void guestReadsTheNotice() throws Exception {
        String roomId = roomOf(bob);
        AppRun.api(bob, "PUT", "rooms/" + roomId, "announcement_title", "欢迎", "announcement_content", "每晚八点开唱");
        Activity room = enterFromList();
        AppRun.until(() -> text(room, R.id.roomNoticeBg).equals("欢迎"));
        AppRun.click(room.findViewById(R.id.roomNoticeBg));
        String popup = AppRun.describe(AppRun.window());
        assertTrue(popup, popup.contains("欢迎") && popup.contains("每晚八点开唱"));
    }

    /** The owner writes a new notice from the more menu; the server keeps it and the room shows it. */
    @Test
    public void ownerEditsTheNotice() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enter("13800000002", 0);
        AppRun.click(room.findViewById(R.id.roomMore));
        AppRun.click(AppRun.window().findViewById(R.id.tv_room_notice));
        Activity editor = AppRun.next(room, com.belmevex.mould.live.activity.home.room.setting.RoomNoticeSettingActivity.class);
        ((EditText) editor.findViewById(R.id.noticeContentEt)).setText("周末有活动");
        AppRun.click(editor.findViewById(R.id.userDetailSave));
        AppRun.returnResult(editor, room);
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + roomId).getAsJsonObject()
                .get("announcement").getAsString().contains("周末有活动")));
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("周末有活动"));
    }

    /** The owner retitles the notice in its popup and publishes it; the server keeps the new title. */
    @Test
    public void ownerPublishesFromTheNoticePopup() throws Exception {
        String roomId = roomOf(bob);
        AppRun.api(bob, "PUT", "rooms/" + roomId, "announcement_title", "欢迎", "announcement_content", "每晚八点开唱");
        Activity room = enter("13800000002", 0);
        AppRun.until(() -> text(room, R.id.roomNoticeBg).equals("欢迎"));
        AppRun.click(room.findViewById(R.id.roomNoticeBg));
        ((EditText) AppRun.window().findViewById(R.id.noticeTitleTv)).setText("周末有活动");
        AppRun.tap(AppRun.window(), "发布");
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + roomId).getAsJsonObject()
                .get("announcement").getAsString().contains("周末有活动")));
    }

    /** The online list shows who is in the room, with their roles; a tap opens that user's card. */
    @Test
    public void onlineListShowsMembersAndOpensCard() throws Exception {
        String roomId = roomOf(bob);
        visit(bob, roomId);
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.roomOnlineNum));
        View popup = AppRun.window();
        AppRun.until(() -> AppRun.rows(popup.findViewById(R.id.numListView)).contains("Alice"));
        String list = AppRun.rows(popup.findViewById(R.id.numListView));
        assertTrue(list, list.contains("Bob") && list.contains("房主"));
        AppRun.tap(AppRun.window(), "Bob");
        AppRun.until(() -> AppRun.describe(AppRun.window()).contains("粉丝"));
        assertTrue(AppRun.describe(AppRun.window()).contains("Bob"));
    }

    /** The owner makes a guest a manager from the online list. */
    @Test
    public void ownerSetsManagerFromOnlineList() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enter("13800000002", 0);
        visit(alice, roomId);
        AppRun.click(room.findViewById(R.id.roomOnlineNum));
        View popup = AppRun.window();
        AppRun.until(() -> AppRun.rows(popup.findViewById(R.id.numListView)).contains("Alice"));
        AppRun.tap(popup, "Alice");
        AppRun.tap(AppRun.window(), "设为管理员");
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + roomId + "/managers").toString().contains("Alice")));
    }

    /** The full-screen online list, started with a room, lists its members with their roles. */
    @Test
    public void onlineNumActivityListsMembers() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enter("13800000002", 0);
        visit(alice, roomId);
        Activity online = AppRun.start(new Intent(room, com.belmevex.mould.live.activity.home.room.room.top.OnlineNumActivity.class)
                .putExtra("room_id", roomId).putExtra("yunxin_id", roomId).putExtra("role", "owner")
                .putExtra("userForMicPosition", new java.util.HashMap<String, String>()));
        AppRun.until(() -> AppRun.rows(online.findViewById(R.id.numListView)).contains("Alice"));
        String list = AppRun.rows(online.findViewById(R.id.numListView));
        assertTrue(list, list.contains("Bob") && list.contains("房主"));
    }

    /** The room's "排行" opens the full-screen board: this room's wealth of the day first, then charm. */
    @Test
    public void contributionActivityShowsTheBoards() throws Exception {
        String roomId = roomOf(bob);
        JsonObject carol = AppRun.member("13800000003", "password1", "Carol");
        BackendServer.grant("13800000003", 1000, 0);
        AppRun.api(carol, "POST", "give_gifts", "gift_id", "2", "gift_num", "3", "to", "[" + id(bob) + "]", "room_id", roomId);
        AppRun.api(carol, "POST", "give_gifts", "gift_id", "2", "gift_num", "5", "to", "[" + id(alice) + "]", "room_id", roomOf(alice));
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.tv_room_rank));
        Activity board = AppRun.next(room, ContributionActivity.class);
        AppRun.until(() -> text(board, R.id.rank_first_name).equals("Carol"));
        assertEquals("30", text(board, R.id.rank_first_value));
        AppRun.click(board.findViewById(R.id.charmRank));
        AppRun.until(() -> text(board, R.id.rank_first_name).equals("Bob"));
        // one's own rank bar is for the wealth board of the day or week only
        AppRun.click(board.findViewById(R.id.allRank));
        assertFalse(board.findViewById(R.id.userName).isShown());
        // a podium tap goes back to the room, which shows that user's card
        AppRun.click(board.findViewById(R.id.first_headImg));
        AppRun.returnResult(board, room);
        AppRun.until(() -> AppRun.window() != board.getWindow().getDecorView() && AppRun.describe(AppRun.window()).contains("Bob"));
    }

    /** The contribution board lists who gave the most in this room. */
    @Test
    public void contributionBoardListsGivers() throws Exception {
        String roomId = roomOf(bob);
        JsonObject carol = AppRun.member("13800000003", "password1", "Carol");
        BackendServer.grant("13800000003", 1000, 0);
        AppRun.api(carol, "POST", "give_gifts", "gift_id", "2", "gift_num", "3", "to", "[" + id(bob) + "]", "room_id", roomId);
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.roomRankOne2));
        View board = AppRun.window();
        AppRun.until(() -> AppRun.rows(board.findViewById(R.id.rankList)).contains("Carol"));
    }

    /** The owner's card from his seat: follow him, then "@" him in the chat bar. */
    @Test
    public void userCardFollowsAndMentions() throws Exception {
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.roomSeat));
        AppRun.tap(AppRun.window(), "查看资料");
        AppRun.until(() -> AppRun.describe(AppRun.window()).contains("粉丝"));
        View card = AppRun.window();
        assertTrue(AppRun.describe(card).contains("Bob"));
        AppRun.until(() -> text(card, R.id.userRoomFocus).equals("+ 关注"));
        AppRun.click(card.findViewById(R.id.userRoomFocus));
        AppRun.until(() -> serverSays(() -> AppRun.api(alice, "GET", "relationship/" + id(bob)).toString().contains("following")));
        AppRun.tap(card, "@TA");
        assertEquals("@Bob ", ((EditText) find(AppRun.window(), EditText.class)).getText().toString());
    }

    /** The card's home button opens the user's page. */
    @Test
    public void userCardOpensUserPage() throws Exception {
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.roomSeat));
        AppRun.tap(AppRun.window(), "查看资料");
        AppRun.until(() -> AppRun.describe(AppRun.window()).contains("粉丝"));
        AppRun.click(AppRun.window().findViewById(R.id.userRoomHome));
        Activity page = AppRun.next(room, com.belmevex.mould.live.activity.home.user.UserDetailActivity.class);
        assertEquals(Integer.parseInt(id(bob)), page.getIntent().getIntExtra("userId", 0));
    }

    /** Once the room knows the relation (a prompt to follow joins the chat), the title's button follows the owner; a second tap unfollows. */
    @Test
    public void followAndUnfollowOwner() throws Exception {
        Activity room = enterFromList();
        AppRun.pass(3000);
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("关注"));
        assertFalse(AppRun.rows(room.findViewById(R.id.roomComentList)).contains("名称"));
        AppRun.click(room.findViewById(R.id.iv_room_foucs));
        AppRun.until(() -> "关注成功".equals(AppRun.toast()));
        assertTrue(AppRun.api(alice, "GET", "relationship/" + id(bob)).toString().contains("following"));
        AppRun.click(room.findViewById(R.id.iv_room_foucs));
        AppRun.until(() -> "取消关注成功".equals(AppRun.toast()));
        assertFalse(AppRun.api(alice, "GET", "relationship/" + id(bob)).toString().contains("following"));
    }

    /** A private message arrives while in the room; the message window lists the conversation. */
    @Test
    public void privateMessagesReadInsideTheRoom() throws Exception {
        Activity room = enterFromList();
        ImServer.sendP2PText(id(bob), id(alice), "一起唱歌吗");
        AppRun.until(() -> AppRun.describe(room.findViewById(R.id.newMessage)).contains("1"));
        AppRun.click(room.findViewById(R.id.newMessage));
        AppRun.until(() -> AppRun.rows(AppRun.window().findViewById(R.id.recycler_view)).contains("一起唱歌吗"));
    }

    /**
     * Minimises the room. The home bubble turns its record and sends out notes for as long as it is up; with
     * frames drawn on their own the looper would never settle, so from here frames wait for the clock.
     */
    private static void minimise(Activity room) {
        ShadowChoreographer.setPaused(true);
        AppRun.click(room.findViewById(R.id.roomReturn));
    }

    /** The screen going off in a room hands the room to the foreground service that keeps it. */
    @Test
    public void screenOffInARoomStartsTheService() throws Exception {
        Activity room = enterFromList();
        room.sendBroadcast(new Intent("android.intent.action.SCREEN_OFF"));
        AppRun.idle();
        Intent service = org.robolectric.Shadows.shadowOf(room.getApplication()).getNextStartedService();
        assertEquals(com.belmevex.mould.live.service.AudioService.class.getName(), service.getComponent().getClassName());
        assertEquals("Bob的房间", service.getStringExtra("name"));
    }

    /** Minimising keeps the room (IM, voice, a foreground service) and puts a bubble on the home screen, whose tap brings the room back. */
    @Test
    public void minimiseAndRestore() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        minimise(room);
        Intent service = org.robolectric.Shadows.shadowOf(room.getApplication()).getNextStartedService();
        assertEquals(com.belmevex.mould.live.service.AudioService.class.getName(), service.getComponent().getClassName());
        assertEquals("Bob的房间", service.getStringExtra("name"));
        assertEquals(com.belmevex.mould.live.activity.home.MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        View bubble = main.findViewById(1001);
        assertTrue(bubble.isShown());
        assertTrue(ImServer.roomMembers(roomId).contains(id(alice)));
        assertTrue(AgoraCloud.getMember("room_" + roomId, Integer.parseInt(id(alice))) != null);
        AppRun.click(bubble.findViewById(R.id.roomImg));
        assertEquals(RoomNewActivity.class.getName(), org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** "关闭房间" in the exit popup leaves the room: IM, voice and the server's member list. */
    @Test
    public void closeLeavesTheRoom() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        AppRun.click(room.findViewById(R.id.room_back));
        AppRun.tap(AppRun.window(), "关闭房间");
        assertTrue(room.isFinishing());
        AppRun.until(() -> !ImServer.roomMembers(roomId).contains(id(alice)));
        AppRun.until(() -> AgoraCloud.getMember("room_" + roomId, Integer.parseInt(id(alice))) == null);
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + roomId).getAsJsonObject().get("online_user_count").getAsInt() == 0));
    }

    /** The bubble's close button ends a minimised room. */
    @Test
    public void closeMinimisedRoomFromBubble() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        minimise(room);
        AppRun.click(main.findViewById(1001).findViewById(R.id.closeRoom));
        AppRun.until(room::isFinishing);
        AppRun.end(room);
        AppRun.until(() -> !ImServer.roomMembers(roomId).contains(id(alice)));
        AppRun.until(() -> main.findViewById(1001) == null);
    }

    /** People coming and going, the room renamed, a seat taken and the chat cleared by others all show live. */
    @Test
    public void liveRoomState() throws Exception {
        String roomId = roomOf(bob);
        JsonObject carol = AppRun.member("13800000003", "password1", "Carol");
        Activity room = enterFromList();
        String before = text(room, R.id.roomOnlineNum);
        visit(carol, roomId);
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("Carol"));
        AppRun.until(() -> !text(room, R.id.roomOnlineNum).equals(before));
        AppRun.until(() -> AppRun.describe(room.findViewById(R.id.vipView)).contains("Carol 进入房间"));
        AppRun.api(carol, "PUT", "rooms/" + roomId + "/microphones/3", "acquire", id(carol));
        AppRun.until(() -> AppRun.describe(seats(room).getChildAt(2)).contains("Carol"));
        AppRun.api(bob, "PUT", "rooms/" + roomId, "name", "Bob的歌房");
        AppRun.until(() -> text(room, R.id.room_name).equals("Bob的歌房"));
        AppRun.api(carol, "POST", "rooms/" + roomId + "/leave");
        ImServer.exitRoom(roomId, id(carol));
        AppRun.until(() -> text(room, R.id.roomOnlineNum).equals(before));
        AppRun.until(() -> !AppRun.describe(seats(room).getChildAt(2)).contains("Carol"));
        ImServer.sendRoomText(roomId, id(bob), "马上清屏");
        AppRun.until(() -> AppRun.rows(room.findViewById(R.id.roomComentList)).contains("马上清屏"));
        AppRun.api(bob, "DELETE", "room_chat_history", "room_id", roomId);
        AppRun.until(() -> !AppRun.rows(room.findViewById(R.id.roomComentList)).contains("马上清屏"));
    }

    /** Made a manager by the owner, a guest may talk while public chat is closed. */
    @Test
    public void liveManagerRole() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        AppRun.api(bob, "PUT", "rooms/" + roomId, "is_mute", "1");
        AppRun.until(() -> text(room, R.id.roomComment).equals("禁止聊..."));
        AppRun.api(bob, "PUT", "rooms/" + roomId + "/managers", "user_id", id(alice));
        AppRun.until(() -> text(room, R.id.roomComment).equals("一起聊聊"));
        say(room, "我是管理员");
        AppRun.until(() -> ImServer.roomContents(roomId).contains("我是管理员"));
    }

    /** Kicked out by the owner, the guest is told and the room closes. */
    @Test
    public void kickedOutClosesTheRoom() throws Exception {
        String roomId = roomOf(bob);
        Activity room = enterFromList();
        ImServer.kickMember(roomId, id(alice), null);
        AppRun.until(room::isFinishing);
        assertEquals("你被踢出了聊天室", AppRun.toast());
        AppRun.until(() -> serverSays(() -> AppRun.api(bob, "GET", "rooms/" + roomId).getAsJsonObject().get("online_user_count").getAsInt() == 0));
    }
}
