/*
 * Handles the login password in one of two modes chosen by the psdType extra that actionStart puts
 * in a Bundle. SET_LOGIN_PSD shows the conss2 panel: the user requests an SMS code for the phone
 * stored under USER_PHONE, types the six-character code and a new password twice, and the values
 * go to the forget-password endpoint. Any other value shows conss3, where the old password, a new
 * one and its confirmation go to the update endpoint with the stored Bearer token. The phone read
 * in onCreate feeds the masked hint, SendCode and setLoginPwd. countDownTimer is shared by
 * SendCode, its own callbacks and onDestroy.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UpdatePwdActivity extends BaseActivity {

    /**
     * Bound to the topText view despite its name; onCreate sets its title.
     */
    @BindView(R.id.topText)
    TextView messageTopText;
    @BindView(R.id.showPwd1)
    ImageView showPwd1;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.showPwd2)
    ImageView showPwd2;
    @BindView(R.id.pwd2)
    EditText pwd2;
    @BindView(R.id.showPwd3)
    ImageView showPwd3;
    @BindView(R.id.pwd3)
    EditText pwd3;
    @BindView(R.id.updatePwdIv)
    TextView updatePwdIv;
    @BindView(R.id.set_login_psd_cons)
    ConstraintLayout conss2;
    @BindView(R.id.update_pwd_connss)
    ConstraintLayout conss3;
    @BindView(R.id.register_tip)
    TextView registerTip;
    @BindView(R.id.codeEt)
    EditText roomPwdCode;
    @BindView(R.id.registerGetCode)
    TextView registerGetCode;
    @BindView(R.id.newPsdEt)
    EditText newPsdEt;
    @BindView(R.id.surePsdEt)
    EditText surePsdEt;

    /**
     * Each flag records whether the matching password field pwd1, pwd2 or pwd3 is shown as plain
     * text; onViewClicked flips it before pwdStatus applies it.
     */
    private boolean show1 = false;
    private boolean show2 = false;
    private boolean show3 = false;
    /**
     * Values of the psdType extra; only SET_LOGIN_PSD is compared, so every other value,
     * UPDATE_LOGIN_PSD included, gets the update panel.
     */
    public static final String SET_LOGIN_PSD = "set_login_psd";
    public static final String UPDATE_LOGIN_PSD = "update_login_psd";
    private String psdType;
    /**
     * Panel index read by initView: 0 closes the screen, 1 shows conss2 and 2 shows conss3.
     */
    private int step = 1;
    private String phone;
    /**
     * Set by the code field's watcher once the entry reaches mFigures characters.
     */
    private String code = "";
    /**
     * Length of a complete verification code; reaching it hides the keyboard. setLoginPwd checks
     * the same length with its own literal 6.
     */
    private int mFigures = 6;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        phone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
        messageTopText.setText("登录密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            psdType = bundle.getString("psdType");
        }
        if (psdType.equals(SET_LOGIN_PSD)) {
            conss2.setVisibility(View.VISIBLE);
            conss3.setVisibility(View.GONE);

        } else {
            conss2.setVisibility(View.GONE);
            conss3.setVisibility(View.VISIBLE);
        }

        // Masks the middle four of eleven digits, e.g. "12345678901" becomes "123****8901"; a
        // phone without such a run of digits is shown unchanged.
        String showPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        registerTip.setText("请输入" + showPhone + "的验证码");
        roomPwdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on each edit; only when the text is exactly six characters long does it
                // hide the keyboard and record the code.
                if (roomPwdCode.getText().length() == mFigures) {
                    showInput(false);
                    code = s.toString();
                }
            }
        });

    }

    /**
     * Moves one panel forward and lets initView redraw; registerFinish below moves one back.
     */
    private void enterPwdStep() {
        step++;
        initView();
    }

    private void registerFinish() {

        step--;
        initView();
    }

    /**
     * Visibility switches between the two panels; any step other than 0, 1 or 2 leaves the screen
     * as it is.
     */
    private void initView() {
        if (step == 0) {

            finish();
        } else if (step == 1) {
            conss2.setVisibility(View.VISIBLE);
            conss3.setVisibility(View.GONE);

        } else if (step == 2) {
            conss2.setVisibility(View.GONE);
            conss3.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 显示隐藏输入法
     */
    private void showInput(boolean isShow) {
        // true toggles the soft keyboard; false hides it for the code field's window and clears
        // that field's focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {

            imm.hideSoftInputFromWindow(roomPwdCode.getWindowToken(), 0);
            roomPwdCode.clearFocus();
        }
    }

    @OnClick({R.id.topBack, R.id.showPwd1, R.id.showPwd2, R.id.showPwd3, R.id.updatePwdIv, R.id.registerGetCode, R.id.sureResetIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.showPwd1:
                show1 = !show1;
                pwdStatus(pwd1, show1, showPwd1);
                break;
            case R.id.showPwd2:
                show2 = !show2;
                pwdStatus(pwd2, show2, showPwd2);
                break;
            case R.id.showPwd3:
                show3 = !show3;
                pwdStatus(pwd3, show3, showPwd3);
                break;
            case R.id.updatePwdIv:
                updatePwd();
                break;
            case R.id.sureResetIv:
                //确认重置密码
                setLoginPwd();

                break;
            case R.id.registerGetCode:
                getRegisterCode();
                break;
            default:
                break;
        }
    }

    /**
     * Only sends while the button is enabled, which the countdown turns off until it finishes or
     * is reset.
     */
    private void getRegisterCode() {
        boolean buttonEnabled = registerGetCode.isEnabled();
        if (buttonEnabled) {
            SendCode();
        }

    }

    private void SendCode() {
        // 获取验证码按钮的倒计时
        countDownTimer = new CountDownTimer(61050, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                registerGetCode.setEnabled(false);
                if (millisUntilFinished > 1000) {
                    registerGetCode.setText(getString(R.string.re_get) + ((millisUntilFinished / 1000) - 1) + "s");
                }
            }

            @Override
            public void onFinish() {
                registerGetCode.setEnabled(true);
            }
        }.start();

        // The code is requested for the stored phone with purpose "forget_password", not for any
        // number typed on this screen.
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
                            int code = response.code();
                            if (code >= 200 && code < 300) {
                                MyToastUtil.showMyToast(UpdatePwdActivity.this, "发送成功");
                            } else {
                                if (response.errorBody() != null) {
                                    MyToastUtil.showMyToast(UpdatePwdActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                    // Cancel then call onFinish directly, since cancel() alone
                                    // would leave the button disabled until the full countdown ran
                                    // out.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                    }
                                } else {
                                    MyToastUtil.showMyToast(UpdatePwdActivity.this, "网络连接错误,请重试");
                                }

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(UpdatePwdActivity.this, "网络连接错误,请重试");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }
                });
    }


    /**
     * HideReturnsTransformationMethod shows the password as plain text and
     * PasswordTransformationMethod masks it; the eye icon is switched to match.
     */
    private void pwdStatus(EditText pwd, boolean show, ImageView imageView) {
        if (show) {
            //选择框选中为显示密码
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.show_pwd);
        } else {
            //默认为隐藏密码
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.hidden_pwd);
        }
        //同时，保持输入光标在文本的最后
        pwd.setSelection(pwd.getText().toString().trim().length());
    }

    /**
     * Checks, in order, a six-character code, an eleven-character stored phone, a new password of
     * at least eight characters and a matching confirmation, and stops at the first failure with a
     * toast. Only then does it show the progress dialog and post phone_number, password and
     * verification_code.
     */
    private void setLoginPwd() {
        String pwdRe = newPsdEt.getText().toString().trim();
        String codeRee = roomPwdCode.getText().toString().trim();
        if (codeRee.length() != 6) {
            MyToastUtil.showMyToast(this, getString(R.string.please_input_code_detail));
            return;
        }
        if (phone.length() != 11) {
            MyToastUtil.showMyToast(this, getString(R.string.please_input_phone_detail));
            return;
        }
        if (pwdRe.length() < 8) {
            MyToastUtil.showMyToast(this, getString(R.string.please_input_pwd_detail));
            return;
        }
        if (!pwdRe.equals(surePsdEt.getText().toString().trim())) {
            MyToastUtil.showMyToast(this, "两次输入的密码不一致");
            return;
        }
        ShowProDialog(3, getString(R.string.set_waiting));
        Map<String, String> map = new HashMap<>(3);
        map.put("phone_number", phone);
        map.put("password", pwdRe);
        map.put("verification_code", codeRee);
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
                            ResponseBody errorBody = response.errorBody();
                            ResponseBody body = response.body();
                            ProDismiss();
                            // Retrofit sets body() only for successful responses, so a non-null
                            // body means the password was set.
                            if (body != null) {
                                MyToastUtil.showMyToast(UpdatePwdActivity.this, "设置成功");
                                // Only a mark that a login password is set; the password itself is not kept.
                                PreferencesUtils.getInstance().savePreferencesStr("USER_SET_PSD", "1");
                                // Result code 1001 with psdType "setPsd" tells the caller that a
                                // password now exists.
                                setResult(1001, new Intent().putExtra("psdType", "setPsd"));
                                finish();
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(UpdatePwdActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(UpdatePwdActivity.this, "网络连接失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(UpdatePwdActivity.this, "网络连接错误,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * pwd1 holds the old password, pwd2 the new one and pwd3 its confirmation. Only pwd1 and pwd2
     * are length-checked, so a seven-character new password is rejected before the match check;
     * pwd3 must then equal pwd2.
     */
    private void updatePwd() {
        String pwd1T = pwd1.getText().toString().trim();
        String pwd2T = pwd2.getText().toString().trim();
        String pwd3T = pwd3.getText().toString().trim();
        if (EmptyUtils.isEmpty(pwd1T, pwd2T, pwd3T)) {
            MyToastUtil.showMyToast(this, "密码不能为空");
            return;
        }
        if (pwd1T.length() < 8 || pwd2T.length() < 8) {
            MyToastUtil.showMyToast(this, "密码不能少于八位");
            return;
        }
        if (!pwd2T.equals(pwd3T)) {
            MyToastUtil.showMyToast(this, "两次新密码不一样");
            return;
        }
        ShowProDialog(3, "修改中");
        APIRequest
                .getRequestInterface()
                .postUpdatePwd("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), pwd1T, pwd2T)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        ProDismiss();
                        // For a non-2xx status Retrofit supplies the error body, whose message is
                        // shown; reading it may throw IOException, which falls back to a generic
                        // toast.
                        if (response.code() >= 200 && response.code() < 300) {
                            MyToastUtil.showMyToast(UpdatePwdActivity.this, "修改成功");
                            UpdatePwdActivity.this.finish();
                        } else {
                            try {
                                MyToastUtil.showMyToast(UpdatePwdActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToastUtil.showMyToast(UpdatePwdActivity.this, "网络连接错误,请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Entry point for other screens: psdType goes in the Bundle that onCreate reads to pick the
     * panel.
     */
    public static void actionStart(Context context, String psdType) {
        Bundle bundle = new Bundle();
        bundle.putString("psdType", psdType);
        IntentUtil.intentToActivity(context, UpdatePwdActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops further ticks from changing registerGetCode after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
    }
}
