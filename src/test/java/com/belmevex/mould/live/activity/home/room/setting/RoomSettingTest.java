/*
 * Signs in as a fresh member and drives the room management screens against the backend.
 * openSettings reaches the settings screen through the room's settings dialog, more opens the
 * room's more popup, and room() reads the room back from the server. Every test therefore checks
 * what was stored, not only what the screens show. Sub-editors for name, notice and password are
 * opened from settings, and their results are handed back with returnResult before save; nothing
 * reaches the server until save. Tests on managers and the blacklist seed entries through the API
 * first, then remove them in the UI.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room profile and background, managers and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {

    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        // The member's JSON carries room_id, which every rooms/ path below is built from.
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    private String roomId() {
        return alice.get("room_id").getAsString();
    }

    private JsonObject room() {
        // Reads the room as stored on the server, so checks see what a save actually sent.
        return AppRun.get(alice, "rooms/" + roomId()).getAsJsonObject();
    }

    private RoomSettingActivity openSettings(RoomNewActivity room) throws Exception {
        room.findViewById(R.id.room_setting).performClick();
        // The settings button opens a dialog; the settings screen is reached through its entry.
        AppRun.tap(AppRun.dialog(), "房间设置");
        return AppRun.next(room, RoomSettingActivity.class);
    }

    /** Name, tag, notice, password and mic gift counts, saved in one go; the room shows the new name. */
    @Test
    public void ownerEditsTheRoomProfile() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        RoomSettingActivity settings = openSettings(room);

        settings.findViewById(R.id.roomName).performClick();
        RoomNameSettingActivity name = AppRun.next(settings, RoomNameSettingActivity.class);
        ((EditText) name.findViewById(R.id.nickNameEt)).setText("  周末歌会 ");
        name.findViewById(R.id.userDetailSave).performClick();
        // Each sub-editor returns its value as an activity result, and settings holds it until
        // save.
        AppRun.returnResult(name, settings);

        AppRun.idle();
        settings.findViewById(R.id.roomTag).performClick();
        // The tag is picked by its shown label and stored as the server key "music".
        AppRun.tap(AppRun.dialog(), "唱歌");

        AppRun.idle();
        settings.findViewById(R.id.roomNotice).performClick();
        RoomNoticeSettingActivity notice = AppRun.next(settings, RoomNoticeSettingActivity.class);
        ((EditText) notice.findViewById(R.id.noticeContentEt)).setText("今晚八点开唱");
        notice.findViewById(R.id.userDetailSave).performClick();
        AppRun.returnResult(notice, settings);

        AppRun.idle();
        settings.findViewById(R.id.roomPwdSw).performClick();
        // Turning the password on asks first; pwdEnter accepts and opens the password editor.
        AppRun.dialog().findViewById(R.id.pwdEnter).performClick();
        RoomSettingPwdActivity pwd = AppRun.next(settings, RoomSettingPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.room_pwd_code)).setText("2580");
        pwd.findViewById(R.id.userDetailSave).performClick();
        AppRun.returnResult(pwd, settings);

        AppRun.idle();
        settings.findViewById(R.id.giftMicSw).performClick();
        // The mic gift switch asks the same way; accepting sets is_mc_gift on save.
        AppRun.dialog().findViewById(R.id.pwdEnter).performClick();

        AppRun.idle();
        settings.findViewById(R.id.saveSetting).performClick();
        // Waiting for the screen to finish is waiting for the server's answer, since a refused
        // save keeps it open.
        AppRun.until(settings::isFinishing);
        assertEquals("房间信息修改成功", AppRun.toast());
        JsonObject saved = room();
        assertEquals("周末歌会", saved.get("name").getAsString());
        assertEquals("music", saved.get("tag").getAsString());
        // This uses contains rather than equals because the stored announcement can hold more than
        // the entered content; the failure message prints it.
        assertTrue(saved.get("announcement").getAsString(), saved.get("announcement").getAsString().contains("今晚八点开唱"));
        assertEquals("2580", saved.get("password").getAsString());
        assertTrue(saved.get("is_mc_gift").getAsBoolean());
        TextView roomName = room.findViewById(R.id.room_name);
        // The room screen picks up the new name without being reopened.
        AppRun.until(() -> roomName.getText().toString().equals("周末歌会"));
    }

    /** The notice editor opens with the room's current notice and its length. */
    @Test
    public void noticeEditorShowsTheCurrentNotice() throws Exception {
        // The title and content are set separately through the API, and only the content reaches
        // the editor.
        AppRun.api(alice, "PUT", "rooms/" + roomId(), "announcement_title", "欢迎", "announcement_content", "每晚八点开唱");
        RoomSettingActivity settings = openSettings(AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1")));
        settings.findViewById(R.id.roomNotice).performClick();
        RoomNoticeSettingActivity notice = AppRun.next(settings, RoomNoticeSettingActivity.class);
        assertEquals("每晚八点开唱", ((EditText) notice.findViewById(R.id.noticeContentEt)).getText().toString());
        // The counter shows the content length, 6 characters, against a limit of 300.
        assertEquals("6/300", ((TextView) notice.findViewById(R.id.contentNum)).getText().toString());
    }

    private static android.view.View more(RoomNewActivity room) {
        room.findViewById(R.id.roomMore).performClick();
        AppRun.idle();
        return AppRun.popup();
    }

    /** A preset background from the server's list becomes the room's background. */
    @Test
    public void ownerPicksAPresetBackground() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        more(room).findViewById(R.id.tv_room_bg).performClick();
        RoomBgSettingActivity backgrounds = AppRun.next(room, RoomBgSettingActivity.class);
        RecyclerView list = backgrounds.findViewById(R.id.roomBg_recyclerView);
        // Waits for more than one item both in the adapter and laid out, since row 1 is clicked
        // next.
        AppRun.until(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.bg_image).performClick();
        AppRun.returnResult(backgrounds, room);
        AppRun.until(() -> "房间背景设置成功".equals(AppRun.toast()));
        // Index 1 of the server's preset list matches row 1 that was clicked, so the list follows
        // the server's order.
        String picture = AppRun.get(alice, "room_background").getAsJsonArray().get(1).getAsJsonObject().get("picture").getAsString();
        assertEquals(picture, room().get("background").getAsString());
    }

    /** My own image, picked in the gallery, is uploaded and becomes the room's background. */
    @Test
    public void ownerUploadsAnOwnBackground() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        more(room).findViewById(R.id.tv_room_bg).performClick();
        RoomBgSettingActivity backgrounds = AppRun.next(room, RoomBgSettingActivity.class);
        RecyclerView list = backgrounds.findViewById(R.id.roomBg_recyclerView);
        // Waits until every item is laid out, so the last child is the last item: the entry that
        // opens the gallery.
        AppRun.until(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() == list.getAdapter().getItemCount());
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.bg_image).performClick();
        // The gallery request is taken from the shadow so it can be answered below with a picked
        // image.
        Intent gallery = shadowOf(backgrounds).getNextStartedActivityForResult().intent;

        File picture = new File(backgrounds.getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64×48 PNG is written so the upload has bytes to send.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The result intent is built by the picker library, in the form the background screen
        // reads.
        shadowOf(backgrounds).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        AppRun.until(backgrounds::isFinishing);
        AppRun.returnResult(backgrounds, room);
        AppRun.until(() -> "房间背景设置成功".equals(AppRun.toast()));
        String background = room().get("background").getAsString();
        try (okhttp3.Response file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(background).build()).execute()) {
            // The stored background is a URL. Downloading it and comparing its byte count with the
            // local file shows the upload arrived whole.
            assertEquals(picture.length(), file.body().bytes().length);
        }
    }

    /** Lock the room from the menu with a 4-digit password (InputRoomPwsDialog), then unlock it. */
    @Test
    public void ownerLocksAndUnlocksTheRoom() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        more(room).findViewById(R.id.tv_room_lock).performClick();
        android.view.View dialog = AppRun.dialog();
        ((EditText) dialog.findViewById(R.id.input_pwd_code)).setText("1357");
        dialog.findViewById(R.id.btn_enter).performClick();
        AppRun.until(() -> "1357".equals(room().get("password").getAsString()));
        // The lock icon on the room screen appears once the room has a password.
        AppRun.until(() -> room.findViewById(R.id.roomLock).getVisibility() == android.view.View.VISIBLE);

        // The menu is reopened on each check until its lock entry offers to turn encryption off,
        // meaning the screen has learned the room is locked.
        AppRun.until(() -> ((TextView) more(room).findViewById(R.id.tv_room_lock)).getText().toString().equals("关闭房间加密"));
        more(room).findViewById(R.id.tv_room_lock).performClick();
        // Unlocking asks for confirmation; after it the stored password is empty.
        AppRun.dialog().findViewById(R.id.sure_tv).performClick();
        AppRun.until(() -> room().get("password").getAsString().isEmpty());
    }

    /** The password switch on with fewer than four digits (a full one shortened again): nothing is saved. */
    @Test
    public void shortPasswordIsRefused() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.roomPwdSw).performClick();
        AppRun.dialog().findViewById(R.id.pwdEnter).performClick();
        RoomSettingPwdActivity pwd = AppRun.next(settings, RoomSettingPwdActivity.class);
        EditText code = pwd.findViewById(R.id.room_pwd_code);
        // A full password, then shortened: the shortened one is what counts.
        code.setText("2580");
        // setText replaces the earlier text, so the field holds "12" when saved.
        code.setText("12");
        pwd.findViewById(R.id.userDetailSave).performClick();
        AppRun.returnResult(pwd, settings);
        settings.findViewById(R.id.saveSetting).performClick();
        // The length check runs on save before anything is sent: a toast appears, the screen stays
        // and the stored password remains empty.
        assertEquals("密码不能少于四位", AppRun.toast());
        assertFalse(settings.isFinishing());
        assertEquals("", room().get("password").getAsString());
    }

    /** The server's refusal (a name too long) is shown and the screen stays. */
    @Test
    public void serverRefusalIsShown() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.roomName).performClick();
        RoomNameSettingActivity name = AppRun.next(settings, RoomNameSettingActivity.class);
        ((EditText) name.findViewById(R.id.nickNameEt)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        name.findViewById(R.id.userDetailSave).performClick();
        AppRun.returnResult(name, settings);
        settings.findViewById(R.id.saveSetting).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("房间名长度应为1-30个字", AppRun.toast());
        assertFalse(settings.isFinishing());
        // The name keeps its default, formed from the member's name.
        assertEquals("Alice的房间", room().get("name").getAsString());
    }

    /** The managers list, and removing one (confirmed). */
    @Test
    public void ownerRemovesAManager() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        // Bob is made a manager through the API before the room is entered, so the list loads with
        // him.
        AppRun.api(alice, "PUT", "rooms/" + roomId() + "/managers", "user_id", bob.get("user_id").getAsString());
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        more(room).findViewById(R.id.tv_administrctor).performClick();
        RoomManageActivity managers = AppRun.next(room, RoomManageActivity.class);
        AppRun.until(() -> AppRun.find(managers.getWindow().getDecorView(), "Bob") != null);
        RecyclerView list = managers.findViewById(R.id.recyclerView);
        // Row 0 is Bob, the only manager.
        list.getChildAt(0).findViewById(R.id.cancelManegeBtn).performClick();
        AppRun.dialog().findViewById(R.id.sure_tv).performClick();
        AppRun.until(() -> "取消成功".equals(AppRun.toast()));
        AppRun.until(() -> AppRun.find(managers.getWindow().getDecorView(), "Bob") == null);
        // The server's managers list is empty afterwards, not just the screen.
        assertEquals(0, AppRun.get(alice, "rooms/" + roomId() + "/managers").getAsJsonObject().getAsJsonArray("managers").size());
    }

    /** The room blacklist, and taking one off it. */
    @Test
    public void ownerTakesAUserOffTheBlacklist() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        AppRun.api(alice, "PUT", "rooms/" + roomId() + "/blacklist", "user_id", bob.get("user_id").getAsString());
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        more(room).findViewById(R.id.tv_black_name).performClick();
        RoomBlackListActivity blacklist = AppRun.next(room, RoomBlackListActivity.class);
        AppRun.until(() -> AppRun.find(blacklist.getWindow().getDecorView(), "Bob") != null);
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        // Tapping a blacklist row opens a choice dialog; the removal is one of its entries.
        list.getChildAt(0).performClick();
        AppRun.tap(AppRun.dialog(), "取消黑名单");
        AppRun.until(() -> "取消成功".equals(AppRun.toast()));
        assertEquals(0, AppRun.get(alice, "rooms/" + roomId() + "/blacklist").getAsJsonObject().getAsJsonArray("blacklist").size());
        AppRun.until(() -> AppRun.find(blacklist.getWindow().getDecorView(), "Bob") == null);
        AppRun.get(bob, "rooms/" + roomId());
    }

    /** A manager edits the room too, but the settings screen hides user management. */
    @Test
    public void managerSettingsHideUserManagement() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        // Bob makes Alice a manager of his room, so she enters a room she does not own.
        AppRun.api(bob, "PUT", "rooms/" + bob.get("room_id").getAsString() + "/managers", "user_id", alice.get("user_id").getAsString());
        RoomNewActivity room = AppRun.enterRoom(AppRun.signIn("13800000001", "password1"), "Bob的房间");
        android.view.View menu = more(room);
        // Waits for the menu to lay out before checking what it hides: the notice entry shows, the
        // manager entry does not.
        AppRun.until(() -> menu.findViewById(R.id.tv_room_notice).isShown());
        assertFalse(menu.findViewById(R.id.tv_administrctor).isShown());
        RoomSettingActivity settings = openSettings(room);
        // GONE rather than invisible, so the user management row takes no space.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.userManage).getVisibility());
        settings.findViewById(R.id.saveSetting).performClick();
        AppRun.until(settings::isFinishing);
        // A manager's save succeeds with the same message as the owner's.
        assertEquals("房间信息修改成功", AppRun.toast());
    }
}
