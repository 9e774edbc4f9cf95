/*
 * Walks the forgot-password screen from the login page and confirms the server change by logging
 * in again. setUp launches the app and takes the screen it starts as the login page; openForget
 * moves from there to ForgetPwdActivity. A successful reset hands the new password back to the
 * login screen through an activity result.
 */
package com.belmevex.mould.live.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Reset a forgotten password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    private Activity login;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        // next() takes the activity the launched screen started, which these tests use as the
        // login screen.
        login = AppRun.next(AppRun.launch());
    }

    private Activity openForget() throws Exception {
        login.findViewById(R.id.forgetPwd).performClick();
        Activity forget = AppRun.next(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        return forget;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tapLogin(Activity login) {
        ((RadioButton) login.findViewById(R.id.radioBtn)).setChecked(true);
        login.findViewById(R.id.pwdLoginBtn).performClick();
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() throws Exception {
        AppRun.member("13700000001", "oldpass123", "Carol");
        Activity forget = openForget();
        type(forget, R.id.registerPhone, "13700000001");
        forget.findViewById(R.id.registerGetCode).performClick();
        AppRun.until(() -> "发送成功".equals(AppRun.toast()));
        // The code is read only after the send toast, so lastCode returns the one just issued.
        type(forget, R.id.registerCode, BackendServer.lastCode("13700000001"));
        type(forget, R.id.registerPwd, "newpass123");
        AppRun.idle();
        forget.findViewById(R.id.registerCompelet).performClick();
        AppRun.until(forget::isFinishing);
        assertEquals("修改成功", AppRun.toast());

        // Delivering the finished screen's result fills loginPwd with the new password.
        AppRun.returnResult(forget, login);
        assertEquals("newpass123", ((EditText) login.findViewById(R.id.loginPwd)).getText().toString());
        type(login, R.id.loginPwd, "oldpass123");
        tapLogin(login);
        // The old password must now fail; the idle that follows lets that failed attempt settle
        // before the next login.
        AppRun.until(() -> "手机号或密码错误".equals(AppRun.toast()));
        AppRun.idle();
        type(login, R.id.loginPwd, "newpass123");
        tapLogin(login);
        AppRun.until(login::isFinishing);
        assertTrue(AppRun.next(login) instanceof MainActivity);
    }

    @Test
    public void codeForUnknownPhoneIsRefused() throws Exception {
        Activity forget = openForget();
        type(forget, R.id.registerPhone, "13700000002");
        forget.findViewById(R.id.registerGetCode).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("该手机号未注册", AppRun.toast());
        // After the refusal the get-code button is enabled again, so the user can retry.
        assertTrue(forget.findViewById(R.id.registerGetCode).isEnabled());
    }

    @Test
    public void shortPasswordIsRefusedBeforeTheRequest() throws Exception {
        AppRun.member("13700000003", "oldpass123", "Dan");
        Activity forget = openForget();
        type(forget, R.id.registerPhone, "13700000003");
        type(forget, R.id.registerCode, "123456");
        type(forget, R.id.registerPwd, "short");
        // "short" has five characters, fewer than the eight required, so the toast appears before
        // any request and the code 123456 is never checked.
        forget.findViewById(R.id.registerCompelet).performClick();
        assertEquals("请输入不少于8位的密码", AppRun.toast());
        assertFalse(forget.isFinishing());
    }
}
