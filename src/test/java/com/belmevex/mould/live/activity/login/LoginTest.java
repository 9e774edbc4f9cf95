package com.belmevex.mould.live.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
    }

    @Test
    public void loginOpensMainScreenAndSavesSession() throws Exception {
        AppRun.member("13800000001", "password1", "Alice");
        Activity next = AppRun.signIn("13800000001", "password1");
        assertTrue(next instanceof MainActivity);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertFalse(PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN").isEmpty());
        assertEquals("13800000001", PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE"));
    }

    @Test
    public void firstLoginAsksForTheProfile() throws Exception {
        AppRun.register("13800000002", "password1");
        assertTrue(AppRun.signIn("13800000002", "password1") instanceof AddUserInfoActivity);
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        AppRun.member("13800000003", "password1", "Bob");
        Activity login = AppRun.next(AppRun.launch());
        ((EditText) login.findViewById(R.id.loginPhone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.loginPwd)).setText("password2");
        ((android.widget.RadioButton) login.findViewById(R.id.radioBtn)).setChecked(true);
        login.findViewById(R.id.pwdLoginBtn).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("手机号或密码错误", AppRun.toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void formChecksComeBeforeTheRequest() throws Exception {
        Activity login = AppRun.next(AppRun.launch());
        ((EditText) login.findViewById(R.id.loginPhone)).setText("1380000");
        ((EditText) login.findViewById(R.id.loginPwd)).setText("password1");
        login.findViewById(R.id.pwdLoginBtn).performClick();
        assertEquals("请输入正确的手机号码和密码", AppRun.toast());
        ((EditText) login.findViewById(R.id.loginPhone)).setText("13800000004");
        login.findViewById(R.id.pwdLoginBtn).performClick();
        assertFalse(login.isFinishing());
    }
}
