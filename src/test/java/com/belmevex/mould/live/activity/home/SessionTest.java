/*
 * Covers Fay's session. An expired access token is refreshed and the request retried. A failed
 * refresh, or a login elsewhere, signs out to the splash screen and then login. A token near
 * expiry is refreshed on the minute tick. A session stored over thirty days ago sends the launcher
 * to login with the phone filled in. Tests edit preferences directly and reopen the app with
 * AppRun.closeAll(), launch() and next().
 */
package com.belmevex.mould.live.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.SplashActivity;
import com.belmevex.mould.live.activity.login.LoginActivity;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.im.ImServer;

/** Keep the session alive; signed out when the account logs in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        AppRun.member("13500000001", "password1", "Fay");
        main = AppRun.signIn("13500000001", "password1");
        assertTrue(main instanceof MainActivity);
    }

    private static String pref(String key) {
        return PreferencesUtils.getInstance().getPreferenceStr(key);
    }

    /** The app's screens started since the last look (the queue also holds the system's permission prompts). */
    private static List<String> startedScreens() {
        List<String> out = new ArrayList<>();
        // This drains the application's started-intent queue, skipping intents that have no
        // component. A later call sees only screens started after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                out.add(i.getComponent().getClassName());
            }
        }
        return out;
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestRetried() throws Exception {
        String oldAccess = pref("ACCESS_TOKEN");
        BackendServer.expireToken(oldAccess);
        // Clearing the stored user makes the reopened main screen fetch it again, and that fetch
        // is the request that meets the expired token.
        PreferencesUtils.getInstance().clearPreferenceUserBean();
        // the app is opened again: the main screen asks for the user with the expired token
        AppRun.closeAll();
        Activity again = AppRun.next(AppRun.launch());
        assertTrue(again instanceof MainActivity);
        // USERINFO containing Fay shows that the retried request succeeded. The stored token must
        // then differ from the expired one.
        AppRun.until(() -> pref("USERINFO").contains("Fay"));
        assertNotEquals(oldAccess, pref("ACCESS_TOKEN"));
        assertFalse(again.isFinishing());
        assertEquals("Fay", AppRun.get("users/" + pref("USER_ID")).get("name").getAsString());
    }

    @Test
    public void failedRefreshSignsOutToSplashAndLogin() throws Exception {
        BackendServer.expireToken(pref("ACCESS_TOKEN"));
        // With both tokens expired, the refresh itself is refused and the app must sign out.
        BackendServer.expireToken(pref("REFRESH_TOKEN"));
        AppRun.closeAll();
        Activity again = AppRun.next(AppRun.launch());
        AppRun.until(again::isFinishing);
        assertEquals("刷新令牌无效,请重新登录", AppRun.toast());
        // Signing out leaves the stored access token as an empty string and the IM client not
        // logged in.
        assertEquals("", pref("ACCESS_TOKEN"));
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(AppRun.next(again) instanceof SplashActivity);
        // the splash routes on to login (each request refused before the sign-out opened a splash too)
        assertTrue(startedScreens().contains(LoginActivity.class.getName()));
    }

    @Test
    public void tokenNearExpiryIsRefreshedOnTheMinuteTick() throws Exception {
        String oldAccess = pref("ACCESS_TOKEN");
        // This backdates the issue time by 6600 seconds (7200 minus 600), which the test treats as
        // near expiry. After the refresh, the stored time moves past issued.
        long issued = System.currentTimeMillis() - (7200 - 600) * 1000L;
        PreferencesUtils.getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", issued);
        // The tick is sent by hand, and the app's receiver checks the token's age when it arrives.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        AppRun.until(() -> !pref("ACCESS_TOKEN").equals(oldAccess));
        assertTrue(PreferencesUtils.getInstance().getPreferenceLong("ACCESS_TOKEN_OUTTIME") > issued);
        assertFalse(main.isFinishing());
        assertEquals("Fay", AppRun.get("users/" + pref("USER_ID")).get("name").getAsString());
    }

    @Test
    public void sessionOlderThanThirtyDaysAsksToLogInAgain() throws Exception {
        // Thirty-one days back, one day past the thirty-day limit named by the test.
        long stored = System.currentTimeMillis() - 31L * 24 * 3600 * 1000;
        PreferencesUtils.getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", stored);
        AppRun.closeAll();
        Activity login = AppRun.next(AppRun.launch());
        assertTrue(login instanceof LoginActivity);
        assertEquals("13500000001", ((EditText) login.findViewById(R.id.loginPhone)).getText().toString());
    }

    @Test
    public void loginElsewhereSignsOut() throws Exception {
        // The IM server kicks out the account currently logged in, and the main screen must finish
        // and hand off to the splash screen.
        ImServer.kickOut(ImServer.loggedInAccount());
        AppRun.until(main::isFinishing);
        Activity splash = AppRun.next(main);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppRun.next(splash) instanceof LoginActivity);
    }
}
