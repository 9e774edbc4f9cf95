/*
 * Lets the user type a number of points to exchange, checks it, and then asks the server for an
 * exchange transaction id. A text watcher keeps the button label in step with the typed amount. A
 * click on that button runs chargeGold(), which parses and checks the amount and stores it in the
 * exchangePoint field before payAccountFirst() sends a signed request. When a transaction id comes
 * back, chargeGold(String) builds a signed parameter map from that id, a fresh nonce and the
 * stored exchangePoint. The stored field is how the typed amount reaches that later step, since
 * the network reply arrives asynchronously.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChargeGoldActivity extends BaseActivity {
    @BindView(R.id.chargeGoldCount)
    EditText chargeGoldCount;
    @BindView(R.id.chargeGoldBt)
    TextView chargeGoldBt;
    TextView chargeMoneyBt;
    /**
     * Last parsed amount from chargeGold(); it is written before the checks run and is later read
     * by chargeGold(String) after the server reply.
     */
    private int exchangePoint = 0;
    private Context context;
    /**
     * Balance passed in by the caller; with no extra it is 0, so every positive amount then fails
     * the balance check.
     */
    private double point_balance ; //剩余积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_gold);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        point_balance = getIntent().getDoubleExtra("point_balance", 0);

        // Only onTextChanged reacts; the label is rebuilt from the trimmed field text rather than
        // from s, so typing "50" shows the charge string, then "50", then the gold string.
        chargeGoldCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    chargeGoldBt.setText(getString(R.string.charge) + chargeGoldCount.getText().toString().trim() + getString(R.string.gold));
                } else {
                    // An empty field restores the default label.
                    chargeGoldBt.setText(getString(R.string.make_charge));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.topBack, R.id.chargeGoldBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.chargeGoldBt:
                chargeGold();
                break;
        }
    }

    private void chargeGold() {

        int exchangePoint = BaseUtils.Str2Num(chargeGoldCount.getText().toString().trim());
        // Copied to the field so the asynchronous reply handler can still use this amount.
        this.exchangePoint = exchangePoint;
        // A parsed value of 0 stops here with a toast and sends no request.
        if (exchangePoint == 0) {
            MyToastUtil.showMyToast(this, "请输入要兑换的积分数量");
            return;
        }
        // Only multiples of 10 pass: 25 is rejected, 30 goes on.
        if ( exchangePoint % 10 != 0 ){
            MyToastUtil.showMyToast(this, "请输入10的倍数");
            return;
        }
        // The int is compared with the double balance, so with 95.5 left, 100 is rejected and 90
        // is accepted.
        if (exchangePoint > point_balance) {
            MyToastUtil.showMyToast(this, "积分不够,请重新输入");
            return;
        }

        payAccountFirst();

    }

    /**
     * 这里首先要向服务器申请一个订单号
     */
    private void payAccountFirst() {
        // The progress dialog stays up until onError or onComplete dismisses it.
        ShowProDialog(3, "兑换中");
        String nonce = UUIDUtils.generateUUID();
        // TreeMap iterates keys in sorted order, so the signer always sees nonce before
        // transaction_type.
        Map<String, String> map = new TreeMap<>();
        map.put("transaction_type", "exchange");
        map.put("nonce", nonce);

        String sign = SignUtils.getSignStr(map);
        // The same type and nonce values that were signed are sent as arguments, so the server can
        // check them against the signature.
        APIRequest.getRequestInterface()
                .getPaiId("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        "exchange",
                        nonce,
                        sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonBody = response.body();
                            // Retrofit gives a null body for a non-success status, and the error
                            // text is then read from errorBody instead.
                            if (jsonBody != null) {
                                //订单生成成功
                                JsonObject jsonObject = jsonBody.get("data").getAsJsonObject();
                                String transaction_id = jsonObject.get("transaction_id").getAsString();

                                // A successful reply moves on to the second step, which uses the
                                // returned id.
                                chargeGold(transaction_id );

                            } else {
                                if (errorBody != null) {
                                    // errorBody.string() can throw IOException, which is why the
                                    // whole handler sits in the try block.
                                    MyToastUtil.showMyToast(ChargeGoldActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(ChargeGoldActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is hidden after ErrorObserver has handled the failure.
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                        ProDismiss();
                    }
                });
    }

    /**
     * The map holds transaction_id, a new nonce and the amount saved earlier, turned into a
     * decimal string such as "30".
     */
    private void chargeGold(String transaction_id ) {
        String nonce = UUIDUtils.generateUUID();
        Map<String, String> map = new TreeMap<>();
        map.put("transaction_id", transaction_id);
        map.put("nonce", nonce);
        map.put("points", String.valueOf(exchangePoint));

        SignUtils.getSignStr(map);


    }


}
