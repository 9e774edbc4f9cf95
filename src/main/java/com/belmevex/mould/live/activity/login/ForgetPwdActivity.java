/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password. Clicks are dispatched by id through onViewClicked.
 * SendCode starts a countdown of about 61 seconds on the get-code button and requests the code,
 * while foergetForPwd validates the three inputs and posts them. When the server returns a body,
 * the phone and password go back to the caller with result code 1001 and the screen closes. A text
 * watcher on the inputs sets whether the submit button is enabled.
 */
package com.belmevex.mould.live.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.TextUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ForgetPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.registerPhone)
    EditText registerPhone;
    @BindView(R.id.registerCode)
    EditText registerCode;
    @BindView(R.id.registerGetCode)
    TextView registerGetCode;
    @BindView(R.id.registerPwd)
    EditText registerPwd;
    @BindView(R.id.showPwd)
    ImageView showPwd;
    @BindView(R.id.registerCompelet)
    TextView registerCompelet;
    private int step = 1;
    /**
     * Filled from the input on each click and read again inside the network callback, so the
     * result intent carries the number that was actually submitted.
     */
    private String phone;
    private String pwd;
    private String code = "";
    private boolean show = false; // 记录状态是显示or隐藏
    /**
     * Latest countdown started by SendCode; kept so onDestroy can stop it.
     */
    private CountDownTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        topText.setText(getString(R.string.fine_pwd));
        // The activity itself watches all three inputs, so an edit in any of them re-evaluates the
        // submit button.
        registerPhone.addTextChangedListener(this);
        registerCode.addTextChangedListener(this);
        registerPwd.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise update
        // registerGetCode after the screen is destroyed. The null check covers the case where no
        // code was ever requested.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    private void pwdStatus() {
        // 改为相反的一个状态
        show = !show;
        if (show) {
            // 显示密码
            registerPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwd.setImageResource(R.drawable.show_pwd);
        } else {
            // 隐藏密码
            registerPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwd.setImageResource(R.drawable.hidden_pwd);
        }
        // Places the cursor at the length of the trimmed text, which is the end unless the
        // password starts or ends with spaces.
        registerPwd.setSelection(registerPwd.getText().toString().trim().length());
    }

    @OnClick({R.id.showPwd, R.id.registerCompelet, R.id.registerGetCode, R.id.topBack})
    public void onViewClicked(View view) {
        // These ids match the four views the binding gives listeners; any other id falls through
        // without effect.
        switch (view.getId()) {
            case R.id.showPwd:
                pwdStatus();
                break;
            case R.id.registerCompelet:
                foergetForPwd();
                break;
            case R.id.registerGetCode:
                SendCode();
                break;
            case R.id.topBack:
                finish();
                break;
        }
    }

    private void getRegisterCode() {
        phone = registerPhone.getText().toString();
        if (CheckPhone(phone)) {
            step++;
            initView();
            if (registerGetCode.isEnabled()) {
                SendCode();
            }
        }
    }

    private void enterPwdStep() {
        step++;
        initView();
    }

    private void foergetForPwd() {//忘记密码短信验证
        phone = registerPhone.getText().toString();
        pwd = registerPwd.getText().toString().trim();
        // Checks run in the order phone, password, code, and stop at the first failure with its
        // own toast. For example, an 11-character phone with the 7-character password "abc1234"
        // stops at the password check even if the code is empty. The phone is not trimmed, so a
        // surrounding space makes an 11-digit number fail.
        if (phone.length() != 11) {
            MyToastUtil.showMyToast(this, getString(R.string.please_input_phone_detail));
            return;
        }
        if (pwd.length() < 8) {
            MyToastUtil.showMyToast(this, getString(R.string.please_input_pwd_detail));
            return;
        }
        code = registerCode.getText().toString().trim();
        if (code.length() != 6) {
            MyToastUtil.showMyToast(this, getString(R.string.please_input_code_detail));
            return;
        }
        // The progress dialog is hidden again in onNext or onError, whichever ends the request.
        ShowProDialog(3, getString(R.string.register_waiting));
        Map<String, String> map = new HashMap<>();
        map.put("phone_number", phone);
        map.put("password", pwd);
        map.put("verification_code", code);
        APIRequest.getRequestInterface().postForgetPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            // Retrofit fills body for 2xx responses and errorBody otherwise, so a
                            // non-null body is treated as success.
                            ResponseBody responseBody = response.errorBody();
                            ResponseBody resultInfo = response.body();
                            // Dismissed before string() is read, so the dialog is gone even when
                            // reading the error body throws IOException.
                            ProDismiss();
                            if (resultInfo != null) {
                                MyToastUtil.showMyToast(ForgetPwdActivity.this, "修改成功");
                                // Hands the new credentials back to the caller under the keys
                                // phone and password with result code 1001.
                                setResult(1001, new Intent().putExtra("phone", phone).putExtra("password", pwd));
                                finish();
                            } else {
                                if (responseBody != null) {//错误
                                    // string() reads the error body and may throw; that case lands
                                    // in the catch below.
                                    MyToastUtil.showMyToast(ForgetPwdActivity.this, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(ForgetPwdActivity.this, "网络连接失败");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(ForgetPwdActivity.this, "网络连接失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the superclass's handling, so the progress dialog does not
                        // stay up after a failed request.
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void registerFinish() {
        step--;
        initView();
    }

    //发送验证码
    private void SendCode() {
        phone = registerPhone.getText().toString();
        if (CheckPhone(phone)) {
            // 61050 ms in total with 1000 ms ticks. The label shows leftTime / 1000 - 1, so with
            // 61050 ms left it reads 60s and with 2050 ms left it reads 1s. Ticks at or below 1000
            // ms leave the previous text in place.
            final CountDownTimer countDownTimer = new CountDownTimer(61050, 1000) {
                @Override
                public void onTick(long leftTime) {
                    // Disabling on every tick keeps the button from starting a second countdown
                    // while this one runs.
                    registerGetCode.setEnabled(false);
                    if (leftTime > 1000) {
                        registerGetCode.setText(getString(R.string.re_get) + (leftTime / 1000 - 1) + "s");
                    }
                }

                // Also called directly by the failure paths below, so the button is re-enabled at
                // once instead of after the full countdown.
                @Override
                public void onFinish() {
                    registerGetCode.setEnabled(true);
                    registerGetCode.setText(getString(R.string.re_get));
                }
            }.start();
            // The timer is started before the request is sent, and the reference is stored so
            // onDestroy can cancel it.
            sendCodeTimer = countDownTimer;
            // Asks the server to send a code to phone for the purpose "forget_password"; results
            // are delivered on the main thread.
            APIRequest.getRequestInterface().getCodeInfo("phone", phone, "forget_password")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> response) {
                            try {
                                int resultCode = response.code();
                                // Any 2xx status counts as sent, and the countdown keeps running.
                                if (resultCode >= 200 && resultCode < 300) {
                                    MyToastUtil.showMyToast(ForgetPwdActivity.this, "发送成功");
                                } else {
                                    if (response.errorBody() != null) {
                                        MyToastUtil.showMyToast(ForgetPwdActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                        // cancel stops the timer, and the direct onFinish call
                                        // restores the label and enables the button so the user
                                        // can retry immediately.
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                    } else {
                                        MyToastUtil.showMyToast(ForgetPwdActivity.this, "网络连接错误,请重试");

                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToastUtil.showMyToast(ForgetPwdActivity.this, "网络连接错误,请重试");
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Same reset as the error-body path, so a failed request never leaves
                            // the button locked.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    private boolean CheckPhone(String phone) {
        // The empty check comes first so an empty field gets its own message rather than the
        // format error. After that, any length other than 11 characters is rejected, with no check
        // that the characters are digits.
        if (phone.equals("")) {
            MyToastUtil.showMyToast(this, getString(R.string.phone_is_not_null));
            return false;
        }
        if (phone.length() != 11) {
            MyToastUtil.showMyToast(this, getString(R.string.phone_style_error));
            return false;
        }
        return true;
    }

    private void initView() {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every edit in any of the three watched fields.
        changeButtonStatus();
    }

    private void changeButtonStatus() {
        // Submit is enabled only when TextUtil.hasEmpty returns false for the phone, code and
        // password fields.
        if (TextUtil.hasEmpty(registerPhone, registerCode, registerPwd)) {
            registerCompelet.setBackgroundResource(R.drawable.border_login_phone_btn);
            registerCompelet.setEnabled(false);
        } else {
            registerCompelet.setBackgroundResource(R.drawable.border_login_phone_btn);
            registerCompelet.setEnabled(true);
        }
    }
}
