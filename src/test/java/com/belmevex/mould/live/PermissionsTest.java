/*
 * Robolectric tests take the login, profile and publish screens through launch and sign-in, then
 * check which runtime permissions each one requests. They also check that an explanation dialog
 * comes before the request when the package manager is set to show a rationale, and which toast
 * follows each answer. One helper sends a simulated grant or denial back to a screen's last
 * permission request. Another goes from the signed-in main screen through the home fragment's room
 * button and its popup to the publish screen.
 */
package com.belmevex.mould.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.belmevex.model.live.activity.find.ReleaseDynamicActivity;
import com.belmevex.mould.live.activity.home.room.HomeFragment;
import com.belmevex.mould.live.activity.login.AddUserInfoActivity;
import com.belmevex.mould.live.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens ask for their runtime permissions, explain first where the system says so, and tell of a refusal. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * This is also the order the publish screen must request them in, because assertArrayEquals
     * compares position as well as content.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        // This runs before each test, and each test then builds its own accounts and screens
        // through AppRun.
        AppRun.reset();
    }

    /** The system prompt's answer for the screen's last request. */
    private static void answer(Activity screen, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // There is one result per requested permission, all with the same value, so a denied
        // storage request gives two PERMISSION_DENIED entries.
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Only a grant updates the application shadow, so later permission checks by the
            // screen see the permission as held, while a denial leaves it untouched.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The recorded request code is passed back so the screen's handler can match the answer to
        // its own request.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Idling lets any toast or work posted by the handler finish before the caller asserts.
        AppRun.idle();
    }

    private static Activity publishScreen() throws Exception {
        AppRun.member("13800000001", "password1", "Alice");
        Activity main = AppRun.signIn("13800000001", "password1");
        // This clicks the room button in the attached HomeFragment, which needs that fragment's
        // view to already exist.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.my_room).performClick();
            }
        }
        AppRun.idle();
        // The publish entry sits inside the popup window opened by the room click.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_publish).performClick();
        Activity publish = null;
        // This drains every activity the main screen started and launches only the one aimed at
        // ReleaseDynamicActivity, so null is returned if there is none.
        for (android.content.Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ReleaseDynamicActivity.class.getName())) {
                publish = AppRun.start(i);
            }
        }
        return publish;
    }

    @Test
    public void loginScreenAsksAndARefusalIsTold() throws Exception {
        Activity login = AppRun.next(AppRun.launch());
        assertTrue(login instanceof LoginActivity);
        assertTrue(java.util.Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        answer(login, false);
        assertEquals("无法获得权限", AppRun.toast());
    }

    @Test
    public void postingAsksForStorageAndAGrantIsQuiet() throws Exception {
        Activity publish = publishScreen();
        assertArrayEquals(STORAGE, shadowOf(publish).getLastRequestedPermission().requestedPermissions);
        answer(publish, true);
        assertNull(AppRun.toast());
    }

    @Test
    public void afterAnEarlierRefusalTheReasonComesFirst() throws Exception {
        // The package manager reports that a rationale should be shown for both storage
        // permissions, as after an earlier refusal.
        for (String p : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        Activity publish = publishScreen();
        // The explanation dialog appears before any system prompt.
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("非凡需要读取设备上的照片及文件", shadowOf(why).getMessage().toString());
        // Confirming the dialog is what leads to the real storage request checked below.
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertArrayEquals(STORAGE, shadowOf(publish).getLastRequestedPermission().requestedPermissions);
        answer(publish, false);
        assertEquals("无法获得权限", AppRun.toast());
    }

    @Test
    public void cancellingTheReasonCountsAsARefusal() throws Exception {
        for (String p : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // A freshly registered account signs in to the profile screen, which also explains storage
        // use first.
        AppRun.register("13800000002", "password1");
        Activity profile = AppRun.signIn("13800000002", "password1");
        assertTrue(profile instanceof AddUserInfoActivity);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.permission_file_text), shadowOf(why).getMessage().toString());
        // Declining the explanation skips the system prompt entirely and gives the same refusal
        // toast.
        why.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertEquals("无法获得权限", AppRun.toast());
    }
}
