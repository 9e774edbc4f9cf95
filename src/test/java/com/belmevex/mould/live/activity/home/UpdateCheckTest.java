/*
 * Drives the version check the main screen makes when it starts, against a release number set on
 * the backend first. A newer minor version shows an update dialog that cannot be cancelled, and
 * its confirm button opens the download page in the web screen. A newer patch version shows a
 * dialog that can be dismissed. The same version shows none. setUp only creates the account, so
 * each test sets its release before signing in.
 */
package com.belmevex.mould.live.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.room.room.top.UpdateAppPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** The update check when the main screen starts (the app is 3.0.1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        AppRun.member("13800000001", "password1", "Alice");
    }

    /**
     * Returns the first shown UpdateAppPopupWindow that is still showing, so a dismissed dialog
     * counts as absent.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateAppPopupWindow && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static Dialog waitForUpdateDialog() throws InterruptedException {
        // The dialog depends on a network reply, so the test polls before reading it.
        AppRun.until(() -> updateDialog() != null);
        return updateDialog();
    }

    @Test
    public void newerMinorVersionForcesTheUpdateThroughTheDownloadPage() throws Exception {
        BackendServer.release("3.1.0");
        Activity main = AppRun.signIn("13800000001", "password1");
        Dialog dialog = waitForUpdateDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_tv).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.sure_tv).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Confirming passes the server's download page, built from BASE_URL, as the url extra.
        assertEquals(BackendServer.BASE_URL + "static/download.html", web.getStringExtra("url"));
    }

    @Test
    public void newerPatchVersionIsOptional() throws Exception {
        BackendServer.release("3.0.2");
        AppRun.signIn("13800000001", "password1");
        Dialog dialog = waitForUpdateDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_tv).getVisibility());
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertNull(updateDialog());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        BackendServer.release("3.0.1");
        Activity main = AppRun.mine("13800000001", "password1");
        // The test waits until the user name shows Alice, then sleeps 300 ms and idles. This gives
        // any reply to the version check time to be handled before the null check.
        AppRun.until(() -> ((TextView) main.findViewById(R.id.mine_userName)).getText().toString().equals("Alice"));
        Thread.sleep(300);
        AppRun.idle();
        assertNull(updateDialog());
    }
}
