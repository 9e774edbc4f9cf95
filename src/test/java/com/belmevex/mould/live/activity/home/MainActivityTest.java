/*
 * Exercises the main screen after Alice signs in. Its own tab row shows one fragment and hides the
 * rest. On start it loads the user into preferences, downloads gift animations, shows the
 * teen-mode dialog and asks for the microphone. Two back presses finish it and broadcast an exit
 * action. setUp creates the account and signs in before every test, so each test gets a fresh
 * MainActivity that page() and tap() work on.
 */
package com.belmevex.mould.live.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belmevex.model.live.activity.find.FindFragment;
import com.belmevex.model.live.activity.home.young.YoungModelDialog;
import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.modelMsg.HomeMessageFgm;
import com.belmevex.mould.live.activity.home.room.HomeFragment;
import com.belmevex.mould.live.activity.home.user.UserFragment;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The main screen's tabs, what it does on start, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        Fixtures.account("13800000001", "Alice");
        main = (MainActivity) AppRun.signIn("13800000001", "password1");
    }

    /**
     * Returns the first fragment of this class that the fragment manager holds, or null if none is
     * added. A null result ends the test with a NullPointerException rather than an assertion
     * failure.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A tab of the row, by its word. */
    private void tap(String word) {
        // The tab row is the parent of ll_one. Searching from there keeps tapText from matching
        // the same word somewhere else on the screen.
        Fixtures.tapText((View) main.findViewById(R.id.ll_one).getParent(), word);
    }

    @Test
    public void tabRowShowsOnePageAtATime() {
        // The stock bottom navigation bar stays gone, so the custom row is the only tab bar here.
        assertEquals(View.GONE, main.findViewById(R.id.bottomNavigationBar).getVisibility());
        assertTrue(page(HomeFragment.class).isVisible());
        tap("发现");
        assertTrue(page(FindFragment.class).isVisible());
        assertTrue(page(HomeFragment.class).isHidden());
        tap("消息");
        assertTrue(page(HomeMessageFgm.class).isVisible());
        assertTrue(page(FindFragment.class).isHidden());
        tap("我的");
        assertTrue(page(UserFragment.class).isVisible());
        tap("首页");
        assertTrue(page(HomeFragment.class).isVisible());
        assertTrue(page(UserFragment.class).isHidden());
    }

    @Test
    public void startRefreshesUserPreloadsGiftsAndAsksForTeenMode() throws Exception {
        // The user bean arrives from a network reply, so the test waits for it before reading the
        // name.
        AppRun.until(() -> PreferencesUtils.getInstance().getPreferenceUserBean() != null);
        UserBean me = PreferencesUtils.getInstance().getPreferenceUserBean();
        assertEquals("Alice", me.getName());
        File rocket = new File(Common.getAppDirSVGA(), "火箭");
        // Gift animations download in the background. The file named 火箭 appearing in the SVGA
        // directory shows that the preload ran.
        AppRun.until(rocket::exists);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YoungModelDialog);
        assertTrue(dialog.isShowing());
        // Only the most recent permission request is checked, and it must include recording audio.
        List<String> asked = java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(android.Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        // The first press only shows the toast, and the activity keeps running until a second
        // press follows.
        assertEquals("再按一次退出应用", AppRun.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Besides finishing, the app sends the exit action as a broadcast. The test finds it among
        // every broadcast the application has sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertNotNull(sent.stream().filter(i -> "com.yuexiang.app.live.exit".equals(i.getAction())).findFirst().orElse(null));
    }
}
