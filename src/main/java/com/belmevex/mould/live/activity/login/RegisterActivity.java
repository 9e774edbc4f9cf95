/*
 * Runs the phone registration screen: the user enters a phone number, requests an SMS code, types
 * the code and a password, then submits. Every edit in the three inputs goes through this
 * activity's afterTextChanged to changeButtonStatus, and clicks arrive through onViewClicked,
 * which dispatches to SendCode, pwdStatus or RegistForPwd. SendCode starts a countdown on the
 * get-code button before sending the request and rolls the button back on most failures; the timer
 * is kept in sendCodeTimer so onDestroy can cancel it. A successful registration returns the phone
 * and password to the caller with result code 1001 and closes the screen.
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

/**
 * Implements TextWatcher so one instance can be registered on all three inputs; only
 * afterTextChanged does any work, and the other two methods exist because the interface requires
 * them.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {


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

    /**
     * Starts false, so the first tap on showPwd switches the password to plain text.
     */
    private boolean show=false;
    /**
     * Overwritten on each send or submit attempt; the registration success callback reads phone
     * and pwd from these fields to build the result Intent.
     */
    private String phone;
    private String pwd;
    /**
     * Only written by RegistForPwd; the int named code inside SendCode's callback is a separate
     * local variable.
     */
    private String code = "";
    /**
     * Latest countdown started by SendCode, kept only so onDestroy can cancel it; null until a
     * code has been requested.
     */
    private CountDownTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the annotated fields are found in the inflated layout; the
        // listener registrations below would otherwise dereference null fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        topText.setText(getString(R.string.register_account));
        // Registering the same watcher on all three inputs means an edit to any of them
        // re-evaluates the submit button.
        registerPhone.addTextChangedListener(this);
        registerCode.addTextChangedListener(this);
        registerPwd.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // registerGetCode after the screen is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

// 改变状态
private void pwdStatus() {
    // Flips first, then applies the new state: true means plain text with the show_pwd icon, false
    // means masked with hidden_pwd.
    show=!show;
    if(show){
        registerPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        showPwd.setImageResource(R.drawable.show_pwd);
    }else{
        registerPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPwd.setImageResource(R.drawable.hidden_pwd);
    }
    // Puts the cursor after the trimmed text, which is the end of the field unless the password
    // ends in spaces.
    registerPwd.setSelection(registerPwd.getText().toString().trim().length());
}

    // 进行注册
    private void RegistForPwd(){
        // The phone number is read untrimmed, so spaces count toward the 11-character check, while
        // password and code are trimmed.
        phone = registerPhone.getText().toString();
        pwd = registerPwd.getText().toString().trim();
        // Checks run in order and the first failure shows its toast and sends nothing: phone
        // exactly 11 characters, password at least 8, code exactly 6; for example a 7-character
        // password stops here even if the code is wrong too.
        if(phone.length()!=11){
            MyToastUtil.showMyToast(RegisterActivity.this,getString(R.string.please_input_phone_detail));
        }else if(pwd.length()<8){
            MyToastUtil.showMyToast(RegisterActivity.this,getString(R.string.please_input_pwd_detail));
        }else{
            code = registerCode.getText().toString().trim();
            if(code.length()==6){
                ShowProDialog(3,getString(R.string.register_waiting));
                Map<String,String> map = new HashMap<>();
                map.put("phone_number",phone);
                map.put("password",pwd);
                map.put("verification_code",code);
                APIRequest.getRequestInterface().postRegister(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<ResponseBody> stringResponse) {
                                try {
                                    ResponseBody errorBody = stringResponse.errorBody();
                                    ResponseBody responseBody = stringResponse.body();
                                    // Dismissed before branching so every outcome of onNext,
                                    // including the IOException path, closes the progress dialog.
                                    ProDismiss();
                                    // Retrofit fills body() only for a successful HTTP status and
                                    // errorBody() otherwise, so a non-null body is treated as a
                                    // completed registration.
                                    if(responseBody!=null){
                                        MyToastUtil.showMyToast(RegisterActivity.this,"注册成功");
                                        //设置返回信息
                                        setResult(1001,new Intent().putExtra("phone",phone).putExtra("password",pwd));
                                        finish();
                                    }else if(errorBody!=null){
                                        // string() reads the whole stream and can throw
                                        // IOException, which the catch below reports as a
                                        // connection failure.
                                        String response = errorBody.string();
                                        //判断错误信息
                                        MyToastUtil.showMyToast(RegisterActivity.this,HttPErrorUtils.getHttpErrorStr(response));
                                    }else{
                                        MyToastUtil.showMyToast(RegisterActivity.this,"网络连接失败");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    MyToastUtil.showMyToast(RegisterActivity.this,"网络连接失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Delegates to ErrorObserver's handling, then closes the dialog,
                                // since onNext never ran to dismiss it.
                                super.onError(e);
                                ProDismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else{
                MyToastUtil.showMyToast(RegisterActivity.this,getString(R.string.please_input_code_detail));
            }
        }
    }

    // 进行发送验证码
    private void SendCode(){
        phone = registerPhone.getText().toString();
        // When CheckPhone rejects the number it has already shown its own toast, and no timer or
        // request is started.
        if(CheckPhone(phone)){
            //先进行按钮显示倒计时
            CountDownTimer countDownTimer = new CountDownTimer(61050,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabled on each tick and re-enabled only in onFinish, so taps are blocked
                    // while the countdown runs.
                    registerGetCode.setEnabled(false);
                    // With one second or less left the formula would give 0 or -1, so the previous
                    // label stays until onFinish resets it.
                    if(millisUntilFinished>1000)
                    registerGetCode.setText(getString(R.string.re_get)+(millisUntilFinished/1000-1)+"s");
                }

                @Override
                public void onFinish() {
                    registerGetCode.setEnabled(true);
                    registerGetCode.setText(getString(R.string.re_get));
                }
            };
            countDownTimer.start();
            // Stored only for onDestroy; the callbacks below capture the local countDownTimer.
            sendCodeTimer = countDownTimer;
            //并进行网络请求
            APIRequest.getRequestInterface().getCodeInfo("phone",phone,"register")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<JsonObject> jsonObject) {
                            try {
                                int code = jsonObject.code();
                                // Any 2xx status counts as sent, and the countdown keeps running.
                                if(code>=200&&code<300){
                                    MyToastUtil.showMyToast(RegisterActivity.this,"发送成功");
                                }else{
                                    if(jsonObject.errorBody()!=null){
                                        MyToastUtil.showMyToast(RegisterActivity.this,HttPErrorUtils.getHttpErrorStr(jsonObject.errorBody().string()));
                                        // CountDownTimer.cancel() does not call onFinish, so it is
                                        // invoked directly to re-enable the button and restore its
                                        // label at once.
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                    }else{
                                        MyToastUtil.showMyToast(RegisterActivity.this,"网络连接错误,请重试");
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToastUtil.showMyToast(RegisterActivity.this,"网络连接错误,请重试");
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed request likewise frees the button immediately instead of
                            // waiting out the countdown.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
    private boolean CheckPhone(String phone){
        // Empty and wrong-length numbers get different messages; only a string of exactly 11
        // characters passes.
        if(phone.equals("")){
            MyToastUtil.showMyToast(RegisterActivity.this,getString(R.string.phone_is_not_null));
            return false;
        }else if(phone.length()!=11){
            MyToastUtil.showMyToast(RegisterActivity.this,getString(R.string.phone_style_error));
            return false;
        }
        return true;
    }

    /**
     * Wired by RegisterActivity_ViewBinding, which attaches a debounced listener to each of these
     * four views.
     */
    @OnClick({R.id.topBack, R.id.registerGetCode, R.id.showPwd, R.id.registerCompelet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.registerGetCode:
            SendCode();
                break;
            case R.id.showPwd:
                pwdStatus();
                break;
            case R.id.registerCompelet:
                RegistForPwd();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        changeButtonStatus();
    }

    private void changeButtonStatus() {
        // TextUtil.hasEmpty decides; both branches set the same background, so only the enabled
        // state of the submit button changes.
        if (TextUtil.hasEmpty(registerPhone,registerCode,registerPwd)) {
            registerCompelet.setBackgroundResource(R.drawable.border_login_phone_btn);
            registerCompelet.setEnabled(false);
        }else{
            registerCompelet.setBackgroundResource(R.drawable.border_login_phone_btn);
            registerCompelet.setEnabled(true);
        }
    }
}
