/*
 * Runs the phone-and-password sign-in screen. Text watchers track whether the phone field holds
 * exactly 11 characters and the password at least 8. Login re-checks both lengths and the
 * agreement radio button, then posts the credentials through APIRequest on an IO thread and
 * handles the reply on the main thread. A successful reply stores YUNXIN_ID and YUNXIN_TOKEN,
 * which doLogin reads back to sign in through the NIMClient AuthService. Only after that callback
 * succeeds are the other account fields saved and the user sent on to AddUserInfoActivity or
 * MainActivity. Permission checks go through LoginActivityPermissionsDispatcher, which calls back
 * into showRationale, requestBasicPermission and onCameraDenied.
 */
package com.belmevex.mould.live.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.uikit.DemoCache;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.loginPhone)
    EditText loginPhone;
    @BindView(R.id.loginPwd)
    EditText loginPwd;
    @BindView(R.id.pwdLoginBtn)
    TextView pwdLoginBtn;
    @BindView(R.id.registerNow)
    TextView registerNow;
    @BindView(R.id.forgetPwd)
    TextView forgetPwd;
    @BindView(R.id.bottomLeft)
    TextView bottomLeft;
    @BindView(R.id.tppAgreement)
    TextView tppAgreement;
    @BindView(R.id.showPwd)
    ImageView showPwd;
    @BindView(R.id.radioBtn)
    RadioButton radioBtn;
    /**
     * Whether the password is shown in plain text; false means masked. The showPwd click flips it
     * and pwdStatus applies it.
     */
    private boolean show = false;

    /**
     * Readiness flags for the two inputs. The text watchers recompute them, and a 1001 result from
     * a child screen forces both to true; updateLoginBtnStatus reads them.
     */
    private boolean phone_length = false;
    private boolean pwd_length = false;
    /**
     * The password flag needs a length of at least 8, while the phone flag needs exactly 11
     * characters.
     */
    private static final int PWD_MIN_NUM = 8;
    private static final int PHONE_NUM = 11;
    /**
     * Login returns early with a toast when this is false; the radioBtn check that follows still
     * decides whether the request is sent.
     */
    private boolean agreeAgreementBool = true;
    /**
     * Set to this activity in onCreate and used as the Context for the web-page intents, the
     * MainActivity and AddUserInfoActivity intents and one toast.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before any use of the @BindView fields below;
        // LoginActivity_ViewBinding fills them.
        ButterKnife.bind(LoginActivity.this);
        context = this;
        StatusBarUtil.setTranslucentStatus(LoginActivity.this);
        // Prefills the phone number that saveUserInfo stored on an earlier successful login. The
        // phone watcher is attached only later, so it does not run for this setText; the cursor is
        // moved to the end and phone_length is set by hand.
        String loginPhone1 = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
        if (!EmptyUtils.isEmpty(loginPhone1)) {
            loginPhone.setText(loginPhone1);
            loginPhone.setSelection(loginPhone1.length());
            phone_length = true;
        }
        // Starts the permission flow. If all three permissions are already held,
        // requestBasicPermission runs; otherwise the rationale dialog or the system prompt
        // appears.
        LoginActivityPermissionsDispatcher.requestBasicPermissionWithPermissionCheck(LoginActivity.this);
        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon appears only once there is at least one character. INVISIBLE keeps
                // its layout space.
                if (s.toString().length() > 0) {
                    showPwd.setVisibility(View.VISIBLE);
                } else {
                    showPwd.setVisibility(View.INVISIBLE);
                }
                // For example, 7 characters leave pwd_length false and 8 make it true.
                pwd_length = s.toString().length() >= PWD_MIN_NUM;
                updateLoginBtnStatus();
            }

        });

        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence ss, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable ss) {
                // This is an equality test, not a minimum: 11 characters set the flag, and 10 or
                // 12 clear it.
                phone_length = ss.toString().length() == PHONE_NUM;
                updateLoginBtnStatus();
            }
        });
        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

    }

    /**
     * Called after every watcher update and after a 1001 result from a child screen.
     */
    private void updateLoginBtnStatus() {
        if (phone_length && pwd_length) {
            pwdLoginBtn.setBackgroundResource(R.drawable.comm_bottom_btn_bg);
        } else {
            pwdLoginBtn.setBackgroundResource(R.drawable.comm_bottom_btn_bg);
        }

    }

    /**
     * The dispatcher calls this when the system reports that a rationale should be shown. Proceed
     * re-issues the permission request, cancel routes to onCameraDenied, and the dialog is
     * dismissed in both cases.
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.permission_text2))
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Dispatcher callback for the granted case. It is reached either straight from the check in
     * onCreate or from onRequestPermissionsResult.
     */
    void requestBasicPermission() {
    }

    /**
     * Dispatcher callback when the request is denied or the rationale dialog is cancelled. It only
     * shows a toast, so the screen stays usable.
     */
    void onCameraDenied() {
        MyToastUtil.showMyToast(LoginActivity.this, "无法获得权限");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match request code 1 and pick
        // requestBasicPermission or onCameraDenied; it ignores other codes.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(LoginActivity.this, requestCode, grantResults);
    }

    /**
     * Opens this app's system details page, where permissions can be changed by hand. The package
     * URI built from getPackageName selects the app.
     */
    public void goToSetting() {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    @OnClick({R.id.forgetPwd,
            R.id.quickRegisterTv,
            R.id.tppAgreement,
            R.id.tppPrivacy,
            R.id.showPwd,
            R.id.wxLoginIv,
            R.id.registerNow,
            R.id.pwdLoginBtn})
    public void onViewClicked(View view) {
        // Every bound click arrives here. The registerNow and quickRegisterTv ids share one
        // branch.
        switch (view.getId()) {
            case R.id.pwdLoginBtn: // 登录
                Login();
                break;
            case R.id.wxLoginIv:
                MyToastUtil.showMyToast(LoginActivity.this, "敬请期待");
                break;
            case R.id.registerNow: // 注册
            case R.id.quickRegisterTv:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Both child screens start with request code 1001. onActivityResult tests the
                // result code, not the request code, so any child that returns result 1001 fills
                // the form.
                startActivityForResult(intent, 1001);
                break;
            case R.id.forgetPwd: // 忘记密码
                Intent intent1 = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.tppAgreement: // 用户协议
                // Both agreement pages open in WebActivity, with the title in the topStr extra and
                // the page address in the url extra.
                startActivity(new Intent(context, WebActivity.class)
                        .putExtra("topStr", "用户协议")
                        .putExtra("url", "https://test.app.example/pages/protocol/index.html"));
                break;
            case R.id.tppPrivacy:// 隐私协议
                startActivity(new Intent(context, WebActivity.class)
                        .putExtra("topStr", "隐私协议")
                        .putExtra("url", "https://test.app.example/pages/private-protocol/index.html"));
                break;
            case R.id.showPwd: // 显示密码
                show = !show;
                pwdStatus();
                break;
            default:
                break;
        }
    }

    private void pwdStatus() {
        if (show) {    // 显示明文
            loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwd.setImageResource(R.drawable.show_pwd);
        } else {   // 显示密文
            loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwd.setImageResource(R.drawable.hidden_pwd);
        }
        // Puts the cursor after the trimmed text length; for a password that ends in spaces, it
        // lands before those spaces.
        loginPwd.setSelection(loginPwd.getText().toString().trim().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries phone and password extras. setText fires both watchers, but the
        // flags are then forced to true, so they stay true even if the returned values are shorter
        // than the limits.
        if (resultCode == 1001) {
            String pwd = data.getStringExtra("password");
            String phone = data.getStringExtra("phone");
            loginPhone.setText(phone);
            loginPwd.setText(pwd);
            phone_length = true;
            pwd_length = true;
            updateLoginBtnStatus();
        }
    }

    /**
     * Runs its gates in order (the agreement flag, the input lengths, the radio button) before any
     * network work, and each failed gate ends with a toast.
     */
    private void Login() {
        if (!agreeAgreementBool) {
            MyToastUtil.showMyToast(LoginActivity.this, "请先勾选同意用户协议");
            return;
        }
        String phone = loginPhone.getText().toString();
        String pwd = loginPwd.getText().toString();
        // Both checks are minimums here. For example, a 12-character phone passes this test even
        // though the watcher clears phone_length for it.
        if (phone.length() < 11 || pwd.length() < 8) {
            MyToastUtil.showMyToast(LoginActivity.this, "请输入正确的手机号码和密码");
            return;
        }

        if (radioBtn.isChecked()) {
            // Shows the progress dialog; it is dismissed in both onNext and onError.
            ShowProDialog(3, getString(R.string.login_waiting));

            // Request body: the password goes in as credential and the phone as identifier, with
            // identity_type fixed to phone.
            Map<String, String> parameter = new HashMap<>();
            parameter.put("credential", pwd);
            parameter.put("identifier", phone);
            parameter.put("identity_type", "phone");
            // The call runs on the IO scheduler. observeOn moves onNext and onError to the main
            // thread, so they can touch the dialog and views.
            APIRequest.getRequestInterface().postLogin(parameter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<JsonObject> data) {
                            ProDismiss();
                            try {
                                // Retrofit fills body for successful replies and errorBody
                                // otherwise. The branches below split success, server error, and
                                // neither.
                                ResponseBody errorBody = data.errorBody();
                                JsonObject body1 = data.body();
                                // the body carries tokens, so only the status code is logged
                                Log.e("LoginActivity", "onNext----=code===" + data.code());
                                if (body1 != null) {
                                    // Reads the nested data object. Both yunxin values must be
                                    // saved before doLogin, because doLogin reads them back from
                                    // preferences, not from this body.
                                    JsonObject body = body1.getAsJsonObject("data");
                                    PreferencesUtils.getInstance().savePreferencesStr("YUNXIN_ID", body.get("yunxin_id").getAsString());
                                    PreferencesUtils.getInstance().savePreferencesStr("YUNXIN_TOKEN", body.get("yunxin_token").getAsString());
                                    doLogin(body);
                                } else if (errorBody != null) {
                                    // A 502 code gets a fixed connection message; any other error
                                    // code shows the text that HttPErrorUtils extracts from the
                                    // error body.
                                    if (data.code() == 502) {
                                        MyToastUtil.showMyToast(LoginActivity.this, LoginActivity.this.getString(R.string.connect_error));
                                    } else {
                                        MyToastUtil.showMyToast(LoginActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                    }
                                } else {
                                    MyToastUtil.showMyToast(LoginActivity.this, "网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToastUtil.showMyToast(LoginActivity.this, "网络连接错误,请重试");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Dismisses the dialog after the base observer has handled the error.
                            ProDismiss();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            MyToastUtil.showMyToast(context, "未阅读协议");
        }
    }

    /**
     * Copies the account fields from the data object into preferences. With Gson, a missing key
     * makes get return null and the getAs call throw, so the reply needs every key read here.
     * ACCESS_TOKEN_OUTTIME records the moment of saving next to EXPIRES_IN.
     */
    private void saveUserInfo(JsonObject data) {
        PreferencesUtils.getInstance().savePreferencesStr("ACCESS_TOKEN", data.get("access_token").getAsString());
        PreferencesUtils.getInstance().savePreferencesStr("REFRESH_TOKEN", data.get("refresh_token").getAsString());
        PreferencesUtils.getInstance().savePreferencesInt("EXPIRES_IN", data.get("expires_in").getAsInt());
        PreferencesUtils.getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", System.currentTimeMillis());
        PreferencesUtils.getInstance().savePreferencesStr("USER_ID", data.get("user_id").getAsString());
        PreferencesUtils.getInstance().savePreferencesStr("AGORA_ID", data.get("agora_id").getAsString());
        PreferencesUtils.getInstance().savePreferencesBoolean("FILL_IN", data.get("fill_in").getAsBoolean());
        PreferencesUtils.getInstance().savePreferencesInt("ROOM_ID", data.get("room_id").getAsInt());

        // The typed phone is saved so that onCreate can prefill it next time.
        PreferencesUtils.getInstance().savePreferencesStr("USER_PHONE", loginPhone.getText().toString());
        // The avatar is saved only when a user object exists and its avatar is not JSON null;
        // otherwise any earlier USER_AVATAR value stays.
        if (data.has("user") && !data.getAsJsonObject("user").get("avatar").isJsonNull()) {
            PreferencesUtils.getInstance().savePreferencesStr("USER_AVATAR", data.getAsJsonObject("user").get("avatar").getAsString());
        }


    }

    /**
     * Signs in through the NIMClient AuthService with the id and token that Login saved. Only on
     * success does it persist the rest of the account and leave this screen.
     */
    public void doLogin(JsonObject data) {
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.Loge("登陆成功");
                        Gson gson = new Gson();
                        String json = gson.toJson(param);
                        // The returned LoginInfo is serialised with Gson into YUNXIN_LOGININFO,
                        // and its account goes to DemoCache.
                        PreferencesUtils.getInstance().savePreferencesStr("YUNXIN_LOGININFO", json);
                        DemoCache.setAccount(param.getAccount());
                        saveUserInfo(data);
                        Log.e("LoginActivity", "fill_in======" + data.get("fill_in").getAsBoolean());
                        // A true fill_in sends the user to AddUserInfoActivity; false goes to
                        // MainActivity. Either way, finish removes this screen.
                        if (data.has("fill_in") && data.get("fill_in").getAsBoolean()) {
                            startActivity(new Intent(context, AddUserInfoActivity.class));
                            PreferencesUtils.getInstance().savePreferencesBoolean("FILL_IN", data.get("fill_in").getAsBoolean());
                            finish();
                        } else {
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the user stays on this screen. The yunxin preferences written
                        // in Login remain, but saveUserInfo has not run.
                        MyToastUtil.showMyToast(LoginActivity.this, "云信登录失败 " + code);
                        LogUtils.Loge("云信登录失败 " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        MyToastUtil.showMyToast(LoginActivity.this, "云信登录失败");
                        LogUtils.Loge("云信登录失败 " + exception);
                    }
                };
        // 登录
        LoginInfo loginInfo = new LoginInfo(PreferencesUtils.getInstance().getPreferenceStr("YUNXIN_ID"), PreferencesUtils.getInstance().getPreferenceStr("YUNXIN_TOKEN"));
        // Login is asynchronous; the result arrives only through the callback above.
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(callback);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void agreeShow() {
    }

    private void showChangeEnvir() {
    }

}
