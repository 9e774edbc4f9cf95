/*
 * Drives the phone number change from settings end to end against the backend. confirmOldPhone
 * walks the first two steps, requesting a code for the current number and entering it, and returns
 * the same activity on its new-number step. Tests then type the new number, request and enter its
 * code and submit. The wrong-code test repeats those steps by hand so it can enter a bad first
 * code, and the last test starts UpdatePhoneNextActivity directly with a code fetched through the
 * API.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Change the bound phone number (Mine → 设置 → 换绑手机号; UpdatePhoneNextActivity when Android starts it). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {

    /**
     * Used to read the bound phone from the server after the UI flow.
     */
    private JsonObject alice;
    /**
     * Settings activity opened in setUp; every flow starts by tapping its bind-phone entry.
     */
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.setTv).performClick();
        settings = AppRun.next(main);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idles before and after the click, so queued work from earlier typing runs first and the
     * click's own posted work runs before the next step.
     */
    private static void tap(Activity a, int id) {
        AppRun.idle();
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Steps 1 and 2: the old phone's code. */
    private Activity confirmOldPhone() throws Exception {
        tap(settings, R.id.set_bingPhone_tv);
        Activity phone = AppRun.next(settings);
        // The current number 13800000001 is shown masked as 138****0001.
        assertEquals("您已绑定手机号：138****0001", ((TextView) phone.findViewById(R.id.phoneNumTv)).getText().toString());
        // updatePhoneIv leads to the step where sendCodeIv sends a code to the current number.
        tap(phone, R.id.updatePhoneIv);
        tap(phone, R.id.sendCodeIv);
        AppRun.until(() -> BackendServer.lastCode("13800000001") != null);
        AppRun.answered();
        type(phone, R.id.stepTwo_codeEt, BackendServer.lastCode("13800000001"));
        // The same activity stays open for the new-number step, so it is returned rather than a
        // new one.
        tap(phone, R.id.nextIv);
        return phone;
    }

    @Test
    public void newPhoneIsSavedWithBothCodes() throws Exception {
        Activity phone = confirmOldPhone();
        // On this step pwd1 holds the new phone number.
        type(phone, R.id.pwd1, "13900000009");
        tap(phone, R.id.SendMsg);
        AppRun.until(() -> BackendServer.lastCode("13900000009") != null);
        AppRun.answered();
        type(phone, R.id.user_code, BackendServer.lastCode("13900000009"));
        tap(phone, R.id.updatePwdIv);
        // Success finishes the activity; only then are the toast, the saved USER_PHONE preference
        // and the server record checked.
        AppRun.until(phone::isFinishing);
        assertEquals("修改成功", AppRun.toast());
        assertEquals("13900000009", PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE"));
        assertEquals("13900000009", AppRun.as(alice, "GET", "users/" + alice.get("user_id").getAsString()).get("phone").getAsString());
    }

    @Test
    public void wrongCodeForTheOldPhoneIsRefused() throws Exception {
        tap(settings, R.id.set_bingPhone_tv);
        Activity phone = AppRun.next(settings);
        tap(phone, R.id.updatePhoneIv);
        tap(phone, R.id.sendCodeIv);
        AppRun.until(() -> BackendServer.lastCode("13800000001") != null);
        AppRun.answered();
        // A code certain to differ from the real one: 111111 when the sent code is 000000,
        // otherwise 000000.
        String wrong = BackendServer.lastCode("13800000001").equals("000000") ? "111111" : "000000";
        type(phone, R.id.stepTwo_codeEt, wrong);
        // The bad code does not stop the move to the next step; the test goes on with a valid code
        // for the new number, so only the old code is wrong.
        tap(phone, R.id.nextIv);
        type(phone, R.id.pwd1, "13900000009");
        tap(phone, R.id.SendMsg);
        AppRun.until(() -> BackendServer.lastCode("13900000009") != null);
        AppRun.answered();
        type(phone, R.id.user_code, BackendServer.lastCode("13900000009"));
        tap(phone, R.id.updatePwdIv);
        // The refusal arrives at the final submit as the server's toast, the activity stays open,
        // and the server keeps the old number.
        AppRun.until(() -> "验证码错误".equals(AppRun.toast()));
        assertFalse(phone.isFinishing());
        assertEquals("13800000001", AppRun.as(alice, "GET", "users/" + alice.get("user_id").getAsString()).get("phone").getAsString());
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefused() throws Exception {
        // Bob already owns 13900000009, so moving Alice to that number must be refused even with
        // valid codes.
        AppRun.member("13900000009", "password1", "Bob");
        Activity phone = confirmOldPhone();
        type(phone, R.id.pwd1, "13900000009");
        tap(phone, R.id.SendMsg);
        AppRun.until(() -> BackendServer.lastCode("13900000009") != null);
        AppRun.answered();
        type(phone, R.id.user_code, BackendServer.lastCode("13900000009"));
        tap(phone, R.id.updatePwdIv);
        AppRun.until(() -> "该手机号已注册".equals(AppRun.toast()));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void nextScreenSavesTheNewPhoneWithTheOldPhonesCode() throws Exception {
        // Requests a change_phone code for the current number through the API, so BackendServer
        // has one to pass in as the code extra.
        AppRun.as(alice, "GET", "verification?identity_type=phone&identifier=13800000001&verification_type=change_phone");
        Activity next = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UpdatePhoneNextActivity.class)
                .putExtra("code", BackendServer.lastCode("13800000001")));
        type(next, R.id.InputPhone, "13900000009");
        tap(next, R.id.SendMsg);
        AppRun.until(() -> BackendServer.lastCode("13900000009") != null);
        AppRun.answered();
        // On this screen the new number goes in InputPhone and its code in PhoneInfo.
        type(next, R.id.PhoneInfo, BackendServer.lastCode("13900000009"));
        tap(next, R.id.updatePhoneNext);
        AppRun.until(next::isFinishing);
        assertEquals("13900000009", AppRun.as(alice, "GET", "users/" + alice.get("user_id").getAsString()).get("phone").getAsString());
    }
}
