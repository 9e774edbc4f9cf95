/*
 * Covers the logout confirmation in settings. setUp signs Gus in, moves to the Mine tab (ll_four),
 * opens settings through setTv and taps the logout entry, leaving the confirm dialog as the latest
 * one shown; each test presses one of its two buttons. Confirming must finish both screens, clear
 * the stored session and route through SplashActivity to an empty login form; cancelling must
 * leave the session as it was.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.SplashActivity;
import com.belmevex.mould.live.activity.login.LoginActivity;
import com.belmevex.mould.live.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings that the mine tab (UserFragment) opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private Activity main;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        AppRun.member("13400000001", "password1", "Gus");
        main = AppRun.signIn("13400000001", "password1");
        // The settings entry lives on the Mine tab, so the tab switch comes first and idle lets it
        // show.
        main.findViewById(R.id.ll_four).performClick();
        AppRun.idle();
        main.findViewById(R.id.setTv).performClick();
        settings = AppRun.next(main);
        // Fails early if setTv started some other screen.
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.userExitLogin).performClick();
        AppRun.idle();
    }

    @Test
    public void confirmedLogoutClearsSessionAndShowsLogin() throws Exception {
        // getLatestDialog finds the confirm because setUp's last click was the one that opened a
        // dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.pwdEnter).performClick();
        AppRun.idle();
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // Cleared values read back as empty strings, and the saved user bean as null.
        assertEquals("", PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"));
        assertEquals("", PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));
        assertEquals(null, PreferencesUtils.getInstance().getPreferenceUserBean());
        // The splash screen is started from main, and the login screen from the splash, in that
        // order.
        Activity splash = AppRun.next(main);
        assertTrue(splash instanceof SplashActivity);
        Activity login = AppRun.next(splash);
        assertTrue(login instanceof LoginActivity);
        // The login phone field is empty, so the logged-out number is not prefilled.
        assertEquals("", ((EditText) login.findViewById(R.id.loginPhone)).getText().toString());
    }

    @Test
    public void cancelledLogoutKeepsTheSession() throws Exception {
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.pwdCancel).performClick();
        AppRun.idle();
        assertFalse(confirm.isShowing());
        assertFalse(settings.isFinishing());
        assertFalse(main.isFinishing());
        // The stored token is still non-empty, so the session survives the cancel.
        assertFalse(PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN").isEmpty());
    }
}
