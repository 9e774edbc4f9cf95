/*
 * Tests the settings screen reached from the Mine tab: cache size and clearing, the update check
 * and about page, the blacklist, and the second-password screen. Each test resets state and
 * creates Alice; openSettings signs her in through AppRun.mine and taps setTv. The blacklist test
 * blocks Bob through the API before the screen opens, so the list must load the block from the
 * server.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Settings, cache and version; my blacklist; the second-password screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    /**
     * Static because it uses no field: it signs in afresh on each call and returns the settings
     * activity it started.
     */
    private static Activity openSettings() throws Exception {
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.setTv).performClick();
        return AppRun.next(main);
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        // Writes a 5120-byte file under the app cache directory before settings opens, so the size
        // is measured with it present.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/picture.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[5120]);
        Activity settings = openSettings();
        // A new account's password entry offers to set, not change, the login password.
        assertEquals("设置登录密码", text(settings, R.id.set_updatePsd_tv));
        // 5120 bytes is shown as 5KB.
        assertEquals("5KB", text(settings, R.id.tv_cache_size));
        settings.findViewById(R.id.ll_clear_cache).performClick();
        // After clearing, the label uses another format, 0K, and the file is gone from disk.
        assertEquals("0K", text(settings, R.id.tv_cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreements() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.updateTv).performClick();
        // The update check answers with a toast straight away.
        assertEquals("已是最新版本", AppRun.toast());
        AppRun.idle();
        settings.findViewById(R.id.aboutUsTv).performClick();
        Activity about = AppRun.next(settings);
        assertEquals("3.0.1", text(about, R.id.appVersion));
        about.findViewById(R.id.tppAgreement).performClick();
        // getNextStartedActivity reads the intent the about screen started, so the web page is
        // checked by class name and its topStr extra without running WebActivity.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("topStr"));
    }

    @Test
    public void blacklistShowsBlockedUsersAndUnblocks() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        // Alice blocks Bob through the API before settings opens.
        AppRun.as(alice, "POST", "blacklist", "user_id", bob.get("user_id").getAsString());
        Activity settings = openSettings();
        settings.findViewById(R.id.set_blacklist_tv).performClick();
        Activity blacklist = AppRun.next(settings);
        androidx.recyclerview.widget.RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getChildCount() == 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The second text reads ID: followed by the blocked user's id.
        assertEquals("ID:" + bob.get("user_id").getAsString(), ((TextView) list.getChildAt(0).findViewById(R.id.iv_id)).getText().toString());
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AppRun.until(() -> "解除成功".equals(AppRun.toast()));
        // After the toast the row leaves the list, and the server's blacklist count drops to 0.
        AppRun.until(() -> list.getChildCount() == 0);
        assertEquals(0, AppRun.as(alice, "GET", "blacklist").get("count").getAsInt());
    }

    @Test
    public void secondPasswordScreenShowsItsTitle() throws Exception {
        // Started directly, without signing in, since only its title and back button are checked.
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SecondPsdActivity.class));
        assertEquals("二级密码", text(screen, R.id.topText));
        screen.findViewById(R.id.topBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
