/*
 * Shows the user's withdrawable support award and withdraws the amount typed in, using two chained
 * requests. The amount arrives as the string extra "usableAward" and is shown rounded to two
 * places. Tapping withdrawTv runs payAccountFirst, which signs a fresh nonce with the transaction
 * type and asks the server for a transaction id. Its onNext passes that id and the same nonce to
 * roomFinancesExchange, which signs the amount, id and nonce, submits the withdrawal and, on
 * success, refreshes the shown award from the response. Both subscriptions go into one
 * CompositeDisposable, which onDestroy clears.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.RoomFinancesExchangeBean;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Handles its own clicks for the back arrow, the record link and the withdraw button through
 * onClick.
 */
public class WalletAwardWithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw amount string from the launching intent; when it is null or empty the label is left
     * unset.
     */
    private String usableAward;
    private TextView awardWithdraw_value_tv;
    private EditText awardWithdraw_count_et;
    private TextView withdrawRecordTv;
    private TextView withdrawTv;
    /**
     * Collects the subscriptions of both requests so onDestroy can dispose any that are still
     * running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_award_withdraw);
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(this);
        // Read before initView, which formats it into the label.
        usableAward = getIntent().getStringExtra("usableAward");
        initView();
    }

    private void initView() {
        findViewById(R.id.topBack).setOnClickListener(this);
        withdrawRecordTv = findViewById(R.id.withdrawRecordTv);
        awardWithdraw_value_tv = findViewById(R.id.awardWithdraw_value_tv);
        awardWithdraw_count_et = findViewById(R.id.awardWithdraw_count_et);
        withdrawTv = findViewById(R.id.withdrawTv);

        withdrawRecordTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);

        // A non-numeric extra would make Double.valueOf throw NumberFormatException; a numeric one
        // is passed to CommUtils.roundByScale with scale 2 and suffixed with 元.
        if(!TextUtils.isEmpty(usableAward)) {
            awardWithdraw_value_tv.setText("可提现扶持奖励：" + CommUtils.roundByScale(Double.valueOf(usableAward), 2)+"元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;

            case R.id.withdrawRecordTv:
                // Type 3 is WalletListActivity's MONEYLIST, so the list opens on withdrawal
                // records.
                startActivity(new Intent(this, WalletListActivity.class).putExtra("type", 3));
                break;

            case R.id.withdrawTv:

                // Only this button starts the two-request chain.
                payAccountFirst();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests before the activity goes away, so their callbacks do not run
        // against it.
        disposables.clear();
        super.onDestroy();
    }

    // Requests a transaction id first, then submits the withdrawal with it
    private void payAccountFirst() {

        // An empty or blank amount stops here, before any dialog or request; any other text, such
        // as 0, is sent to the server as typed.
        if (TextUtils.isEmpty(awardWithdraw_count_et.getText().toString().trim())) {
            MyToastUtil.showMyToast(this, "请输入提现金额");
            return;
        }

        // This dialog is closed by ProDismiss when this request fails; once a transaction id is
        // received, the withdrawal's onNext or onError closes it.
        ShowProDialog(3, "提现中");

        // The same nonce is passed on to roomFinancesExchange, so both signed requests share it.
        String _nonce = UUIDUtils.generateUUID();

        // TreeMap keeps keys sorted, so SignUtils receives them in a fixed order whatever the
        // insertion order.
        Map<String, String> signMap = new TreeMap<>();
        signMap.put("nonce", _nonce);
        signMap.put("transaction_type", "exchange");
        String signStr = SignUtils.getSignStr(signMap);

        // Runs on the io scheduler and delivers results on the main thread, where the dialog and
        // toasts are touched.
        APIRequest.getRequestInterface()
                .getPaiId("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "exchange", _nonce, signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added so onDestroy can dispose this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> pAll) {
                        try {
                            ResponseBody errorBody = pAll.errorBody();
                            JsonObject jsonObject = pAll.body();
                            // A body means success: the id is read from data.transaction_id and
                            // the dialog is left open for the second request to close.
                            if (jsonObject != null) {
                                String transactionId = jsonObject.get("data").getAsJsonObject().get("transaction_id").getAsString();
                                roomFinancesExchange(transactionId, _nonce);
                            } else if (errorBody != null) {
                                ProDismiss();
                                MyToastUtil.showMyToast(WalletAwardWithdrawActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                ProDismiss();
                                MyToastUtil.showMyToast(WalletAwardWithdrawActivity.this, "网络连接错误,请重试");
                            }

                        } catch (IOException e) {
                            // Reading the error body failed; the dialog still closes.
                            ProDismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // ErrorObserver's own handling runs first, then the dialog closes because
                        // no second request will follow.
                        super.onError(t);

                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void roomFinancesExchange(String transactionId, String _nonce) {
        // Read from the field again here, so the amount that is signed and sent is whatever the
        // field holds when the id arrives.
        String cashNum = awardWithdraw_count_et.getText().toString().trim();

        // The sorted keys are cash, nonce, transaction_id; the same values are also passed as
        // separate arguments to requestRoomFinanceWithdraw.
        Map<String, String> signMap = new TreeMap<>();
        signMap.put("cash", cashNum);
        signMap.put("transaction_id", transactionId);

        signMap.put("nonce", _nonce);
        String signStr = SignUtils.getSignStr(signMap);

        APIRequest.getRequestInterface()
                .requestRoomFinanceWithdraw("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), cashNum, signStr, transactionId, _nonce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> pAll) {

                        try {
                            // Closes the dialog first, so every outcome below, including a read
                            // failure, leaves it closed.
                            ProDismiss();
                            ResponseBody errorBody = pAll.errorBody();
                            JsonObject jsonObject = pAll.body();

                            if (jsonObject != null) {
                                // The body is serialised again and parsed into
                                // RoomFinancesExchangeBean; success is shown only when its data
                                // object is present.
                                RoomFinancesExchangeBean roomFinancesExchangeBean = new Gson().fromJson(pAll.body().toString(), RoomFinancesExchangeBean.class);
                                if (roomFinancesExchangeBean != null) {
                                    RoomFinancesExchangeBean.DataBean dataBean = roomFinancesExchangeBean.getData();
                                    if (dataBean != null) {

                                        MyToastUtil.showMyToast(WalletAwardWithdrawActivity.this, "提现成功");

                                        // Refreshes the label to the returned support_available
                                        // value, formatted the same way as in initView; the input
                                        // field keeps its text.
                                        if (!TextUtils.isEmpty(dataBean.getSupport_available())) {
                                            String lackGold = CommUtils.roundByScale(Double.valueOf(dataBean.getSupport_available()),2);
                                            awardWithdraw_value_tv.setText("可提现扶持奖励：" + lackGold+"元");
                                        }
                                    }
                                }
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(WalletAwardWithdrawActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(WalletAwardWithdrawActivity.this, "网络连接错误,请重试");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Closes the dialog on a transport failure, after ErrorObserver's
                        // handling.
                        super.onError(t);

                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }
}
