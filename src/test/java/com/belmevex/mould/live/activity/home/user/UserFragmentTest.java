/*
 * Checks the Mine page after sign-in. The tests cover profile text, counts and balances seeded
 * through backend calls, copying the user id, the full-screen avatar toggle, and which screen each
 * entry opens. setUp resets the harness and registers Alice. Each test signs her in through
 * AppRun.mine, which returns the main activity showing the Mine page.
 */
package com.belmevex.mould.live.activity.home.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.belmevex.model.live.activity.home.young.YoungModelActivity;
import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.setting.SettingActivity;
import com.belmevex.mould.live.activity.home.user.shop.ShopActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FansActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FocusActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FriendListAct;
import com.belmevex.mould.live.activity.home.user.userdetail.MyLevelActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.VisitorsActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** The Mine page. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * Alice's member record; her user_id is the follow target and the value expected on the
     * clipboard.
     */
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    @Test
    public void showsProfileCountsRealNameAndBalances() throws Exception {
        String aliceId = alice.get("user_id").getAsString();
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        JsonObject carol = AppRun.member("13800000003", "password1", "Carol");
        // Bob and Carol follow Alice, Alice follows Bob, and Carol views Alice's profile. This
        // gives 1 followed, 2 fans, 1 friend (Bob, who follows both ways) and 1 visitor (Carol).
        AppRun.as(bob, "POST", "follow", "user_id", aliceId);
        AppRun.as(carol, "POST", "follow", "user_id", aliceId);
        AppRun.as(alice, "POST", "follow", "user_id", bob.get("user_id").getAsString());
        AppRun.as(carol, "GET", "users/" + aliceId);
        // The first granted value (120) shows as the pay balance. The second (35) shows as income
        // with two decimals, "35.00".
        BackendServer.grant("13800000001", 120, 35);

        Activity main = AppRun.mine("13800000001", "password1");
        // The test waits until the balance field shows 120 before reading the other fields.
        AppRun.until(() -> text(main, R.id.payNumTv).equals("120"));
        assertEquals("Alice", text(main, R.id.mine_userName));
        // The id is shown with the "ID·" prefix.
        assertEquals("ID·" + aliceId, text(main, R.id.mine_userId));
        assertEquals("1", text(main, R.id.userFocusNumTv));
        assertEquals("2", text(main, R.id.userFansNumTv));
        assertEquals("1", text(main, R.id.userFriendNumTv));
        assertEquals("1", text(main, R.id.userVisitorNumTv));
        assertEquals("35.00", text(main, R.id.incomeNumTv));
        // A fresh account shows the real-name check as not done and young mode as off.
        assertEquals("未认证", text(main, R.id.authenticationStateTv));
        assertEquals("未开启", text(main, R.id.youngModelStateTv));
    }

    @Test
    public void copyIdPutsItOnTheClipboard() throws Exception {
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.userCopyId).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied id is the first item of the clipboard's primary clip, and a 复制成功 toast
        // confirms it.
        assertEquals(alice.get("user_id").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", AppRun.toast());
    }

    @Test
    public void avatarOpensFullScreenAndHidesTheTabs() throws Exception {
        Activity main = AppRun.mine("13800000001", "password1");
        // Tapping the avatar shows the full-screen photo and hides the bottom tabs; tapping the
        // photo reverses both.
        main.findViewById(R.id.userImg).performClick();
        AppRun.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_navigation).getVisibility());
        main.findViewById(R.id.photoView).performClick();
        AppRun.idle();
        assertEquals(View.GONE, main.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_navigation).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Activity main = AppRun.mine("13800000001", "password1");
        // Clears intents recorded during sign-in, so the queue holds only those from the clicks
        // below.
        shadowOf(main).clearNextStartedActivities();
        // ids[i] must open screens[i]. Two pairs of entries share a target (FocusActivity,
        // WalletActivity), so adding an entry means adding to both arrays at the same index.
        int[] ids = {R.id.mineTop_bg, R.id.userFocusTv, R.id.collectionRoomIv, R.id.userFansTv, R.id.userFriendTv,
                R.id.userVisitorTv, R.id.userGradeTv, R.id.authenticationTv, R.id.opinionsTv, R.id.youngModelTv,
                R.id.setTv, R.id.userShopTv, R.id.userPay, R.id.userIncome, R.id.userDynamic};
        Class<?>[] screens = {UserDetailActivity.class, FocusActivity.class, FocusActivity.class, FansActivity.class,
                FriendListAct.class, VisitorsActivity.class, MyLevelActivity.class, AuthUserActivity.class,
                AdviceFeedbackActivity.class, YoungModelActivity.class, SettingActivity.class, ShopActivity.class,
                WalletActivity.class, WalletActivity.class, UserDynamicActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            AppRun.idle();
            // getNextStartedActivity removes the intent from the queue, so each pass reads the one
            // started by its own click.
            android.content.Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // No click started more than one activity.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }
}
