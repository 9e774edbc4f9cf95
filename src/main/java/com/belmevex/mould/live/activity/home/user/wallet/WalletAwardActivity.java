/*
 * Shows the user's support balances (frozen and available) and a day-by-day finance table for the
 * current and previous week, and lets the user exchange either balance. Balances come from
 * getRoomFinance on every resume; the weekly table is loaded once by roomFinanceList, kept in
 * mDataBean and redrawn by setData whenever a week tab is tapped. An exchange is two chained
 * requests: payAccountFirst fetches a transaction id, then roomFinancesExchange submits it with
 * the amount and password and writes the returned balances back into the same labels and into
 * supportAvailable. All responses are observed on the main thread, so fields and views are only
 * touched there.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.AwardFinanceBean;
import com.belmevex.mould.live.bean.RoomFinanceBean;
import com.belmevex.mould.live.bean.RoomFinanceListBean;
import com.belmevex.mould.live.bean.RoomFinanceTotalBean;
import com.belmevex.mould.live.bean.RoomFinancesExchangeBean;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 用户钱包--扶持部分
 */
public class WalletAwardActivity extends BaseActivity implements View.OnClickListener {
    private TextView freezeAward_value_tv, exchangeTv, exchangeRecordTv;
    private EditText freezeAward_count_et, freezeAward_psd_et;
    private TextView usableAward_value_tv, usableExchangeTv, usableExchangeRecordTv, withdrawTv;
    private EditText usableAward_count_et, usableAward_psd_et;
    private TextView currWeekTv, lastWeekTv;
    private ImageView topBack;
    private LinearLayout itemLayout;
    private TextView buyCountTv, knapsackCountTv, supportCountTv;
    /**
     * Week data from roomFinanceList; stays null until that response arrives, so the week tabs do
     * nothing before then.
     */
    private RoomFinanceListBean.DataBean mDataBean;
    private int getSupportFreeze = 0; //冻结扶持
    private int getSupportAvailable = 0; //可用扶持
    /**
     * Raw available-support string from the server, unrounded, handed to the withdraw screen; it
     * stays "0.0" until a balance or exchange response with a non-empty value arrives.
     */
    private String supportAvailable = "0.0"; //可用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_award);
        // Status bar setup runs after setContentView and before the views are looked up.
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(this);
        initView();
    }

    private void initView() {
        freezeAward_value_tv = findViewById(R.id.freezeAward_value_tv);
        freezeAward_count_et = findViewById(R.id.freezeAward_count_et);
        freezeAward_psd_et = findViewById(R.id.freezeAward_psd_et);
        exchangeTv = findViewById(R.id.exchangeTv);
        exchangeRecordTv = findViewById(R.id.exchangeRecordTv);
        usableAward_value_tv = findViewById(R.id.usableAward_value_tv);
        usableAward_count_et = findViewById(R.id.usableAward_count_et);
        usableAward_psd_et = findViewById(R.id.usableAward_psd_et);
        usableExchangeTv = findViewById(R.id.usableExchangeTv);
        usableExchangeRecordTv = findViewById(R.id.usableExchangeRecordTv);
        withdrawTv = findViewById(R.id.withdrawTv);
        currWeekTv = findViewById(R.id.currWeekTv);
        lastWeekTv = findViewById(R.id.lastWeekTv);
        topBack = findViewById(R.id.topBack);
        itemLayout = findViewById(R.id.itemLayout);
        buyCountTv = findViewById(R.id.buyCountTv);
        knapsackCountTv = findViewById(R.id.knapsackCountTv);
        supportCountTv = findViewById(R.id.supportCountTv);
        exchangeTv.setOnClickListener(this);
        exchangeRecordTv.setOnClickListener(this);
        usableExchangeTv.setOnClickListener(this);
        usableExchangeRecordTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        currWeekTv.setOnClickListener(this);
        lastWeekTv.setOnClickListener(this);
        topBack.setOnClickListener(this);
        // The weekly list is requested only here, once per activity instance, unlike the balances,
        // which are refetched in onResume.
        roomFinanceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again whenever the screen comes back to the front, for example
        // after the withdraw screen closes, so the balances shown track what the server holds.
        getRoomFinance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.currWeekTv:
                // The two tabs swap text and background colours, so the selected tab is white with
                // teal text and the other the reverse.
                currWeekTv.setTextColor(getResources().getColor(R.color.color_52c8bb));
                currWeekTv.setBackgroundColor(getResources().getColor(R.color.white));
                lastWeekTv.setTextColor(getResources().getColor(R.color.white));
                lastWeekTv.setBackgroundColor(getResources().getColor(R.color.color_52c8bb));
                // Without this guard a tap before the list response arrives would pass null into
                // setData.
                if (EmptyUtils.isNotEmpty(mDataBean))
                    setData("curr", mDataBean);
                break;
            case R.id.exchangeRecordTv:
                // Both record buttons open the same list screen with type 2, whichever balance
                // they sit under.
                startActivity(new Intent(WalletAwardActivity.this, WalletListActivity.class).putExtra("type", 2));
                break;
            case R.id.exchangeTv:
                //冻结扶持
                payAccountFirst("exchange_freeze");
                break;
            case R.id.lastWeekTv:
                lastWeekTv.setTextColor(getResources().getColor(R.color.color_52c8bb));
                lastWeekTv.setBackgroundColor(getResources().getColor(R.color.white));
                currWeekTv.setTextColor(getResources().getColor(R.color.white));
                currWeekTv.setBackgroundColor(getResources().getColor(R.color.color_52c8bb));
                if (EmptyUtils.isNotEmpty(mDataBean))
                    setData("last", mDataBean);
                break;
            case R.id.topBack:
                finish();
                break;
            case R.id.usableExchangeRecordTv:
                startActivity(new Intent(WalletAwardActivity.this, WalletListActivity.class).putExtra("type", 2));
                break;
            case R.id.usableExchangeTv:
                //可用扶持
                payAccountFirst("exchange_available");
                break;
            case R.id.withdrawTv:
                startActivity(new Intent(WalletAwardActivity.this,
                        WalletAwardWithdrawActivity.class).putExtra("usableAward", supportAvailable));
                break;
            default:
                break;
        }
    }

    /**
     * 获取扶持信息
     */
    private void getRoomFinance() {
        // The user id and access token are read fresh from preferences on each call; the token
        // goes in an "Bearer <token>" Authorization-style header.
        String userId = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        APIRequest.getRequestInterface().getRoomFinance("Bearer "
                + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            // A null body means a non-success HTTP response; the error body, when
                            // present, is turned into a message by HttPErrorUtils and toasted.
                            if (body != null) {
                                Gson mGson = new Gson();
                                // The JsonObject is turned back into text and parsed again by Gson
                                // into the typed bean.
                                AwardFinanceBean bean = mGson.fromJson(jsonObjectResponse.body().toString(), AwardFinanceBean.class);
                                if (bean != null) {
                                    if (!TextUtils.isEmpty(bean.getData().getSupport_freeze())) {
                                        // Double.valueOf throws NumberFormatException on a
                                        // non-numeric string; that lands in the Throwable branch
                                        // below. Example: "12.345" is passed to roundByScale with
                                        // scale 2 before being shown.
                                        String doubleValue = CommUtils.roundByScale(Double.valueOf(bean.getData().getSupport_freeze()), 2);
                                        freezeAward_value_tv.setText("冻结扶持：" + doubleValue);
                                    }
                                    if (!TextUtils.isEmpty(bean.getData().getSupport_available())) {
                                        String doubleValue = CommUtils.roundByScale(Double.valueOf(bean.getData().getSupport_available()), 2);
                                        usableAward_value_tv.setText("可用扶持：" + doubleValue);
                                        // The stored value is the raw string, so a later withdraw
                                        // gets the server's own precision.
                                        supportAvailable = bean.getData().getSupport_available();
                                    }
                                }
                            } else {
                                if (errBody != null) {
                                    // errBody.string() can throw IOException, which is caught
                                    // below and only printed, so no toast is shown in that case.
                                    String errMsg = HttPErrorUtils.getHttpErrorStr(errBody.string());
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, errMsg);
                                } else {
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            // NullPointerException is rethrown unchanged so it is not wrapped a
                            // second time by the branch below.
                            throw e;
                        } catch (Throwable e) {
                            // Fatal errors are rethrown as they are; others are reported to
                            // RxJavaPlugins and then rethrown wrapped in a NullPointerException
                            // with the real failure as its cause, so onNext only lets that one
                            // exception type escape.
                            Exceptions.throwIfFatal(e);
                            RxJavaPlugins.onError(e);
                            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                            npe.initCause(e);
                            throw npe;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 先获取交易号，再提交兑换
     */
    private void payAccountFirst(String value) {
        String amount;
        String walletPassword;
        // Any value other than "exchange_freeze" reads the available-support fields.
        if (value.equals("exchange_freeze")) {
            // Input is trimmed, so "  100 " is sent as "100" and input of only spaces counts as
            // empty.
            amount = freezeAward_count_et.getText().toString().trim();
            walletPassword = freezeAward_psd_et.getText().toString().trim();
        } else {
            amount = usableAward_count_et.getText().toString().trim();
            walletPassword = usableAward_psd_et.getText().toString().trim();
        }
        // The amount is only checked for being non-empty; its format and size are left to the
        // server.
        if (TextUtils.isEmpty(amount)) {
            MyToastUtil.showMyToast(WalletAwardActivity.this, "请输入兑换金额");
            return;
        }
        if (TextUtils.isEmpty(walletPassword)) {
            MyToastUtil.showMyToast(WalletAwardActivity.this, "请输入兑换密码");
            return;
        }
        // The dialog opened here is closed by exactly one of the callbacks below or in
        // roomFinancesExchange, depending on how far the chain gets.
        ShowProDialog(3, "兑换中");
        // A single nonce is used for both the id request and the exchange request that follows.
        final String nonce = UUIDUtils.generateUUID();
        final String transaction_type = "exchange";
        // A TreeMap keeps keys in sorted order, so SignUtils receives "nonce" then
        // "transaction_type" whatever order they were put in.
        Map<String, String> map = new TreeMap<>();
        map.put("nonce", nonce);
        map.put("transaction_type", transaction_type);
        String sign = SignUtils.getSignStr(map);
        APIRequest.getRequestInterface().getPaiId("Bearer " + PreferencesUtils.getInstance().
                        getPreferenceStr("ACCESS_TOKEN"),
                transaction_type, nonce, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    // Per-subscription flag telling onComplete whether the exchange request has
                    // taken over closing the dialog.
                    private boolean exchangeStarted;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> loginBeanResponse) {
                        try {
                            ResponseBody errorBody = loginBeanResponse.errorBody();
                            JsonObject body = loginBeanResponse.body();
                            if (body != null) {
                                // Expects a body shaped like {"data":{"transaction_id":"..."}};
                                // only IOException is caught here, so a missing key raises an
                                // exception that leaves onNext.
                                String paId = body.get("data").getAsJsonObject().get("transaction_id").getAsString();
                                // Must be set before the exchange call, because onComplete of this
                                // observer runs after onNext returns while the exchange is still
                                // in flight.
                                exchangeStarted = true;
                                // The lambda-captured amount and password are the trimmed values
                                // checked above; value becomes exchange_type.
                                roomFinancesExchange(paId, value, amount, walletPassword, nonce);
                            } else {
                                if (errorBody != null) {
                                    // The error body is read at most once here; a failure while
                                    // reading it is only printed and the dialog is still closed by
                                    // onComplete.
                                    String errMsg = HttPErrorUtils.getHttpErrorStr(errorBody.string());
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, errMsg);
                                } else {
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is closed on failure of the id request, and on its
                        // completion unless the exchange request was started; that request closes it.
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                        if (!exchangeStarted)
                            ProDismiss();
                    }
                });
    }

    /**
     * 提交兑换
     */
    private void roomFinancesExchange(String paId, String exchange_type, String amount, String wallet_password, String nonce) {
        // Sorted keys give the signed order amount, exchange_type, nonce, transaction_id,
        // wallet_password, independent of insertion order.
        Map<String, String> map = new TreeMap<>();
        map.put("amount", amount);
        map.put("exchange_type", exchange_type);
        map.put("transaction_id", paId);
        map.put("nonce", nonce);
        map.put("wallet_password", wallet_password);
        String sign = SignUtils.getSignStr(map);
        // The arguments are positional and ordered differently from the signed map (sign before
        // transaction id, nonce last), so they must stay aligned with the interface method's
        // parameter order.
        APIRequest.getRequestInterface().requestRoomFinanceExchange("Bearer "
                + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                amount, exchange_type, sign, paId, wallet_password, nonce)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            // Closed first so the dialog goes away on success, on an HTTP error
                            // body, and when reading the error body fails.
                            ProDismiss();
                            ResponseBody body = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                Gson mGson = new Gson();
                                RoomFinancesExchangeBean bean = mGson.fromJson(jsonObjectResponse.body().toString(), RoomFinancesExchangeBean.class);
                                if (bean != null) {
                                    RoomFinancesExchangeBean.DataBean mData = bean.getData();
                                    // Success is judged by a non-null data object; only then is
                                    // the success toast shown and the balances updated.
                                    if (mData != null) {
                                        MyToastUtil.showMyToast(WalletAwardActivity.this, "兑换成功");
                                        if (!TextUtils.isEmpty(mData.getSupport_freeze())) {
                                            String doubleValue1 = CommUtils.roundByScale(Double.valueOf(mData.getSupport_freeze()), 2);
                                            freezeAward_value_tv.setText("冻结扶持：" + doubleValue1);
                                        }
                                        if (!TextUtils.isEmpty(mData.getSupport_available())) {
                                            String doubleValue2 = CommUtils.roundByScale(Double.valueOf(mData.getSupport_available()), 2);
                                            usableAward_value_tv.setText("可用扶持：" + doubleValue2);
                                            // Keeps the withdraw screen's value in step with the
                                            // balance just returned by the exchange.
                                            supportAvailable = bean.getData().getSupport_available();
                                        }
                                    }
                                }
                            } else {
                                if (body != null) {
                                    String errMsg = HttPErrorUtils.getHttpErrorStr(body.string());
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, errMsg);
                                } else {
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            RxJavaPlugins.onError(e);
                            // Same wrapping as in getRoomFinance: non-fatal failures leave onNext
                            // only as a NullPointerException with the cause attached.
                            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                            npe.initCause(e);
                            throw npe;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exchange request owns the dialog once started, so a failure here
                        // must close it since the id request's observer no longer will.
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 本周与上周的账单列表
     */
    private void roomFinanceList() {
        String userId = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        APIRequest.getRequestInterface().getRoomFinanceList("Bearer "
                        + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                Gson mGson = new Gson();
                                RoomFinanceListBean bean = mGson.fromJson(jsonObjectResponse.body().toString(), RoomFinanceListBean.class);
                                if (bean != null) {
                                    // Cached for the week tabs; replaced only if a parsed bean
                                    // comes back, so a failed response keeps any earlier data.
                                    mDataBean = bean.getData();
                                    if (mDataBean != null)
                                        setData("curr", mDataBean);
                                }
                            } else {
                                if (errBody != null) {
                                    String errMsg = HttPErrorUtils.getHttpErrorStr(errBody.string());
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, errMsg);
                                } else {
                                    MyToastUtil.showMyToast(WalletAwardActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            RxJavaPlugins.onError(e);
                            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                            npe.initCause(e);
                            throw npe;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds copies of both week lists on each call so both tab labels are refreshed whichever tab
     * is shown; type "curr" or "last" picks which list fills the table and which total is shown.
     */
    private void setData(String type, RoomFinanceListBean.DataBean data) {
        List<RoomFinanceBean> currList = new ArrayList<>();
        currList.clear();
        // addAll throws if the bean's list is null, so both week lists are needed even when only
        // one is shown.
        currList.addAll(data.getCurrent_week());
        List<RoomFinanceBean> lastList = new ArrayList<>();
        lastList.clear();
        lastList.addAll(data.getLast_week());

        RoomFinanceTotalBean totalBean = null;
        switch (type) {
            case "curr":
                totalBean = data.getCurrent_total();
                updateListView(currList);
                break;
            case "last":
                // Replaces the copy with the bean's own list; the contents are the same, so the
                // label below is unaffected.
                lastList = data.getLast_week();
                totalBean = data.getLast_total();
                updateListView(lastList);
                break;
        }

        // The label spans the first and last entry dates. Example: three entries dated A, B, C
        // give "本周A/C"; an empty list leaves the old label text in place.
        if (currList.size() > 0)
            currWeekTv.setText("本周" + currList.get(0).getDate() + "/" + currList.get(currList.size() - 1).getDate());

        if (lastList.size() > 0)
            lastWeekTv.setText("上周" + lastList.get(0).getDate() + "/" + lastList.get(lastList.size() - 1).getDate());

        // Only "curr" and "last" are passed by the callers; any other type would leave totalBean
        // null here.
        updateTotalValueView(totalBean);
    }

    private void updateListView(List<RoomFinanceBean> list) {
        // Old rows are removed first so switching tabs replaces the table instead of appending to
        // it.
        itemLayout.removeAllViews();
        if (list.isEmpty()) return;

        for (RoomFinanceBean bean : list) {
            // Inflated with a null parent, so each row takes default layout parameters when added
            // to itemLayout.
            View view = LayoutInflater.from(WalletAwardActivity.this).inflate(R.layout.item_wallet_award, null);
            TextView titleTv = view.findViewById(R.id.titleTv);
            TextView buyTv = view.findViewById(R.id.buyTv);
            TextView knapsackTv = view.findViewById(R.id.knapsackTv);
            TextView supportTv = view.findViewById(R.id.supportTv);
            TextView sateTv= view.findViewById(R.id.sateTv);

            titleTv.setText(bean.getDate());
            // Each amount column is parsed as a double and formatted with scale 2; a non-numeric
            // value throws NumberFormatException from Double.valueOf.
            buyTv.setText(CommUtils.roundByScale(Double.valueOf(bean.getFinance_reward()), 2));
            knapsackTv.setText(CommUtils.roundByScale(Double.valueOf(bean.getFinance_backpack()), 2));
            supportTv.setText(CommUtils.roundByScale(Double.valueOf(bean.getFinance_support()), 2));
            // The status text is shown as sent by the server, without any formatting.
            sateTv.setText(bean.getStatus());
            itemLayout.addView(view);
        }
    }

    private void updateTotalValueView(RoomFinanceTotalBean data) {
        // The three totals use the same scale-2 formatting as the row columns, so sums and rows
        // line up visually.
        buyCountTv.setText(CommUtils.roundByScale(Double.valueOf(data.getSum_reward()), 2));
        knapsackCountTv.setText(CommUtils.roundByScale(Double.valueOf(data.getSum_backpack()), 2));
        supportCountTv.setText(CommUtils.roundByScale(Double.valueOf(data.getSum_support()), 2));
    }
}
