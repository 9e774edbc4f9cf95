/*
 * Checks setting and changing the login password from settings, judging the result by real logins.
 * logsIn posts the phone and a password straight to the backend login endpoint with OkHttp,
 * bypassing the app, so each test shows which password the server accepts. setPassword drives the
 * SMS-code form once and hands its result back to settings. The change tests call it first, so the
 * same entry then opens the old-password form instead.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;

/** Set or change the login password (Mine → 设置 → 登录密码). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    /**
     * Settings activity opened in setUp; both forms are reached from its password entry.
     */
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        AppRun.member("13800000001", "password1", "Alice");
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.setTv).performClick();
        settings = AppRun.next(main);
    }

    /** The backend's answer to a login with this password: true when it lets the user in. */
    private static boolean logsIn(String password) throws Exception {
        // Sends identifier, credential and identity_type as a form body; only the HTTP status is
        // used.
        Request login = new Request.Builder().url(BackendServer.BASE_URL + "login").post(new FormBody.Builder()
                .add("identifier", "13800000001").add("credential", password).add("identity_type", "phone").build()).build();
        // try-with-resources closes the response after its status is read.
        try (Response r = new OkHttpClient().newCall(login).execute()) {
            // True for any 2xx status, false for any other.
            return r.isSuccessful();
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        AppRun.idle();
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Sets a password with the SMS code: the first time the settings entry offers "设置登录密码". */
    private Activity setPassword(String password) throws Exception {
        tap(settings, R.id.set_updatePsd_tv);
        Activity set = AppRun.next(settings);
        // The tip names the account's phone masked as 138****0001.
        assertEquals("请输入138****0001的验证码", ((TextView) set.findViewById(R.id.register_tip)).getText().toString());
        tap(set, R.id.registerGetCode);
        AppRun.until(() -> BackendServer.lastCode("13800000001") != null);
        AppRun.answered();
        type(set, R.id.codeEt, BackendServer.lastCode("13800000001"));
        type(set, R.id.newPsdEt, password);
        type(set, R.id.surePsdEt, password);
        tap(set, R.id.sureResetIv);
        // Waits for the form to finish on success.
        AppRun.until(set::isFinishing);
        // Delivers the finished form's result to settings, which switches its entry to the change
        // wording.
        AppRun.returnResult(set, settings);
        return set;
    }

    @Test
    public void settingAPasswordWithTheSmsCode() throws Exception {
        setPassword("newpass99");
        assertEquals("设置成功", AppRun.toast());
        assertEquals("修改登录密码", ((TextView) settings.findViewById(R.id.set_updatePsd_tv)).getText().toString());
        // The stored USER_SET_PSD value must not be the plain password.
        assertNotEquals("newpass99", PreferencesUtils.getInstance().getPreferenceStr("USER_SET_PSD"));
        assertTrue(logsIn("newpass99"));
        // The new password logs in and the member's original one no longer does.
        assertFalse(logsIn("password1"));
    }

    @Test
    public void changingThePasswordWithTheOldOne() throws Exception {
        setPassword("newpass99");
        tap(settings, R.id.set_updatePsd_tv);
        Activity change = AppRun.next(settings);
        // On the change form pwd1 is the old password, and pwd2 and pwd3 hold the new one twice.
        type(change, R.id.pwd1, "newpass99");
        type(change, R.id.pwd2, "another77");
        type(change, R.id.pwd3, "another77");
        tap(change, R.id.updatePwdIv);
        AppRun.until(change::isFinishing);
        assertEquals("修改成功", AppRun.toast());
        assertTrue(logsIn("another77"));
        assertFalse(logsIn("newpass99"));
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheServer() throws Exception {
        setPassword("newpass99");
        tap(settings, R.id.set_updatePsd_tv);
        Activity change = AppRun.next(settings);
        type(change, R.id.pwd1, "notmypass");
        type(change, R.id.pwd2, "another77");
        type(change, R.id.pwd3, "another77");
        tap(change, R.id.updatePwdIv);
        // The server rejects the wrong old password, the form stays open and the previous password
        // still works.
        AppRun.until(() -> "原密码错误".equals(AppRun.toast()));
        assertFalse(change.isFinishing());
        assertTrue(logsIn("newpass99"));
    }

    @Test
    public void formRulesComeBeforeTheRequest() throws Exception {
        tap(settings, R.id.set_updatePsd_tv);
        Activity set = AppRun.next(settings);
        // The code 123456 is never checked, since both rules below stop the form before a request.
        type(set, R.id.codeEt, "123456");
        type(set, R.id.newPsdEt, "short");
        type(set, R.id.surePsdEt, "short");
        tap(set, R.id.sureResetIv);
        // Asserted without waiting: the 5-character password fails the at-least-8 rule on the
        // client.
        assertEquals("请输入不少于8位的密码", AppRun.toast());
        type(set, R.id.newPsdEt, "newpass99");
        // Both lengths now pass, but the two entries differ in their last character.
        type(set, R.id.surePsdEt, "newpass98");
        tap(set, R.id.sureResetIv);
        assertEquals("两次输入的密码不一致", AppRun.toast());
        assertFalse(set.isFinishing());
        // The original password still logs in, so no request changed it.
        assertTrue(logsIn("password1"));
    }
}
