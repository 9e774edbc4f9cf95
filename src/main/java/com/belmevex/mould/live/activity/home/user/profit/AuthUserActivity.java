/*
 * Runs the real-name verification screen. On creation it shows a loading dialog and fetches the
 * user's account with the stored access token. init then shows either the entry form or a panel
 * with the masked name, phone and ID. Sending a code starts a countdown on the SendMsg button and
 * requests an identity_verify code for the entered phone, and a failed request resets the button
 * early. Submitting sends name, ID, phone and code under the same type; on a 2xx reply it posts an
 * AUTH_SUCCESS EventBus message and redraws from the returned account.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.event.MessageEvent;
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
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AuthUserActivity extends BaseActivity {


    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.userRealName)
    EditText userRealName;
    @BindView(R.id.userRealId)
    EditText userRealId;
    @BindView(R.id.authName)
    TextView authName;
    @BindView(R.id.authId)
    TextView authId;
    @BindView(R.id.authPhone)
    TextView authPhone;
    @BindView(R.id.auth_complete_conss)
    ConstraintLayout authCompleteConss;
    @BindView(R.id.auth_conss)
    ScrollView authConss;
    @BindView(R.id.phone_num)
    EditText phoneNum;
    @BindView(R.id.SendMsg)
    TextView SendMsg;
    @BindView(R.id.user_code)
    EditText userCode;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * Loading dialog shown in onCreate and cancelled once getMyAccount gets either a response or
     * an error.
     */
    private QMUITipDialog tipDialog;
    /**
     * Latest account parsed from a server "data" object; both the initial load and a successful
     * submit replace it.
     */
    private AccountBean accountBean;
    /**
     * Most recent countdown started by sendCode, kept so onDestroy can cancel it; a new tap
     * replaces the reference.
     */
    private CountDownTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_user);
        ButterKnife.bind(this);
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();
        tipDialog.show();
        topText.setText("实名认证");
        // Until this request returns, the layout's default visibility of the two panels stays in
        // effect.
        getMyAccount();
    }

    private void getMyAccount() {
        // The request runs on the io scheduler and callbacks on the main thread, so onNext can
        // touch views directly. The token is read from preferences on each call and sent as a
        // Bearer header.
        APIRequest.getRequestInterface().getUserAccounts("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ErrorObserver<Response<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<JsonObject> response) {
                // Cancelled before parsing, so the dialog closes even when the body is missing and
                // an error toast follows.
                tipDialog.cancel();
                ResponseBody errorBody = response.errorBody();
                JsonObject body = response.body();
                try {
                    // Retrofit fills body only for successful responses; otherwise errorBody
                    // carries the server's message, which HttPErrorUtils turns into toast text.
                    if (body != null) {
                        JsonObject data = body.getAsJsonObject("data");
                        accountBean = new Gson().fromJson(data, AccountBean.class);
                        init(accountBean);
                    } else {
                        if (errorBody != null) {
                            // string() reads the error stream and can throw IOException, which the
                            // catch below only logs.
                            MyToastUtil.showMyToast(AuthUserActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                        } else {
                            MyToastUtil.showMyToast(AuthUserActivity.this, "网络连接错误,请重试");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Closes the dialog on transport failures, where onNext never runs.
                tipDialog.cancel();
            }


            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * When isFill_in is true the entry form is shown and the summary hidden; when false the
     * summary is shown with masked values. INVISIBLE keeps the hidden panel's layout space.
     */
    private void init(AccountBean accountBean) {
        if (accountBean.isFill_in()) {
            authConss.setVisibility(View.VISIBLE);
            authCompleteConss.setVisibility(View.INVISIBLE);
        } else {
            authConss.setVisibility(View.INVISIBLE);
            authCompleteConss.setVisibility(View.VISIBLE);
            authName.setText(replaceName(accountBean.getReal_name()));
            // Keeps the first three and last four digits of an eleven-digit run, e.g. 12345678901
            // becomes 123****8901; a phone without such a run is shown unchanged.
            authPhone.setText(accountBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // For an 18-character ID the first twelve digits and the last two characters are kept
            // and the four between are masked, e.g. 12345678901234567X becomes 123456789012****7X.
            authId.setText(accountBean.getId_number().replaceAll("(\\d{12})\\d{4}(\\d[0-9Xx])", "$1****$2"));
        }
    }

    /**
     * Returns "*" for null or one-character names. Otherwise it keeps the first character in the
     * range U+4E00 to U+9FA5 and replaces the rest of the line with asterisks, counted as the full
     * length minus one. For example, a three-character Chinese name keeps its first character
     * followed by "**". A name with no character in that range comes back unchanged.
     */
    public String replaceName(String name) {
        if (name == null) {
            return "*";
        }
        if (name.length() <= 1) {
            return "*";
        }
        return name.replaceAll("([\\u4e00-\\u9fa5]{1})(.*)", "$1" + createAsterisk(name.length() - 1));//保留第一个汉字，其余替换为*
    }

    /**
     * Appends one asterisk per count; zero or a negative length yields an empty string.
     */
    public String createAsterisk(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("*");
        }
        return sb.toString();
    }

    /**
     * Shared click handler for the back arrow, send-code and next-step views, wired through the
     * ButterKnife binding.
     */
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
                makeAuth();
                break;
        }
    }

    /**
     * Submits only when the name is non-empty, the ID has at least 17 characters, the trimmed
     * phone at least 11 and the code at least 6; otherwise it shows a fill-in-everything toast.
     * Only the phone is trimmed, so spaces in the other fields count toward their lengths and are
     * sent as typed.
     */
    private void makeAuth() {
        String realName = userRealName.getText().toString();
        String idString = userRealId.getText().toString();
        String code = userCode.getText().toString();
        String phone = phoneNum.getText().toString().trim();
        if (!EmptyUtils.isEmpty(realName) && idString.length() >= 17 && phone.length() >= 11 && code.length() >= 6) {
            // Hides the keyboard before the request, so the result toast and redrawn panel are not
            // covered.
            showInput();

            Map<String, String> map = new HashMap<>();
            map.put("real_name", realName);
            map.put("id_number", idString);
            map.put("phone", phone);
            map.put("verification_code", code);
            // Same type as the one sendCode passes to getCodeInfo, under which the submitted code
            // was requested.
            map.put("verification_type", "identity_verify");
            APIRequest.getRequestInterface().putAccount("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<JsonObject> response) {
                    // Success is judged by status code alone, so the toast and event happen even
                    // if the body turns out to be null.
                    if (response.code() >= 200 && response.code() < 300) {
                        MyToastUtil.showMyToast(AuthUserActivity.this, "认证成功");

                        MessageEvent<String> event = new MessageEvent<>("AUTH_SUCCESS", "AUTH_SUCCESS");
                        // ProfitActivity subscribes to this tag and reloads its account when it
                        // arrives.
                        EventBus.getDefault().post(event);
                        JsonObject body = response.body();
                        if (body != null) {
                            JsonObject data = body.getAsJsonObject("data");
                            accountBean = new Gson().fromJson(data, AccountBean.class);
                            init(accountBean);
                            // Returning skips the error handling below. A 2xx reply with no body
                            // falls through to it, where errorBody is null, so nothing more is
                            // shown.
                            return;
                        }
                    }
                    try {
                        if (response.errorBody() != null) {
                            MyToastUtil.showMyToast(AuthUserActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            MyToastUtil.showMyToast(AuthUserActivity.this, "请将资料填写完整");
        }
    }


    /**
     * Hides the soft keyboard from the window of the currently focused view, and does nothing when
     * no view has focus.
     */
    private void showInput() {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
    }

    /**
     * Beyond CheckPhone's toast, nothing happens unless the trimmed phone is exactly 11
     * characters.
     */
    private void sendCode() {
        String phone = phoneNum.getText().toString().trim();
        if (CheckPhone(phone)) {
            //开始倒计时
            CountDownTimer countDownTimer = new CountDownTimer(61050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabling on every tick keeps the button locked for the whole countdown,
                    // starting with the tick that fires as soon as start is called.
                    SendMsg.setEnabled(false);
                    // Ticks come every second from 61050 ms, and the label is whole seconds left
                    // minus one. The first tick, just under 61050 ms, shows 60s; one near 2050 ms
                    // shows 1s. The 50 ms margin keeps the first label at 60 even after a few
                    // milliseconds pass. At or below 1000 ms the label is left until onFinish
                    // restores the send text.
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
            // Kept so onDestroy can stop ticks that would otherwise update views after the
            // activity is gone.
            sendCodeTimer = countDownTimer;
            // The countdown starts before the request, so the button locks at once; the failure
            // branches below undo it.
            APIRequest.getRequestInterface().getCodeInfo("phone", phone, "identity_verify").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<JsonObject> response) {

                    try {
                        int code = response.code();
                        if (code >= 200 && code < 300) {
                            MyToastUtil.showMyToast(AuthUserActivity.this, "发送成功");
                        } else {
                            if (response.errorBody() != null) {
                                MyToastUtil.showMyToast(AuthUserActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                // onFinish is called by hand because cancel alone stops ticks
                                // without running it, which would leave the button disabled and
                                // showing the last count.
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            } else {
                                // With no error body the countdown keeps running, so the button
                                // stays locked until it ends.
                                MyToastUtil.showMyToast(AuthUserActivity.this, "网络连接错误,请重试");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyToastUtil.showMyToast(AuthUserActivity.this, "网络连接错误,请重试");
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Transport errors reset the button the same way as an error response.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the latest countdown so no tick or onFinish touches views of a destroyed activity.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows a toast and returns false for an empty phone or any length other than exactly 11,
     * whereas makeAuth accepts 11 or more characters.
     */
    private boolean CheckPhone(String phone) {
        if (phone.equals("")) {
            MyToastUtil.showMyToast(AuthUserActivity.this, getString(R.string.phone_is_not_null));
            return false;
        }
        if (phone.length() != 11) {
            MyToastUtil.showMyToast(AuthUserActivity.this, getString(R.string.phone_style_error));
            return false;
        }
        return true;
    }
}
