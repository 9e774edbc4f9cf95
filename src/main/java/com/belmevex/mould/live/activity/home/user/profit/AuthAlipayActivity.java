/*
 * Links a payment account to the user after SMS verification of the phone number stored under
 * "USER_PHONE". init masks that number for display and adds a watcher to each of the three inputs.
 * Each watcher sets one flag, and updateBandBt restyles the submit button when all three flags are
 * true. Send checks the phone, starts a countdown that disables the button and requests a code,
 * and a failed request ends the countdown early. Submit validates the account, name and code
 * again, then sends them with a bearer token, and on a 2xx response it sets result 1001 and
 * finishes.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.RegularUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AuthAlipayActivity extends BaseActivity {


    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.userRealName)
    EditText userRealName;
    @BindView(R.id.userRealId)
    EditText userRealId;
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.SendMsg)
    TextView SendMsg;
    @BindView(R.id.user_code)
    EditText userCode;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * These three flags change only in the text watchers and affect only the button style.
     * authAlipay repeats its own checks whatever they hold.
     */
    private boolean code_length = false;
    private boolean name_length = false;
    private boolean alipay_length = false;
    private String phone;
    /**
     * The most recently started countdown, cancelled in onDestroy so its callbacks stop touching
     * views after the screen is gone.
     */
    private CountDownTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_alipay);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        topText.setText("支付宝账号认证");
        phone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
        // The regex masks the middle four digits of an 11-digit run, so "12345678901" becomes
        // "123****8901". Text without such a run is shown unchanged.
        phoneNum.setText("需要验证当前手机号: " + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")
                + " 获取验证码, 请点击【发送】按钮获取验证码");

        //监听验证码长度
        userCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 6 sets this flag, so typing a seventh character turns
                // it off again.
                code_length = s.toString().length() == 6;
                updateBandBt();
            }
        });


        //监听姓名
        userRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked before trimming, so a name of only spaces counts here but fails the
                // trimmed check in authAlipay.
                name_length = s.toString().length() > 0;
                updateBandBt();
            }
        });

        //监听支付宝账号
        userRealId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                alipay_length = s.toString().length() > 0;
                updateBandBt();
            }
        });
    }

    private void updateBandBt() {
        // Only the background changes here. The button stays clickable in either state.
        if (code_length && name_length && alipay_length) {
            nextStep.setBackgroundResource(R.drawable.border_login_phone_btn_hight_light);
        } else {
            nextStep.setBackgroundResource(R.drawable.border_login_phone_btn);
        }
    }

    @OnClick({R.id.topBack, R.id.SendMsg, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.SendMsg:
                sendCode();
                break;
            case R.id.next_step:
                authAlipay();
                break;
        }
    }


    /**
     * 检查手机号码
     */
    private boolean CheckPhone(String phone) {
        // Only emptiness and a length of 11 are checked, and the characters themselves are not
        // examined.
        if (phone.equals("")) {
            MyToastUtil.showMyToast(this, getString(R.string.phone_is_not_null));
            return false;
        } else if (phone.length() != 11) {
            MyToastUtil.showMyToast(this, getString(R.string.phone_style_error));
            return false;
        }
        return true;
    }


    private void sendCode() {
        if (CheckPhone(phone)) {
            // The countdown lasts 61050 ms with 1-second ticks. The first tick sees about 61050 ms
            // left and shows 61050/1000 - 1 = 60, so "60s". Ticks with 1000 ms or less left skip
            // the update, and onFinish restores the label.
            final CountDownTimer countDownTimer = new CountDownTimer(61050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first tick arrives right after start, so the button is disabled before
                    // the code request goes out.
                    SendMsg.setEnabled(false);
                    if (millisUntilFinished > 1000) {
                        SendMsg.setText((millisUntilFinished / 1000 - 1) + "s");
                    }
                }

                @Override
                public void onFinish() {
                    SendMsg.setEnabled(true);
                    SendMsg.setText(getString(R.string.send));
                }
            };
            countDownTimer.start();
            // Stored so onDestroy can cancel it.
            sendCodeTimer = countDownTimer;
            APIRequest.getRequestInterface().getCodeInfo("phone", phone, "alipay_verify")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> jsonObjectResponse) {
                            try {
                                int code = jsonObjectResponse.code();
                                // A non-2xx status with an error body shows the server's message
                                // and ends the countdown. cancel() alone does not call onFinish,
                                // so onFinish is called directly to re-enable the button. A
                                // non-2xx status without an error body only shows a toast, and the
                                // countdown keeps running.
                                if (code >= 200 && code < 300) {
                                    MyToastUtil.showMyToast(AuthAlipayActivity.this, "发送成功");
                                } else {
                                    ResponseBody errorBody = jsonObjectResponse.errorBody();
                                    if (errorBody != null) {
                                        String errorBodyString = errorBody.string();
                                        MyToastUtil.showMyToast(AuthAlipayActivity.this, HttPErrorUtils.getHttpErrorStr(errorBodyString));
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                    } else {
                                        MyToastUtil.showMyToast(AuthAlipayActivity.this, "网络连接错误,请重试");
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToastUtil.showMyToast(AuthAlipayActivity.this, "网络连接错误,请重试");
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base class handles the error, then the button is reset the same
                            // way as on a failed response.
                            super.onError(e);
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void authAlipay() {
        String alipay = userRealId.getText().toString().trim();
        String name = userRealName.getText().toString().trim();
        String code = userCode.getText().toString().trim();


        // The account must be an email or an all-digit value of length 11. That length is read
        // from the untrimmed field text, while the digit check uses the trimmed text. A valid
        // account falls through the empty branch.
        if (RegularUtils.checkEmail(alipay) || (RegularUtils.isInteger(alipay) && userRealId.length() == 11)) {
            // 邮箱或者手机号

        } else {
            MyToastUtil.showMyToast(this, "请输入正确的支付宝账号");
            return;
        }
        // The name was trimmed above, so a name of only spaces is rejected here.
        if (EmptyUtils.isEmpty(name)) {
            MyToastUtil.showMyToast(this, "姓名不能为空");
            return;
        }
        // The code must be exactly 6 characters after trimming, matching the watcher's rule.
        if (code.length() != 6) {
            MyToastUtil.showMyToast(this, "请输入正确的验证码");
            return;
        }

        // The request map uses the stored phone number rather than any typed value, and
        // verification_type matches the type used when the code was requested.
        Map<String, String> map = new HashMap<>();
        map.put("alipay_account_name", name);
        map.put("alipay_account", alipay);
        map.put("phone", phone);
        map.put("verification_code", code);
        map.put("verification_type", "alipay_verify");

        String access_token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface().putAccount(access_token, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        if (jsonObjectResponse.code() >= 200 && jsonObjectResponse.code() < 300) {
                            MyToastUtil.showMyToast(AuthAlipayActivity.this, "绑定成功");
                            // The caller receives result code 1001 to mark a completed link.
                            setResult(1001);
                            finish();
                        } else {
                            try {
                                MyToastUtil.showMyToast(AuthAlipayActivity.this, HttPErrorUtils.getHttpErrorStr(jsonObjectResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToastUtil.showMyToast(AuthAlipayActivity.this, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
