/*
 * Drives the profile editor from Alice's Mine page through her detail page, then checks both the
 * screens and the user record stored by the backend. openEditor signs in, opens the detail page,
 * waits for it to load and opens the editor. It keeps the detail page in the page field so the
 * editor's result can later be handed back to it. Name and signature are edited on their own child
 * screens, and each result is returned to the editor before the editor saves. Gender and birthday
 * come from dialogs. Every test begins with AppRun.reset and registers Alice afresh.
 */
package com.belmevex.mould.live.activity.home.user.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Edit my profile (UpdateUserActivity with UpdateNameActivity and UpdateSignActivity). */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserActivityTest {

    private JsonObject alice;
    /**
     * Set by openEditor and read later by the first test, so openEditor must run before this field
     * is used.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    /** Mine → my page → 编辑资料. */
    private Activity openEditor() throws Exception {
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.mineTop_bg).performClick();
        page = AppRun.next(main);
        // The detail page loads asynchronously, so wait until it shows Alice's name before tapping
        // edit; the editor then opens on the loaded profile.
        AppRun.until(() -> text(page, R.id.userDetailName).equals("Alice"));
        page.findViewById(R.id.userDetailEdit).performClick();
        return AppRun.next(page);
    }

    /**
     * Idles the main looper both before and after the click, so pending work has settled before
     * the click and the click's effects are processed before the next step reads the screen.
     */
    private static void tap(Activity a, int id) {
        AppRun.idle();
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    private JsonObject me() throws Exception {
        // Reads Alice's record straight from the backend with her session, so assertions check
        // what was stored and not only what a screen shows.
        return AppRun.as(alice, "GET", "users/" + alice.get("user_id").getAsString());
    }

    @Test
    public void editedNameSignGenderAndBirthdayAreSavedAndShown() throws Exception {
        Activity edit = openEditor();
        tap(edit, R.id.userNickName);
        Activity name = AppRun.next(edit);
        ((EditText) name.findViewById(R.id.nickNameEt)).setText("Alicia");
        tap(name, R.id.userDetailSave);
        // Robolectric does not deliver activity results by itself; AppRun.returnResult hands the
        // name screen's result to the editor, and without it the editor would never see the new
        // name.
        AppRun.returnResult(name, edit);
        tap(edit, R.id.userSignName);
        Activity sign = AppRun.next(edit);
        ((EditText) sign.findViewById(R.id.singEt)).setText("music and cats");
        tap(sign, R.id.userDetailSave);
        AppRun.returnResult(sign, edit);
        tap(edit, R.id.userSexName);
        // Picks the dialog option labelled 女; the stored record is later expected to hold "F".
        AppRun.tap(AppRun.dialog(), "女");
        tap(edit, R.id.userBirName);
        NumberPicker year = AppRun.picker(AppRun.dialog());
        // setValueInternal is called with notify set to true, so the picker's change listener
        // fires as if the user had scrolled to 1995; a plain setValue would not notify it.
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal",
                ClassParameter.from(int.class, 1995), ClassParameter.from(boolean.class, true));
        AppRun.tap(AppRun.dialog(), "确定");
        assertEquals("Alicia", text(edit, R.id.userNickName));
        // Only the year was changed, so month and day keep their initial 01 values.
        assertEquals("1995-01-01", text(edit, R.id.userBirName));

        tap(edit, R.id.userDetailSave);
        // The editor finishes only after its save completes, so the following checks see the saved
        // data.
        AppRun.until(edit::isFinishing);
        AppRun.returnResult(edit, page);
        AppRun.until(() -> text(page, R.id.userDetailName).equals("Alicia"));
        assertEquals("music and cats", text(page, R.id.userDetailSign));
        JsonObject me = me();
        assertEquals("Alicia", me.get("name").getAsString());
        assertEquals("F", me.get("gender").getAsString());
        // The server returns birthday with a time part, so only the date up to the T is compared.
        assertTrue(me.get("birthday").getAsString().startsWith("1995-01-01T"));
        assertEquals("music and cats", me.get("signature").getAsString());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        // Grants storage and camera permissions before the editor opens; the next steps expect the
        // avatar tap to start an activity for result directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity edit = openEditor();
        tap(edit, R.id.userImg);
        // This intent has to be passed back to receiveResult so that the result matches the
        // pending request.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("avatar", ".png");
        // The file's exact bytes are compared after the upload and download round trip.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Delivers the file as the picker's result, in the form PictureSelector.putIntentResult
        // builds, as if the user had chosen it.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        AppRun.idle();
        tap(edit, R.id.userDetailSave);
        AppRun.until(edit::isFinishing);
        String avatar = me().get("avatar").getAsString();
        // The stored avatar URL points at an uploaded file.
        assertTrue(avatar.contains("/files/avatar_"));
        // Downloading the file over HTTP and comparing its bytes proves the upload carried the
        // picture unchanged.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    @Test
    public void savingWithoutChangesAsksForAChange() throws Exception {
        Activity edit = openEditor();
        tap(edit, R.id.userDetailSave);
        // When nothing has changed, saving only shows this toast and the editor stays open.
        assertEquals("请先修改资料,然后在保存", AppRun.toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Activity edit = openEditor();
        tap(edit, R.id.userNickName);
        Activity name = AppRun.next(edit);
        // close_data empties the name field, so the save that follows is tried with an empty name.
        tap(name, R.id.close_data);
        tap(name, R.id.userDetailSave);
        assertEquals("请输入要修改的昵称", AppRun.toast());
        assertFalse(name.isFinishing());
    }

    @Test
    public void serverRefusalIsShownAndNothingChanges() throws Exception {
        Activity edit = openEditor();
        tap(edit, R.id.userNickName);
        Activity name = AppRun.next(edit);
        ((EditText) name.findViewById(R.id.nickNameEt)).setText("a name far too long for the server");
        tap(name, R.id.userDetailSave);
        AppRun.returnResult(name, edit);
        tap(edit, R.id.userDetailSave);
        // The refusal arrives asynchronously, so wait for its toast instead of reading the toast
        // right away.
        AppRun.until(() -> "昵称长度应为1-20个字".equals(AppRun.toast()));
        assertFalse(edit.isFinishing());
        // The backend record still holds the original name.
        assertEquals("Alice", me().get("name").getAsString());
    }

}
