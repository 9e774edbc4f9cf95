package com.belmevex.mould.live.activity.home.room.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C22 room profile and background, C23 managers and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {

    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    private String roomId() {
        return alice.get("room_id").getAsString();
    }

    private JsonObject room() {
        return AppRun.get(alice, "rooms/" + roomId()).getAsJsonObject();
    }

    private RoomSettingActivity openSettings(RoomNewActivity room) throws Exception {
        room.findViewById(R.id.room_setting).performClick();
        AppRun.tap(AppRun.dialog(), "房间设置");
        return AppRun.next(room, RoomSettingActivity.class);
    }

    /** C22: name, tag, notice, password and mic gift counts, saved in one go; the room shows the new name. */
    @Test
    public void ownerEditsTheRoomProfile() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        RoomSettingActivity settings = openSettings(room);

        settings.findViewById(R.id.roomName).performClick();
        RoomNameSettingActivity name = AppRun.next(settings, RoomNameSettingActivity.class);
        ((EditText) name.findViewById(R.id.nickNameEt)).setText("  周末歌会 ");
        name.findViewById(R.id.userDetailSave).performClick();
        AppRun.result(name, settings);

        AppRun.idle();
        settings.findViewById(R.id.roomTag).performClick();
        AppRun.tap(AppRun.dialog(), "唱歌");

        AppRun.idle();
        settings.findViewById(R.id.roomNotice).performClick();
        RoomNoticeSettingActivity notice = AppRun.next(settings, RoomNoticeSettingActivity.class);
        ((EditText) notice.findViewById(R.id.noticeContentEt)).setText("今晚八点开唱");
        notice.findViewById(R.id.userDetailSave).performClick();
        AppRun.result(notice, settings);

        AppRun.idle();
        settings.findViewById(R.id.roomPwdSw).performClick();
        AppRun.dialog().findViewById(R.id.pwdEnter).performClick();
        RoomSettingPwdActivity pwd = AppRun.next(settings, RoomSettingPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.room_pwd_code)).setText("2580");
        pwd.findViewById(R.id.userDetailSave).performClick();
        AppRun.result(pwd, settings);

        AppRun.idle();
        settings.findViewById(R.id.giftMicSw).performClick();
        AppRun.dialog().findViewById(R.id.pwdEnter).performClick();

        AppRun.idle();
        settings.findViewById(R.id.saveSetting).performClick();
        AppRun.until(settings::isFinishing);
        assertEquals("房间信息修改成功", AppRun.toast());
        JsonObject saved = room();
        assertEquals("周末歌会", saved.get("name").getAsString());
        assertEquals("music", saved.get("tag").getAsString());
        assertTrue(saved.get("announcement").getAsString(), saved.get("announcement").getAsString().contains("今晚八点开唱"));
        assertEquals("2580", saved.get("password").getAsString());
        assertTrue(saved.get("is_mc_gift").getAsBoolean());
        TextView roomName = room.findViewById(R.id.room_name);
        AppRun.until(() -> roomName.getText().toString().equals("周末歌会"));
    }
}
