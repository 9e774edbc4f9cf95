/*
 * Guides the user through changing the bound phone number in three screens, each a
 * ConstraintLayout, with the current one chosen by the step counter. Screen one shows the masked
 * current number and requests a code for it, screen two takes that code, and screen three takes
 * the new number and its own code. Forward buttons raise the step, while the back button and
 * hardware back lower it, and initView closes the activity when the step reaches zero. Each code
 * request runs a 61-second countdown on its button and resets the button early if the request
 * fails. save sends the new number, the new code and the stored old code in one update request,
 * and on success stores the number and finishes with result 1001.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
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

public class UpdatePhoneActivity extends BaseActivity {
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.stepTwoTipTv)
    TextView stepTwoTipTv;
    @BindView(R.id.stepTwo_codeEt)
    EditText stepTwo_codeEt;
    @BindView(R.id.sendCodeIv)
    TextView sendCodeIv;
    @BindView(R.id.phoneNumTv)
    TextView phoneNumTv;
    @BindView(R.id.SendMsg)
    TextView SendMsg;
    @BindView(R.id.update_phone_layout1)
    ConstraintLayout conss2;
    @BindView(R.id.user_code)
    EditText userCode;

    private String phone;
    private String newPhone;

    /**
     * Wizard position, where 1 shows update_phone_layout1, 2 shows update_phone_layout2, 3 shows
     * update_phone_layout3, and 0 means leave. It is changed only by enterPwdStep and
     * registerFinish, which both call initView afterwards.
     */
    private int step = 1;
    /**
     * Code for the old number, captured when nextIv leaves screen two and sent by save as
     * old_phone_code. It stays empty if the step was advanced through updatePhoneIv instead.
     */
    private String code = "";
    /**
     * The latest timers are kept so onDestroy can cancel them. Each new send replaces the
     * reference, so only the newest timer of each kind is held.
     */
    private CountDownTimer sendNewTimer;
    private CountDownTimer sendOldTimer;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.update_phone_layout2)
    ConstraintLayout conss3;
    @BindView(R.id.update_phone_layout3)
    ConstraintLayout conss4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The stored number is masked through CommUtils.hideCenterPhone only when it is non-empty.
     * initView is not called here, so the first visible screen comes from the layout file.
     */
    private void init(){
        phone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
        if (!TextUtils.isEmpty(phone)){
            phoneNumTv.setText("您已绑定手机号："+ CommUtils.hideCenterPhone(phone));
        }
        topText.setText(getString(R.string.banging_phone));
    }



    private void enterPwdStep(){
        step++;
        initView();
    }

    /**
     * Requests a code for the new number typed on screen three. The countdown starts before the
     * request so the button is disabled at once.
     */
    private void SendCodeNew(){
        newPhone = pwd1.getText().toString().trim();
        if (!CheckPhone(newPhone)){
            return;
        }

        // 61050 ms with 1000 ms ticks, and the first tick fires on start. For example, 61050 /
        // 1000 - 1 = 60 shows "60s", then the label counts down. Once at most 1000 ms remain, the
        // label is left unchanged until onFinish re-enables the button.
        CountDownTimer countDownTimer = new CountDownTimer(61000 + 50, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SendMsg.setEnabled(false);
                if (millisUntilFinished > 1000) {
                    SendMsg.setText(millisUntilFinished / 1000 - 1 + "s");
                }
            }

            @Override
            public void onFinish() {
                SendMsg.setEnabled(true);
                SendMsg.setText(getString(R.string.send));
            }
        };
        countDownTimer.start();


        // Kept so onDestroy can stop the ticks after the activity is gone.
        sendNewTimer = countDownTimer;
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // the toasts and button updates below run on the UI thread.
        APIRequest.getRequestInterface().getCodeInfo("phone", newPhone, "change_phone")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            int code = response.code();
                            // Any 2xx status counts as sent. A non-2xx response with an error body
                            // shows the parsed message and resets the button so the user can
                            // retry, while one without an error body leaves the countdown running.
                            if (code >= 200 && code < 300) {
                                MyToastUtil.showMyToast(UpdatePhoneActivity.this, "发送成功");
                            } else {
                                if (response.errorBody() != null) {
                                    MyToastUtil.showMyToast(UpdatePhoneActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                    countDownTimer.cancel();
                                    // CountDownTimer.cancel does not call onFinish, so it is
                                    // called here by hand to restore the label and enabled state.
                                    countDownTimer.onFinish();
                                } else {
                                    MyToastUtil.showMyToast(UpdatePhoneActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(UpdatePhoneActivity.this, "网络连接错误,请重试");
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorObserver's own handling runs first, then the button is reset.
                        super.onError(e);
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Single handler for all six clickable views. nextIv refuses an empty code before storing it
     * and moving on. updatePhoneIv advances with no check, and updatePwdIv submits.
     */
    @OnClick({R.id.SendMsg,R.id.topBack, R.id.nextIv,R.id.sendCodeIv, R.id.updatePhoneIv, R.id.updatePwdIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                registerFinish();
                break;
            case R.id.nextIv:
                if (TextUtils.isEmpty(stepTwo_codeEt.getText().toString().trim())){
                    MyToastUtil.showMyToast(this, "请输入验证码");
                    return;
                }
                // Saved for save, which sends it as the old-number code.
                code = stepTwo_codeEt.getText().toString().trim();
                enterPwdStep();
                break;
            case R.id.updatePhoneIv:
                enterPwdStep();
                break;
            case R.id.updatePwdIv:
                save();
                break;
            case R.id.sendCodeIv:
                SendCode();
                break;
            case R.id.SendMsg:
                SendCodeNew();
                break;
            default:
                break;
        }
    }

    /**
     * 物理返回键返回上一步
     */
    @Override
    public void onBackPressed() {
        // Steps back one screen instead of closing at once. From screen one the step becomes 0 and
        // initView finishes the activity.
        registerFinish();
    }



    /**
     * Rejects the submit if EmptyUtils reports the code or the new number as empty. It then sends
     * a three-key map with the new number and both codes.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        String codeNew =userCode.getText().toString().trim();
        newPhone = pwd1.getText().toString().trim();//新手机号
        if (EmptyUtils.isEmpty(codeNew, newPhone)) {
            MyToastUtil.showMyToast(this, "手机号码和验证码不能为空");
            return;
        }
        map.put("phone", newPhone);
        map.put("new_phone_code", codeNew);//新手机验证码
        map.put("old_phone_code", code);//老手机验证码
        // Authorises with the stored ACCESS_TOKEN as a Bearer token and addresses the stored
        // USER_ID.
        APIRequest.getRequestInterface().updateUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            final ResponseBody errorBody = response.errorBody();
                            final JsonObject result = response.body();
                            UpdatePhoneActivity.this.ProDismiss();
                            // Success is judged by a non-null body, not by the status code. The
                            // new number is saved so later screens reading USER_PHONE see it, and
                            // result 1001 tells the caller the change went through.
                            if (result != null) {
                                PreferencesUtils.getInstance().savePreferencesStr("USER_PHONE",newPhone);
                                MyToastUtil.showMyToast(UpdatePhoneActivity.this, "修改成功");
                                UpdatePhoneActivity.this.setResult(1001);
                                finish();
                            } else {
                                // Without a body, the parsed server message is shown if an error
                                // body exists, and a generic network message otherwise.
                                if (errorBody != null)
                                    MyToastUtil.showMyToast(UpdatePhoneActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                else
                                    MyToastUtil.showMyToast(UpdatePhoneActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(UpdatePhoneActivity.this, "网络连接错误,请重试");
                        }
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

    /**
     * Only step values 0 to 3 are handled, and any other value leaves the visibility as it was.
     */
    private void initView(){
        if (step == 0) {
            finish();
        } else if (step == 1) {
            conss2.setVisibility(View.VISIBLE);
            conss3.setVisibility(View.GONE);
            conss4.setVisibility(View.GONE);
        } else if (step == 2) {
            conss2.setVisibility(View.GONE);
            conss3.setVisibility(View.VISIBLE);
            conss4.setVisibility(View.GONE);
            // Uses the phone field read in init, masked through CommUtils.hideCenterPhone.
            stepTwoTipTv.setText("请输入"+ CommUtils.hideCenterPhone(phone) +"的验证码");
        } else if (step == 3) {
            conss2.setVisibility(View.GONE);
            conss3.setVisibility(View.GONE);
            conss4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen too when a child returns 1001 for request 1001, the same result code
        // save sets.
        if (requestCode == 1001 && resultCode == 1001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops their tick callbacks from touching views after destruction.
        if (sendNewTimer != null) {
            sendNewTimer.cancel();
        }
        if (sendOldTimer != null) {
            sendOldTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks only for an empty string and a length of exactly 11, with no digit check. For
     * example, "1380013800" (10 characters) is rejected with phone_style_error.
     */
    private boolean CheckPhone(String phone) {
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
    /**
     * Requests a code for the current number, read fresh from preferences rather than from the
     * phone field. It follows the same countdown-and-reset pattern as SendCodeNew.
     */
    private void SendCode() {
        String phone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
        if (!CheckPhone(phone)){
            return;
        }

        CountDownTimer countDownTimer = new CountDownTimer(61000 + 50, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeIv.setEnabled(false);
                if (millisUntilFinished > 1000) {
                    // The first tick shows re_get followed by "60s", computed as 61050 / 1000 - 1.
                    sendCodeIv.setText(getString(R.string.re_get) + (millisUntilFinished / 1000 - 1) + "s");
                }
                sendCodeIv.setBackgroundResource(R.drawable.border_login_phone_btn);
            }

            @Override
            public void onFinish() {
                sendCodeIv.setEnabled(true);
                sendCodeIv.setText(getString(R.string.re_get));
                // Switches back to the highlighted background, which onTick replaced with the
                // plain one while counting.
                sendCodeIv.setBackgroundResource(R.drawable.border_login_phone_btn_hight_light);
            }
        };
        countDownTimer.start();


        sendOldTimer = countDownTimer;
        APIRequest.getRequestInterface().getCodeInfo("phone", phone, "change_phone")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            int code = response.code();
                            if (code >= 200 && code < 300) {
                                MyToastUtil.showMyToast(UpdatePhoneActivity.this, "发送成功");
                            } else {
                                if (response.errorBody() != null) {
                                    MyToastUtil.showMyToast(UpdatePhoneActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                    countDownTimer.cancel();
                                    countDownTimer.onFinish();
                                } else {
                                    MyToastUtil.showMyToast(UpdatePhoneActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(UpdatePhoneActivity.this, "网络连接错误,请重试");
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
