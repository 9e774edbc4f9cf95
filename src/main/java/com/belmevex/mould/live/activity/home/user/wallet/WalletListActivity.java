/*
 * Lists one kind of wallet record (recharge, exchange, withdrawal or transfer), chosen by the int
 * extra "type" with PAYLIST as the default. init builds the adapter over a shared list, then
 * updateStatus sets the title, and getListData dispatches to the fetch for that type. Each fetch
 * replaces the list contents with beans parsed from its own JSON array and notifies the adapter.
 * Tapping a withdrawal, exchange or pay row opens its detail screen with the bean as an extra.
 * Views are bound through ButterKnife, and request subscriptions are kept in a CompositeDisposable
 * that onDestroy clears.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldDetailActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeMoneyDetailActivity;
import com.belmevex.mould.live.activity.home.user.pay.PayDetailActivity;
import com.belmevex.mould.live.adapter.WalletLogAdapter;
import com.belmevex.mould.live.bean.ExchangeItemBean;
import com.belmevex.mould.live.bean.PayItemBean;
import com.belmevex.mould.live.bean.TurnGiveItemBean;
import com.belmevex.mould.live.bean.WithdrawItemBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class WalletListActivity extends BaseActivity {
    /**
     * Fields annotated with BindView are filled by WalletListActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Not changed anywhere in this class, so every request passes page * count = 0 * 40 = 0 and
     * then 40.
     */
    private int page = 0;
    private int count = 40;
    /**
     * Type codes accepted in the "type" extra; callers pass the raw ints, for example 3 from the
     * award withdrawal screen for withdrawals.
     */
    private static final int PAYLIST = 1;
    private static final int CHARGELIST = 2;
    private static final int MONEYLIST = 3;
    /**
     * -1 matches no type code, so the first updateStatus call always proceeds.
     */
    private int nowType = -1;
    private static final int TRUNGIVE = 4;
    /**
     * Passed to the adapter once; each fetch clears and refills this same instance and then
     * notifies the adapter.
     */
    private List<Object> list;
    private WalletLogAdapter walletLogAdapter;

    private Context context;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_list);
        ButterKnife.bind(this);

        // Kept for the adapter and the click lambda, which build intents from it.
        context = this;

        init();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void init() {
        // A missing extra falls back to PAYLIST, so the screen shows recharge records.
        int type = getIntent().getIntExtra("type", PAYLIST);

        // The list and adapter must exist before updateStatus, because the fetch callbacks fill
        // list and notify walletLogAdapter.
        list = new ArrayList<>();
        walletLogAdapter = new WalletLogAdapter(context, list, onClickListener);
        listView.setAdapter(walletLogAdapter);

        updateStatus(type);
    }

    /**
     * Dispatches on the bean's runtime class; a bean that is none of the three types does nothing.
     */
    private WalletLogAdapter.OnClickListener onClickListener = bean -> {
        if (bean instanceof WithdrawItemBean) {

            startActivity(new Intent(context, ChargeMoneyDetailActivity.class).putExtra("withdrawItemBean", ((WithdrawItemBean) bean)));

        } else if (bean instanceof ExchangeItemBean) {

            startActivity(new Intent(context, ChargeGoldDetailActivity.class).putExtra("exchangeItemBean", ((ExchangeItemBean) bean)));

        } else if (bean instanceof PayItemBean) {

            startActivity(new Intent(context,PayDetailActivity.class).putExtra("payItemBean",(PayItemBean)bean));
        }
    };

    /**
     * Called through the generated binding's debouncing listener.
     */
    @OnClick(R.id.topBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:

                finish();
                break;
        }
    }

    private void updateStatus(int type) {

        // Asking for the type already shown does nothing, which avoids a refetch.
        if (nowType == type) {
            return;
        }

        nowType = type;

        // PAYLIST keeps this default title; an unknown type also keeps it, and getListData then
        // fetches nothing.
        String title = "充值记录";
        switch (nowType) {
            case PAYLIST:

                break;

            case CHARGELIST:

                title = "兑换记录";
                break;

            case MONEYLIST:

                title = "提现记录";
                break;

            case TRUNGIVE:

                title = "转赠记录";
            default:

                break;
        }

        topText.setText(title);

        // Runs only after nowType is set, because getListData switches on it.
        getListData();
    }

    private void getListData() {
        switch (nowType) {
            case PAYLIST:

                getPayList();
                break;

            case CHARGELIST:

                getChargeList();
                break;

            case MONEYLIST:
                getMoneyList();
                break;

            case TRUNGIVE:

                getTurnGiveList();
                break;
            default:

                break;
        }
    }

    private void getPayList() {
        // Requests recharge logs; subscribeOn applies upstream wherever it appears, so the call
        // runs on io and results still arrive on the main thread.
        APIRequest.getRequestInterface()
                .getRechargeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<JsonObject> pAll) {

                        try {
                            ResponseBody errorBody = pAll.errorBody();
                            JsonObject body = pAll.body();

                            // Dismissed before any branch, so every outcome leaves no progress
                            // dialog showing.
                            ProDismiss();
                            if (body != null) {

                                // Reads data.recharge_logs; the list is cleared only on a
                                // successful body, so an error response leaves the old rows in
                                // place.
                                JsonArray jsonArray = body.get("data").getAsJsonObject().getAsJsonArray("recharge_logs");
                                list.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each element becomes a PayItemBean, which the click listener
                                    // routes to PayDetailActivity.
                                    PayItemBean payItemBean = new Gson().fromJson(jsonArray.get(i), PayItemBean.class);

                                    list.add(payItemBean);
                                }

                                // Redraws once, after the whole list is rebuilt.
                                walletLogAdapter.notifyDataSetChanged();

                            } else if (errorBody != null) {
                                // errorBody.string() can throw IOException; the catch below only
                                // logs it, so no toast appears in that case.
                                MyToastUtil.showMyToast(WalletListActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(WalletListActivity.this, "网络连接错误,请重试");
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
     * Same flow as getPayList, reading data.exchange_logs into ExchangeItemBean rows that open
     * ChargeGoldDetailActivity.
     */
    private void getChargeList() {
        APIRequest.getRequestInterface()
                .getExchangeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<JsonObject> pAll) {

                        try {
                            ResponseBody errorBody = pAll.errorBody();
                            JsonObject body = pAll.body();

                            ProDismiss();
                            if (body != null) {

                                JsonArray jsonArray = body.get("data").getAsJsonObject().getAsJsonArray("exchange_logs");
                                list.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    ExchangeItemBean payItemBean = new Gson().fromJson(jsonArray.get(i), ExchangeItemBean.class);

                                    list.add(payItemBean);
                                }

                                walletLogAdapter.notifyDataSetChanged();

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(WalletListActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(WalletListActivity.this, "网络连接错误,请重试");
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
     * Same flow as getPayList, reading data.withdraw_logs into WithdrawItemBean rows that open
     * ChargeMoneyDetailActivity.
     */
    private void getMoneyList() {
        APIRequest.getRequestInterface()
                .getWithDrawList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<JsonObject> pAll) {

                        try {
                            ResponseBody errorBody = pAll.errorBody();
                            JsonObject body = pAll.body();

                            ProDismiss();
                            if (body != null) {

                                JsonArray jsonArray = body.get("data").getAsJsonObject().getAsJsonArray("withdraw_logs");
                                list.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    WithdrawItemBean payItemBean = new Gson().fromJson(jsonArray.get(i), WithdrawItemBean.class);

                                    list.add(payItemBean);
                                }

                                walletLogAdapter.notifyDataSetChanged();

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(WalletListActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(WalletListActivity.this, "网络连接错误,请重试");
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
     * Same flow as getPayList, reading data.agentrecharge_logs into TurnGiveItemBean rows.
     */
    private void getTurnGiveList() {
        APIRequest.getRequestInterface()
                .getAgentrechargeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<JsonObject> pAll) {

                        try {
                            ResponseBody errorBody = pAll.errorBody();
                            JsonObject body = pAll.body();

                            ProDismiss();
                            if (body != null) {

                                JsonArray jsonArray = body.get("data").getAsJsonObject().getAsJsonArray("agentrecharge_logs");
                                list.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    TurnGiveItemBean payItemBean = new Gson().fromJson(jsonArray.get(i), TurnGiveItemBean.class);

                                    list.add(payItemBean);
                                }

                                walletLogAdapter.notifyDataSetChanged();

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(WalletListActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(WalletListActivity.this, "网络连接错误,请重试");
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
}
