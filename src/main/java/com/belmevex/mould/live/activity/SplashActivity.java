package com.belmevex.mould.live.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.login.AddUserInfoActivity;
import com.belmevex.mould.live.activity.login.LoginActivity;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.TokenUtils;
import com.netease.nimlib.sdk.NIMClient;

/**
 * 启动页: routes by the stored session. No access token, a refresh window that has run out, or an
 * IM session that won't come back by itself (the account logged in elsewhere) goes to login; FILL_IN set goes to profile completion; anything else to the main screen, where
 * an expired access token is refreshed by the request interceptor.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN").isEmpty()
                || NIMClient.getStatus().wontAutoLogin()) {
            next = LoginActivity.class;
        } else {
            switch (TokenUtils.isTokenOut()) {
                case 2:
                    next = LoginActivity.class;
                    break;
                case 3:
                    next = AddUserInfoActivity.class;
                    break;
                default:
                    next = MainActivity.class;
            }
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
