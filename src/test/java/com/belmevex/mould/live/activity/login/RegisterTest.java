package com.belmevex.mould.live.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.BackendServer;

/** Register with an SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Activity login;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        login = AppRun.next(AppRun.launch());
    }

    private Activity openRegister() throws Exception {
        login.findViewById(R.id.registerNow).performClick();
        Activity register = AppRun.next(login);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithCodeFillsLoginFormAndAccountLogsIn() throws Exception {
        Activity register = openRegister();
        TextView getCode = register.findViewById(R.id.registerGetCode);
        type(register, R.id.registerPhone, "13900000001");
        getCode.performClick();
        AppRun.until(() -> "发送成功".equals(AppRun.toast()));
        // the countdown holds the button for 60 s
        assertFalse(getCode.isEnabled());
        assertEquals("重新获取60s", getCode.getText().toString());
        type(register, R.id.registerCode, BackendServer.lastCode("13900000001"));
        type(register, R.id.registerPwd, "secret123");
        AppRun.idle();
        register.findViewById(R.id.registerCompelet).performClick();
        AppRun.until(register::isFinishing);
        assertEquals("注册成功", AppRun.toast());

        AppRun.returnResult(register, login);
        assertEquals("13900000001", ((EditText) login.findViewById(R.id.loginPhone)).getText().toString());
        assertEquals("secret123", ((EditText) login.findViewById(R.id.loginPwd)).getText().toString());
        ((android.widget.RadioButton) login.findViewById(R.id.radioBtn)).setChecked(true);
        login.findViewById(R.id.pwdLoginBtn).performClick();
        AppRun.until(login::isFinishing);
        assertTrue(AppRun.next(login) instanceof AddUserInfoActivity);
    }

    @Test
    public void countdownFreesTheButtonAfterAMinute() throws Exception {
        Activity register = openRegister();
        TextView getCode = register.findViewById(R.id.registerGetCode);
        type(register, R.id.registerPhone, "13900000002");
        getCode.performClick();
        AppRun.until(() -> AppRun.toast() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重新获取30s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void codeForRegisteredPhoneIsRefusedAndButtonFreed() throws Exception {
        AppRun.register("13900000003", "password1");
        Activity register = openRegister();
        TextView getCode = register.findViewById(R.id.registerGetCode);
        type(register, R.id.registerPhone, "13900000003");
        getCode.performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("该手机号已注册", AppRun.toast());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void wrongCodeIsRefusedByServer() throws Exception {
        Activity register = openRegister();
        type(register, R.id.registerPhone, "13900000004");
        register.findViewById(R.id.registerGetCode).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        String code = BackendServer.lastCode("13900000004");
        type(register, R.id.registerCode, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.registerPwd, "secret123");
        register.findViewById(R.id.registerCompelet).performClick();
        AppRun.until(() -> "验证码错误".equals(AppRun.toast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void formChecksComeBeforeTheRequest() throws Exception {
        Activity register = openRegister();
        type(register, R.id.registerPhone, "1390000");
        register.findViewById(R.id.registerGetCode).performClick();
        assertEquals("手机号格式不正确", AppRun.toast());
        AppRun.idle();
        type(register, R.id.registerPhone, "13900000005");
        type(register, R.id.registerCode, "123456");
        // the message names the length the form checks: seven characters are refused, eight pass
        type(register, R.id.registerPwd, "secret1");
        register.findViewById(R.id.registerCompelet).performClick();
        assertEquals("请输入不少于8位的密码", AppRun.toast());
        AppRun.idle();
        type(register, R.id.registerPwd, "secret12");
        type(register, R.id.registerCode, "123");
        register.findViewById(R.id.registerCompelet).performClick();
        assertEquals("请输入验证码", AppRun.toast());
    }
}
