/*
 * Covers the profile form that a freshly registered number lands on after its first login. setUp
 * registers and signs in, so every test starts on AddUserInfoActivity with storage permissions
 * already granted. The helpers act for the user: pickAvatar answers the photo picker with a PNG
 * written on the spot, and pickBirthday confirms the picker's date by finding its button by text.
 * The full test then checks the saved name, gender, birthday and a downloadable avatar on the
 * server.
 */
package com.belmevex.mould.live.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Complete the profile after the first login. */
@RunWith(RobolectricTestRunner.class)
public class AddUserInfoTest {

    private Activity info;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        // Granted before the screen opens, so the avatar tap goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.register("13600000001", "password1");
        info = AppRun.signIn("13600000001", "password1");
        assertTrue(info instanceof AddUserInfoActivity);
    }

    /** The user picks a photo in PictureSelector, which hands back its compressed copy. */
    private void pickAvatar() throws Exception {
        info.findViewById(R.id.addUserImg).performClick();
        Intent gallery;
        // The loop ends at the first request whose class is PictureSelectorActivity; requests
        // without a component are skipped as well.
        do {  // the queue also holds the screens started before
            gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        } while (gallery.getComponent() == null || !gallery.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        // A real 8×8 PNG is written so the file the app uploads exists and has bytes.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath("/gallery/original.jpg");
        // Marking the media compressed, with compressPath set, makes the result point at the PNG
        // rather than at the gallery path.
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Runs the result handling posted to the main looper before the test goes on.
        AppRun.idle();
    }

    /** Opens the birthday picker and confirms the date it offers. */
    private void pickBirthday() {
        info.findViewById(R.id.addUserBir).performClick();
        AppRun.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), "确定");
        AppRun.idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; it returns what
     * performClick returns, so a match without a click listener lets the search go on to later
     * views.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void completedProfileIsSavedAndOpensMainScreen() throws Exception {
        pickAvatar();
        // The placeholder img_head is hidden once the picked avatar is shown.
        AppRun.until(() -> info.findViewById(R.id.img_head).getVisibility() == View.GONE);
        pickBirthday();
        // 2000-01-01 is the date the picker offers and pickBirthday confirms.
        assertEquals("2000-01-01", ((TextView) info.findViewById(R.id.addUserBir)).getText().toString());
        ((EditText) info.findViewById(R.id.addUserName)).setText("Erin");
        info.findViewById(R.id.sexFemale).performClick();
        AppRun.idle();
        info.findViewById(R.id.addUserNextStep).performClick();
        AppRun.until(info::isFinishing);
        assertTrue(AppRun.next(info) instanceof MainActivity);
        // Saving the profile clears the FILL_IN flag.
        assertFalse(PreferencesUtils.getInstance().getPreferenceBoolean("FILL_IN"));

        JsonObject user = AppRun.get("users/" + PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));
        assertEquals("Erin", user.get("name").getAsString());
        assertEquals("F", user.get("gender").getAsString());
        assertTrue(user.get("birthday").getAsString().startsWith("2000-01-01"));
        // Fetches the stored avatar URL, proving the image itself reached the server and not just
        // the record.
        try (Response avatar = new OkHttpClient().newCall(new Request.Builder().url(user.get("avatar").getAsString()).build()).execute()) {
            assertEquals(200, avatar.code());
            assertTrue(avatar.body().bytes().length > 0);
        }
    }

    /**
     * Birthday and gender stay unset, so the form refuses locally with a toast and stays open.
     */
    @Test
    public void incompleteProfileIsRefused() throws Exception {
        pickAvatar();
        ((EditText) info.findViewById(R.id.addUserName)).setText("Erin");
        info.findViewById(R.id.addUserNextStep).performClick();
        assertEquals("请将资料填写完整", AppRun.toast());
        assertFalse(info.isFinishing());
    }
}
