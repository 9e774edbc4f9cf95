/*
 * Checks the level screens against gift traffic that is seeded through the backend before the app
 * is signed in. setUp grants diamonds and makes two gifts over the API, then opens Mine as Alice
 * and waits for her new balance, so the level data exists before any screen opens. The first test
 * reaches MyLevelActivity from Mine and reads the view of each tab's fragment. The second test
 * starts LevelActivity directly with the stored user and a type extra.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** My wealth and charm levels (MyLevelActivity from the Mine page; LevelActivity when Android starts it). */
@RunWith(RobolectricTestRunner.class)
public class MyLevelActivityTest {

    private Activity main;

    /** Alice gives Bob 13 roses (130 diamonds): her wealth and his charm grow; Bob gives her one lollipop. */
    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        JsonObject alice = AppRun.member("13800000001", "password1", "Alice");
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        // Alice is granted 200 diamonds and Bob 10 diamonds, enough for the gifts made next.
        BackendServer.grant("13800000001", 200, 0);
        BackendServer.grant("13800000002", 10, 0);
        AppRun.as(alice, "POST", "give_gifts", "gift_id", "2", "gift_num", "13", "to", "[" + bob.get("user_id").getAsString() + "]");
        AppRun.as(bob, "POST", "give_gifts", "gift_id", "1", "gift_num", "1", "to", "[" + alice.get("user_id").getAsString() + "]");
        main = AppRun.mine("13800000001", "password1");
        // 200 granted minus the 130 spent on roses leaves 70; waiting for that value shows Mine
        // has loaded the balance after the gifts.
        AppRun.until(() -> ((TextView) main.findViewById(R.id.payNumTv)).getText().toString().equals("70"));
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails the test when
     * none is attached.
     */
    private static View page(Activity a, Class<?> fragment) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    @Test
    public void showsWealthAndCharmLevelsWithProgress() throws Exception {
        main.findViewById(R.id.userGradeTv).performClick();
        Activity levels = AppRun.next(main);
        assertEquals("等级", text(levels.getWindow().getDecorView(), R.id.topText));
        View wealth = page(levels, WealthLevelFgm.class);
        // The wealth tab's LV.2 and the 370 still needed follow from Alice's 130 diamonds of
        // giving.
        assertEquals("LV.2", text(wealth, R.id.tv_current_level));
        assertEquals("距离升级：370", text(wealth, R.id.tv_next_value));
        assertEquals(View.VISIBLE, levels.findViewById(R.id.view_wealth).getVisibility());
        // Switching to the charm tab is handled on the looper, so idle before checking the
        // indicator.
        levels.findViewById(R.id.tv_charm).performClick();
        AppRun.idle();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.view_charm).getVisibility());
        View charm = page(levels, CharmLevelFgm.class);
        // Charm counts gifts received, and Alice received only Bob's single gift.
        assertEquals("LV.1", text(charm, R.id.tv_current_level));
        assertEquals("距离升级：99", text(charm, R.id.tv_next_value));
    }

    @Test
    public void levelScreenShowsTheLevelOfTheGivenKind() throws Exception {
        // The user that sign-in stored in preferences is passed as the userBean extra.
        UserBean me = PreferencesUtils.getInstance().getPreferenceUserBean();
        // Type 1 selects the kind this test calls wealth.
        Activity wealth = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)
                .putExtra("userBean", me).putExtra("type", 1));
        // Collects the text of the whole window, so the checks below do not depend on view ids.
        String shown = AppRun.describe(wealth.getWindow().getDecorView());
        // Both Lv.2 and Lv.3 appear on the screen, along with Alice's name.
        assertTrue(shown.contains("Lv.2"));
        assertTrue(shown.contains("Lv.3"));
        assertTrue(shown.contains("Alice"));
    }
}
