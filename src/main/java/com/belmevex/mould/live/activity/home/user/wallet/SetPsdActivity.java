/*
 * Lets the user set or reset a wallet password with an SMS code sent to the phone number saved in
 * preferences. The "type" intent extra picks the title and the verification type sent with both
 * requests. The code button starts a countdown and requests a code. The confirm button checks the
 * inputs locally, then posts the code and the new password and closes the screen on success.
 * onDestroy cancels the timer and all pending requests.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SetPsdActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Accepted values of the "type" extra; any other value leaves verificationType null.
	 */
	public static final int SET_PSD = 1;
	public static final int FORGET_PSD = 2;
	public static final int SECOND_PSD = 3;
	private int type;
	private TextView topText;
	private TextView phoneTV;
	private EditText inputPhoneCodeEt;
	private TextView inputPhoneCode;
	private EditText setPwd_et;
	private EditText surePwd_et;
	private String verificationType;
	/**
	 * The most recently started countdown, kept so onDestroy can cancel it.
	 */
	private CountDownTimer codeTimer;
	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_psd);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks that would otherwise update views of a destroyed activity.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		// dispose cancels requests in flight; afterwards the container rejects new ones.
		disposables.dispose();
		super.onDestroy();
	}

	private void initView() {
		type = getIntent().getIntExtra("type", -1);
		topText = findViewById(R.id.topText);
		phoneTV = findViewById(R.id.phoneTV);
		inputPhoneCodeEt = findViewById(R.id.inputPhoneCodeEt);
		inputPhoneCode = findViewById(R.id.inputPhoneCode);
		setPwd_et = findViewById(R.id.setPwd_et);
		surePwd_et = findViewById(R.id.surePwd_et);

		findViewById(R.id.topBack).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
		inputPhoneCode.setOnClickListener(this);

		String userPhone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
		// The bound phone is shown only when one is saved; sendCode and sure also stop early
		// without one.
		if (!TextUtils.isEmpty(userPhone)) {
			phoneTV.setText("您已绑定手机号：" + CommUtils.hideCenterPhone(userPhone));

		}

		if (type == SET_PSD) {
			topText.setText("设置密码");
			verificationType = "set_wallet_password";
		} else if (type == FORGET_PSD) {
			topText.setText("忘记密码");
			verificationType = "forget_wallet_password";
		} else if (type == SECOND_PSD) {
			topText.setText("二级密码");
			verificationType =   "set_wallet_password";

		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			default:
				break;
			case R.id.topBack:
				finish();
				break;
			case R.id.inputPhoneCode:
				sendCode();
				break;
			case R.id.sure:
				sure();
				break;
		}
	}

	private void sendCode() {
		String userPhone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
		// The code goes to the saved phone number, not to one typed on this screen.
		if (TextUtils.isEmpty(userPhone)) {
			MyToastUtil.showMyToast(this, getString(R.string.please_input_phone));
			return;
		}
		// With 61050 ms and 1000 ms ticks, the first tick shows 61050 / 1000 - 1 = 60s, then one
		// less each second. Ticks at or below 1000 ms leave the text alone until onFinish restores
		// the label.
		CountDownTimer countDownTimer = new CountDownTimer( 61050, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// The button is disabled on every tick, so no new code can be requested while the
				// countdown runs.
				inputPhoneCode.setEnabled(false);
				if (millisUntilFinished > 1000) {
					inputPhoneCode.setText(getString(R.string.re_get) + (millisUntilFinished / 1000 - 1) + "s");
				}
			}

			@Override
			public void onFinish() {
				inputPhoneCode.setEnabled(true);
				inputPhoneCode.setText(getString(R.string.re_get));
			}
		}.start();
		// The timer starts before the request is sent, so the button is already locked while the
		// request is in flight.
		codeTimer = countDownTimer;
		APIRequest.getRequestInterface()
				.getPauCodeInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
						"phone", userPhone,verificationType).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorObserver<Response<JsonObject>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposables.add(d);
					}

					@Override
					public void onNext(Response<JsonObject> response) {
						try {
							int code = response.code();
							// Any 2xx status counts as the code having been sent.
							if (code >= 200 && code < 300) {
								MyToastUtil.showMyToast(SetPsdActivity.this, "发送成功");
							}else {
								if (response.errorBody() != null) {
									MyToastUtil.showMyToast(SetPsdActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
									// cancel does not run onFinish, so it is called by hand to
									// re-enable the button and restore its label right away.
									countDownTimer.cancel();
									countDownTimer.onFinish();
								}else{
									MyToastUtil.showMyToast(SetPsdActivity.this, "网络连接错误,请重试");
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
							MyToastUtil.showMyToast(SetPsdActivity.this, "网络连接错误,请重试");
							countDownTimer.cancel();
							countDownTimer.onFinish();
						}

					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// After a transport failure, the countdown is reset in the same way so a
						// new code can be requested at once.
						countDownTimer.cancel();
						countDownTimer.onFinish();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void sure() {
		String phone = PreferencesUtils.getInstance().getPreferenceStr("USER_PHONE");
		String inputPhoneCode = inputPhoneCodeEt.getText().toString().trim();
		String setPwd = setPwd_et.getText().toString().trim();
		String surePwd = surePwd_et.getText().toString().trim();

		// Checks run in order and stop at the first failure, each with its own toast. An empty
		// confirmation is caught by the match check, because an empty password has already been
		// rejected.
		if (TextUtils.isEmpty(phone)) {
			MyToastUtil.showMyToast(this, "请输入手机号码");
			return;
		}

		if (TextUtils.isEmpty(inputPhoneCode)) {
			MyToastUtil.showMyToast(this, "请输入验证码");
			return;
		}

		if (TextUtils.isEmpty(setPwd)) {
			MyToastUtil.showMyToast(this, "请输入密码");
			return;
		}

		if (!setPwd.equals(surePwd)) {
			MyToastUtil.showMyToast(this, "两次输入的密码不一致");
			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("phone_number", phone);
		params.put("verification_code", inputPhoneCode);
		params.put("wallet_password", setPwd);
		params.put("verification_type", verificationType);


		// The phone, code, password and verification type are passed as separate arguments to
		// postSetPayPsd.
		APIRequest.getRequestInterface()
				.postSetPayPsd("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), phone, inputPhoneCode,
						setPwd, verificationType).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorObserver<Response<JsonObject>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposables.add(d);
					}

					@Override
					public void onNext(Response<JsonObject> response) {
						try {
							int code = response.code();
							if (code >= 200 && code < 300) {
								JsonObject responseBody = response.body();
								// On success, the body's "data" field is read as a string and
								// shown as the message before the screen closes.
								String data = responseBody.get("data").getAsString();
								MyToastUtil.showMyToast(SetPsdActivity.this, data);
								finish();
							}else {
								if (response.errorBody() != null) {
									MyToastUtil.showMyToast(SetPsdActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));

								}else{
									MyToastUtil.showMyToast(SetPsdActivity.this, "网络连接错误,请重试");
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// After a transport failure the screen stays open with the inputs intact,
						// so the user can submit again.
						MyToastUtil.showMyToast(SetPsdActivity.this, "网络连接错误,请重试");
					}

					@Override
					public void onComplete() {

					}
				});
	}
}
