/*
 * Lets a signed-in user move the account to a new phone number, using the old-number verification
 * code that the launching intent passes in the extra "code". Tapping SendMsg checks the typed
 * number, starts a button countdown and asks the server to text a "change_phone" code to that
 * number. Tapping updatePhoneNext then sends the number, the new code and the old code to the
 * user-info endpoint. On success the number is stored under USER_PHONE, result 1001 is set and the
 * screen closes. The fields phone and code carry state between onCreate, SendCode and save, and
 * sendCodeTimer lets onDestroy stop a running countdown.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UpdatePhoneNextActivity extends BaseActivity {

    @BindView(R.id.messageTopText)
    TextView messageTopText;
    @BindView(R.id.updatePhoneNext)
    TextView updatePhoneNext;
    @BindView(R.id.settingBack)
    ImageView settingBack;
    @BindView(R.id.InputPhone)
    EditText InputPhone;
    @BindView(R.id.SendMsg)
    TextView SendMsg;
    @BindView(R.id.PhoneInfo)
    EditText PhoneInfo;
    /**
     * Old-number verification code from the launching intent, sent as old_phone_code; null if the
     * extra was not supplied.
     */
    private String code;
    /**
     * Reread from InputPhone in both SendCode and save, so the number saved to preferences is
     * whatever is typed when save runs, not necessarily the number the code was sent to.
     */
    private String phone;
    /**
     * Holds the latest countdown only so that onDestroy can cancel it.
     */
    private CountDownTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_next);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");

    }


    /**
     * One handler for all three clickable views; the listeners set up in the view binding call it
     * and it branches on the view id.
     */
    @OnClick({R.id.settingBack, R.id.SendMsg, R.id.updatePhoneNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingBack:
                finish();
                break;
            case R.id.updatePhoneNext:

                save();
                break;
            case R.id.SendMsg:

                SendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Checks that both inputs are non-empty, then builds the form body from the new number, the
     * new code typed by the user and the old code kept from the intent.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        String newPhoneCode = PhoneInfo.getText().toString().trim();
        phone = InputPhone.getText().toString().trim();
        if (EmptyUtils.isEmpty(newPhoneCode, phone)) {
            MyToastUtil.showMyToast(this, "手机号码和验证码不能为空");
            return;
        }
        map.put("phone", phone);
        map.put("new_phone_code", newPhoneCode);
        map.put("old_phone_code", code);

        // The stored ACCESS_TOKEN is sent as a Bearer header and USER_ID selects the account;
        // results come back on the main thread because the callbacks touch views and finish the
        // activity.
        APIRequest.getRequestInterface()
                .updateUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // Retrofit fills body() only for successful responses and errorBody()
                        // otherwise; reading errorBody().string() may throw IOException, which is
                        // only printed here.
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject body = response.body();
                            ProDismiss();
                            if (body != null) {
                                PreferencesUtils.getInstance().savePreferencesStr("USER_PHONE", phone);
                                MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, "修改成功");
                                // Result code 1001 tells the calling screen that the number was
                                // changed.
                                setResult(1001);
                                finish();
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Only rejects an empty string or a length other than exactly 11; characters are not checked,
     * so "12345" fails on length while any 11 characters pass.
     */
    private boolean CheckPhone(String phone) {
        if (phone.equals("")) {
            MyToastUtil.showMyToast(this, getString(R.string.phone_is_not_null));
            return false;
        } else if (11 != phone.length()) {
            MyToastUtil.showMyToast(this, getString(R.string.phone_style_error));
            return false;
        }
        return true;
    }

    //发送验证码
    private void SendCode() {
        phone = InputPhone.getText().toString().trim();
        if (CheckPhone(phone)) {
            // 获取验证码按钮的倒计时
            CountDownTimer countDownTimer = new CountDownTimer(61050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SendMsg.setEnabled(false);
                    SendMsg.setEnabled(false);
                    if (millisUntilFinished > 1000) {
                        SendMsg.setText((millisUntilFinished / 1000) - 1 + "s");
                    }
                    SendMsg.setTextColor(getResources().getColor(R.color.colorWhite));
                    SendMsg.setBackgroundResource(R.drawable.btn_code);
                }

                @Override
                public void onFinish() {

                    SendMsg.setEnabled(true);
                    SendMsg.setText(getString(R.string.re_get));
                }
            }.start();
            // The timer starts before the request, so the button is disabled by the first tick
            // while the code is still being requested.
            sendCodeTimer = countDownTimer;
            APIRequest.getRequestInterface().getCodeInfo("phone", phone, "change_phone").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> response) {
                            try {
                                int code = response.code();
                                // Any 2xx status counts as the code being sent.
                                if (code >= 200 && code < 300) {
                                    MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, "发送成功");
                                } else {
                                    if (response.errorBody() != null) {
                                        MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                        // cancel() alone does not run onFinish, so it is called
                                        // directly to re-enable the button and reset its label at
                                        // once; a non-2xx reply without an error body leaves the
                                        // countdown running.
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                    } else {
                                        MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, "网络连接错误,请重试");
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToastUtil.showMyToast(UpdatePhoneNextActivity.this, "网络连接错误,请重试");
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // After the base observer's handling, the countdown is stopped and
                            // reset so the user can retry.
                            super.onError(e);
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from updating SendMsg after the activity is gone.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
        super.onDestroy();
    }
}
