/*
 * Checks the app's start. The application object brings up its IM client, its Room database and
 * its assets. Launching the manifest's launcher with no session goes from the splash screen to the
 * login form. Each test begins with AppRun.reset(), so neither depends on what the other did.
 */
package com.belmevex.mould.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belmevex.mould.live.activity.SplashActivity;
import com.belmevex.mould.live.activity.login.LoginActivity;
import com.belmevex.mould.live.dao.AppDatabase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the application sets up its services, and the launcher leads to the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
    }

    @Test
    public void applicationSetsUpItsServices() {
        // No account has signed in during this test, so the IM client reports UNLOGIN rather than
        // a logged-in status.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        AppDatabase db = MyApplication.getAppDatabase();
        // Opening the writable database shows the database can actually be created and opened, not
        // just that the object exists.
        assertTrue(db.getOpenHelper().getWritableDatabase().isOpen());
        assertNotNull(MyApplication.getInstance().getAssets());
    }

    @Test
    public void launcherWithoutSessionShowsLoginForm() throws Exception {
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        // AppRun.next follows the activity that the splash started. Without a session this must be
        // the login screen, and both of its fields must be on screen.
        Activity login = AppRun.next(splash);
        assertTrue(login instanceof LoginActivity);
        EditText phone = login.findViewById(R.id.loginPhone);
        EditText password = login.findViewById(R.id.loginPwd);
        assertTrue(phone.isShown() && password.isShown());
    }
}
