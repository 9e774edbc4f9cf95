package com.belmevex.model.live.activity.home.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmevex.mould.live.AppRun.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Teen mode on and off (Mine → 青少年模式), its daily reminder, 40-minute limit and blocked entries. */
@RunWith(RobolectricTestRunner.class)
public class YoungModelTest {

    /**
     * The screen that login opens, set by mine() or signIn; passwordScreen() starts from it and
     * the state label is read on it.
     */
    private Activity main;
    /**
     * Alice's session JSON; the room test uses its access token to ask the backend for her
     * relationships.
     */
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    /**
     * Scans every shown dialog rather than only the latest, since another dialog may have opened
     * after it. Returns null when none is showing, which the tests use to check that the dialog
     * has closed.
     */
    private static YoungModelDialog youngDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof YoungModelDialog && d.isShowing()) {
                return (YoungModelDialog) d;
            }
        }
        return null;
    }

    /** Signs in, closes the daily reminder and opens the Mine tab. */
    private void mine() throws Exception {
        main = AppRun.mine("13800000001", "password1");
        // Each sign-in here shows the reminder dialog; if it is absent, youngDialog() returns null
        // and this line throws NullPointerException.
        youngDialog().findViewById(R.id.know_tv).performClick();
    }

    /** Mine → 青少年模式 → the button → the password screen. */
    private Activity passwordScreen() throws Exception {
        // ButterKnife turns clicks back on through the main looper, so a tap that follows another
        // without idling would be ignored.
        AppRun.idle();
        main.findViewById(R.id.youngModelTv).performClick();
        Activity young = AppRun.next(main);
        young.findViewById(R.id.openStateBtn).performClick();
        return AppRun.next(young);
    }

    /**
     * There is no submit button: the screen reacts to the text change once the looper runs.
     */
    private static void enter(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.input_pwd_code)).setText(digits);
        AppRun.idle();
    }

    private void turnOn(String password) throws Exception {
        Activity set = passwordScreen();
        enter(set, password);
        enter(set, password);
        // The screen finishes only when the second entry matched the first.
        assertTrue(set.isFinishing());
    }

    @Test
    public void turnOnWithANewPasswordThenOffWithIt() throws Exception {
        mine();
        AppRun.idle();
        main.findViewById(R.id.youngModelTv).performClick();
        Activity young = AppRun.next(main);
        assertEquals("开启青少年模式", text(young, R.id.openStateBtn));
        young.findViewById(R.id.openStateBtn).performClick();
        Activity set = AppRun.next(young);
        assertEquals("启动青少年模式，需要先设立独立密码", text(set, R.id.infoText));
        enter(set, "1234");
        assertEquals("请确认密码", text(set, R.id.inputPsdText));
        enter(set, "1234");
        assertEquals("已开启青少年模式", AppRun.toast());
        assertTrue(set.isFinishing());
        assertEquals("已开启", text(main, R.id.youngModelStateTv));

        // With the mode on, the same path opens the password screen to switch it off.
        Activity close = passwordScreen();
        assertEquals("输入正确密码后，将关闭青少年模式", text(close, R.id.infoText));
        enter(close, "9999");
        assertEquals("输入的密码不正确", AppRun.toast());
        enter(close, "1234");
        assertEquals("已关闭青少年模式", AppRun.toast());
        assertTrue(close.isFinishing());
        assertEquals("未开启", text(main, R.id.youngModelStateTv));

        // The stored password is kept after switching off, so a single entry switches the mode on
        // again with no confirmation.
        Activity again = passwordScreen();
        assertEquals("输入正确密码后，将开启青少年模式", text(again, R.id.infoText));
        enter(again, "1234");
        assertEquals("已开启", text(main, R.id.youngModelStateTv));
    }

    @Test
    public void differentConfirmationIsRefused() throws Exception {
        mine();
        Activity set = passwordScreen();
        enter(set, "1234");
        enter(set, "4321");
        assertEquals("与第一次输入的密码不一致", AppRun.toast());
        // A mismatch keeps the screen open and the mode off.
        assertEquals(false, set.isFinishing());
        assertEquals("未开启", text(main, R.id.youngModelStateTv));
    }

    @Test
    public void firstStartOfTheDayRemindsAndLeadsToThePassword() throws Exception {
        // signIn() leaves the reminder open, unlike mine(). Its open button closes the dialog and
        // only records the intent for the set-password screen, which is inspected rather than
        // started.
        main = AppRun.signIn("13800000001", "password1");
        YoungModelDialog reminder = youngDialog();
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.openModelLayout).getVisibility());
        reminder.findViewById(R.id.openModel_tv).performClick();
        assertNull(youngDialog());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YoungModelSetPsdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(YoungModelSetPsdActivity.START_INPUT_PSD, next.getStringExtra("type"));
    }

    @Test
    public void after40MinutesTheAppAsksForThePassword() throws Exception {
        mine();
        turnOn("1234");
        // idleFor advances the looper's fake clock. There is no prompt after 39 minutes, but after
        // 39 + 2 = 41 the 40-minute limit has passed and the prompt shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39));
        assertNull(youngDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        YoungModelDialog ask = youngDialog();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.inputPsdLayout).getVisibility());
        // the prompt offers no way out but the password
        assertFalse(ask.findViewById(R.id.know_tv).isShown());
        assertEquals("请输入青少年模式密码", ((TextView) ask.findViewById(R.id.psdStatetv)).getText().toString());
        ((EditText) ask.findViewById(R.id.inputPwdCode)).setText("9999");
        // A wrong password gives a toast and leaves the dialog up; only the correct one at 153
        // closes it.
        ask.findViewById(R.id.sure_tv).performClick();
        assertEquals("输入的密码错误", AppRun.toast());
        ((EditText) ask.findViewById(R.id.inputPwdCode)).setText("1234");
        ask.findViewById(R.id.sure_tv).performClick();
        assertNull(youngDialog());
    }

    @Test
    public void walletEntriesAreBlockedInTeenMode() throws Exception {
        mine();
        turnOn("1234");
        // Clears the intents recorded by earlier screens, so a null at the end means the income
        // tap started nothing.
        shadowOf(main).clearNextStartedActivities();
        AppRun.idle();
        main.findViewById(R.id.userPay).performClick();
        assertEquals("青少年模式下无法使用该功能", AppRun.toast());
        // Idles between taps so the debounced click listener is enabled again.
        AppRun.idle();
        main.findViewById(R.id.userIncome).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** In a room, the seats, the owner's seat, follow, gifts and the egg only show the notice in teen mode. */
    @Test
    public void roomSeatFollowGiftAndEggAreBlockedInTeenMode() throws Exception {
        // Bob's account supplies the room listed under his name, and his user_id is used in the
        // relationship check.
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        mine();
        turnOn("1234");
        // The second tab shows the room list that enterRoom searches for the row.
        AppRun.click(main.findViewById(R.id.ll_two));
        Activity room = AppRun.enterRoom(main, "Bob的房间");
        androidx.recyclerview.widget.RecyclerView seats = room.findViewById(R.id.roomSeatRecycleView);
        for (View entry : new View[] {seats.getChildAt(0), room.findViewById(R.id.roomSeat),
                room.findViewById(R.id.iv_room_foucs), room.findViewById(R.id.roomGift), room.findViewById(R.id.eggSvg)}) {
            // Clears toasts so each assertion sees only the toast from this tap.
            ShadowToast.reset();
            AppRun.click(entry);
            assertEquals("青少年模式下无法使用该功能", AppRun.toast());
            // The top window is still the room's own, so no popup or dialog opened.
            assertSame(room.getWindow().getDecorView(), AppRun.window());
        }
        // Lets any seat or follow requests reach the server before checking that neither took
        // effect.
        AppRun.settle();
        assertTrue(!AppRun.describe(seats.getChildAt(0)).contains("Alice"));
        assertTrue(!AppRun.api(alice, "GET", "relationship/" + bob.get("user_id").getAsString()).toString().contains("following"));
    }
}
