/*
 * Shows the signed-in user's gift-earnings wallet: a frozen and an available balance, each with
 * its own exchange form, plus a per-day earnings table for the current or previous week. On
 * inflation it binds the views and starts two independent requests. One fills the two balance
 * labels. The other caches both weeks' rows and totals in mDataBean, so the week tabs can redraw
 * without fetching again. An exchange chains two requests that share one nonce: the first gets a
 * transaction id, and the second sends the exchange, whose response refreshes the balance labels
 * and supportAvailable, the raw available balance handed to the withdrawal screen.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseFragment;
import com.belmevex.mould.live.bean.AwardFinanceBean;
import com.belmevex.mould.live.bean.RoomFinanceBean;
import com.belmevex.mould.live.bean.RoomFinanceListBean;
import com.belmevex.mould.live.bean.RoomFinanceTotalBean;
import com.belmevex.mould.live.bean.RoomFinancesExchangeBean;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Handles every click of the screen itself in onClick, switching on the clicked view's id; all
 * state lives in the fields below and is only touched on the main thread.
 */
public class WalletAwardFragment extends BaseFragment implements View.OnClickListener {

    private TextView exchangeRecordTv;
    private TextView exchangeTv;
    private EditText freezeAward_psd_et;
    private EditText freezeAward_count_et;
    private TextView freezeAward_value_tv;
    private EditText usableAward_psd_et;
    private EditText usableAward_count_et;
    private TextView usableAward_value_tv;
    private TextView usableExchangeRecordTv;
    private TextView usableExchangeTv;
    private TextView withdrawTv;
    private TextView currWeekTv, lastWeekTv, viewLine;
    private LinearLayout itemLayout;
    private TextView buyCountTv, knapsackCountTv, supportCountTv;
    private TextView freezeAwardText, freezeAwardLine, usableAwardText, usableAwardLine;
    private ConstraintLayout freezeAwardLayout, usableAwardLayout;

    /**
     * Data from the last successful list response; it stays null until roomFinanceList succeeds,
     * so tapping a week tab before then only restyles the tabs without redrawing rows or totals.
     */
    private RoomFinanceListBean.DataBean mDataBean;
    private double getSupportFreeze = 0.00, getSupportAvailable = 0.00;
    /**
     * Raw balance string as the server sent it, not the two-decimal label text; it starts at
     * "0.0", so the withdrawal screen receives "0.0" if no balance response with a non-empty
     * available value has arrived yet.
     */
    private String supportAvailable = "0.0";

    /**
     * Listeners are set and views bound before the two requests start, so the response callbacks
     * always find non-null views to write into.
     */
    @Override
    public void onInflateView(View parent) {
        freezeAward_value_tv = parent.findViewById(R.id.freezeAward_value_tv);
        freezeAward_count_et = parent.findViewById(R.id.freezeAward_count_et);
        freezeAward_psd_et = parent.findViewById(R.id.freezeAward_psd_et);
        exchangeTv = parent.findViewById(R.id.exchangeTv);
        exchangeRecordTv = parent.findViewById(R.id.exchangeRecordTv);

        usableAward_value_tv = parent.findViewById(R.id.usableAward_value_tv);
        usableAward_count_et = parent.findViewById(R.id.usableAward_count_et);
        usableAward_psd_et = parent.findViewById(R.id.usableAward_psd_et);
        usableExchangeTv = parent.findViewById(R.id.usableExchangeTv);
        usableExchangeRecordTv = parent.findViewById(R.id.usableExchangeRecordTv);

        withdrawTv = parent.findViewById(R.id.withdrawTv);

        currWeekTv = parent.findViewById(R.id.currWeekTv);
        lastWeekTv = parent.findViewById(R.id.lastWeekTv);
        viewLine = parent.findViewById(R.id.viewLine);
        itemLayout = parent.findViewById(R.id.itemLayout);

        buyCountTv = parent.findViewById(R.id.buyCountTv);
        knapsackCountTv = parent.findViewById(R.id.knapsackCountTv);
        supportCountTv = parent.findViewById(R.id.supportCountTv);

        freezeAwardText = parent.findViewById(R.id.freezeAwardText);
        freezeAwardLine = parent.findViewById(R.id.freezeAwardLine);
        usableAwardText = parent.findViewById(R.id.usableAwardText);
        usableAwardLine = parent.findViewById(R.id.usableAwardLine);

        freezeAwardLayout = parent.findViewById(R.id.freezeAwardLayout);
        usableAwardLayout = parent.findViewById(R.id.usableAwardLayout);

        exchangeTv.setOnClickListener(this);
        exchangeRecordTv.setOnClickListener(this);
        usableExchangeTv.setOnClickListener(this);
        usableExchangeRecordTv.setOnClickListener(this);

        withdrawTv.setOnClickListener(this);
        currWeekTv.setOnClickListener(this);
        lastWeekTv.setOnClickListener(this);

        freezeAwardText.setOnClickListener(this);
        usableAwardText.setOnClickListener(this);

        // Only the two balance labels get the application-wide typeface; the table and totals keep
        // the layout's font.
        freezeAward_value_tv.setTypeface(MyApplication.getInstance().getTypeface());
        usableAward_value_tv.setTypeface(MyApplication.getInstance().getTypeface());

        // Both requests run in parallel and may finish in either order; each writes only its own
        // views (balances versus week table), so the order does not matter.
        getRoomFinance();
        roomFinanceList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchangeTv:
                // 兑换 冻结金额
                payAccountFirst("exchange_freeze");
                break;
            case R.id.exchangeRecordTv:
            // Both record buttons open the same list screen with type 2, whichever balance panel
            // is showing.
            case R.id.usableExchangeRecordTv:
                // 兑换记录
                startActivity(new Intent(getActivity(), WalletListActivity.class).putExtra("type", 2));
                break;
            case R.id.usableExchangeTv:
                // 兑换 可用金额
                payAccountFirst("exchange_available");
                break;
            case R.id.withdrawTv:
                // Passes the unformatted balance string kept in supportAvailable, not the rounded
                // text shown in usableAward_value_tv.
                startActivity(new Intent(getActivity(), WalletAwardWithdrawActivity.class).putExtra("usableAward", supportAvailable));
                break;
            case R.id.currWeekTv:
                // 当前周
                changeHeightState(currWeekTv, lastWeekTv);
                currWeekTv.setTextColor(getActivity().getResources().getColor(R.color.color_main));
                lastWeekTv.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                viewLine.setBackgroundColor(getActivity().getResources().getColor(R.color.color_CFCFCF));
                // Redraws rows and totals from the cached response instead of asking the server
                // again; with no cached data, only the tab styling changes.
                if (EmptyUtils.isNotEmpty(mDataBean)) {
                    setData("curr", mDataBean);
                }
                break;
            case R.id.lastWeekTv:
                // 上一周
                lastWeekTv.setTextColor(getActivity().getResources().getColor(R.color.color_main));
                currWeekTv.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                changeHeightState(lastWeekTv, currWeekTv);
                viewLine.setBackgroundColor(getActivity().getResources().getColor(R.color.color_CFCFCF));
                if (EmptyUtils.isNotEmpty(mDataBean)) {
                    setData("last", mDataBean);
                }
                break;
            case R.id.freezeAwardText:
                // 冻结礼物收益
                changeTopTextState("freeze");
                break;
            case R.id.usableAwardText:
                // 可用礼物收益
                changeTopTextState("usable");
                break;
        }
    }

    /**
     * Both underlines and both panels are reset first, so exactly one panel shows after a "freeze"
     * or "usable" call; any other string would leave both hidden and the tab colors unchanged.
     */
    private void changeTopTextState(String state) {
        freezeAwardLine.setVisibility(View.INVISIBLE);
        usableAwardLine.setVisibility(View.INVISIBLE);
        freezeAwardLayout.setVisibility(View.GONE);
        usableAwardLayout.setVisibility(View.GONE);
        switch (state) {
            case "freeze":
                // 冻结礼物收益
                freezeAwardLine.setVisibility(View.VISIBLE);
                freezeAwardLayout.setVisibility(View.VISIBLE);

                freezeAwardText.setTextColor(getResources().getColor(R.color.black));
                usableAwardText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                break;
            case "usable":
                // 可用礼物收益
                usableAwardLine.setVisibility(View.VISIBLE);
                usableAwardLayout.setVisibility(View.VISIBLE);

                freezeAwardText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                usableAwardText.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * 设置周标签的选中状态和高度
     */
    private void changeHeightState(TextView select, TextView cancel) {
        // Both tabs are given the same height of DpUtils.dip2px(40), so only the background
        // drawable tells the selected tab from the other.
        select.setBackgroundResource(R.drawable.gradient_wallet_select_title_bg);
        ViewGroup.LayoutParams selectParams = select.getLayoutParams();
        selectParams.height = DpUtils.dip2px(40);
        // The changed LayoutParams object is set back through setLayoutParams so that the view
        // requests a new layout with the new height.
        select.setLayoutParams(selectParams);

        cancel.setBackgroundResource(R.drawable.gradient_week_left_r10);
        ViewGroup.LayoutParams cancelParams = cancel.getLayoutParams();
        cancelParams.height = DpUtils.dip2px(40);
        cancel.setLayoutParams(cancelParams);
    }

    /**
     * 礼物财务信息
     */
    private void getRoomFinance() {
        // The user id and access token come from preferences; the token is sent in the Bearer
        // authorization form.
        String userid = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        String token = PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");

        String Bearer = "Bearer " + token;
        // Work runs on the io scheduler and results come back on the Android main thread, which
        // the view updates in onNext need.
        APIRequest.getRequestInterface().getRoomFinance(Bearer, userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Response<JsonObject> it) {
                // The only checked exception here comes from errorBody.string(); it is printed and
                // no toast is shown.
                try {
                    ResponseBody errorBody = it.errorBody();
                    JsonObject body = it.body();
                    // Retrofit gives a non-null body only for a successful response, so this
                    // branch is the success path and the else branch handles HTTP errors.
                    if (body != null) {
                        AwardFinanceBean awardFinanceBean = new Gson().fromJson(it.body().toString(), AwardFinanceBean.class);
                        if (awardFinanceBean != null) {
                            // Each balance is updated only when its field is non-empty, so a
                            // missing field leaves the label with its previous text.
                            if (!TextUtils.isEmpty(awardFinanceBean.getData().getSupport_freeze())) {
                                // The string is parsed to a double and formatted by
                                // CommUtils.roundByScale with scale 2; for example, a server value
                                // of "5" becomes a two-decimal string, and the label shows it
                                // followed by the 元 suffix.
                                String value = CommUtils.roundByScale(Double.valueOf(awardFinanceBean.getData().getSupport_freeze()), 2);
                                freezeAward_value_tv.setText(value + "元");
                            }
                            if (!TextUtils.isEmpty(awardFinanceBean.getData().getSupport_available())) {
                                String value = CommUtils.roundByScale(Double.valueOf(awardFinanceBean.getData().getSupport_available()), 2);
                                usableAward_value_tv.setText(value + "元");
                                // The raw string is stored, not the formatted one, so later
                                // withdrawals start from the exact server value.
                                supportAvailable = awardFinanceBean.getData().getSupport_available();
                            }
                        }
                    } else {
                        // With no body, the error body is turned into a message by HttPErrorUtils;
                        // when there is no error body either, a generic network-error toast is
                        // shown.
                        if (errorBody != null) {
                            MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                        } else {
                            MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                        }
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

    // 比较两个数值的大小
    private int compareTo(double a, double b) {
        // new BigDecimal(double) keeps the double's exact binary value, so the result is -1, 0 or
        // 1 in the same order as comparing the doubles; for example compareTo(2.5, 3.0) returns
        // -1.
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        return bigA.compareTo(bigB);
    }

    /**
     * 支付账户确认
     */
    private void payAccountFirst(String exchangeType) {
        // Any exchangeType other than "exchange_freeze" reads the available-balance form; the same
        // string is later sent as exchange_type.
        String amount;
        String wallet_password;
        if (exchangeType.equals("exchange_freeze")) {
            amount = freezeAward_count_et.getText().toString().trim();
            wallet_password = freezeAward_psd_et.getText().toString().trim();
        } else {
            amount = usableAward_count_et.getText().toString().trim();
            wallet_password = usableAward_psd_et.getText().toString().trim();
        }
        // The checks run in order, amount empty, then password empty, then amount zero, and only
        // the first failure is shown as a toast; nothing is sent to the server after a failure.
        if (TextUtils.isEmpty(amount)) {
            MyToastUtil.showMyToast(getContext(), "请输入兑换金额");
            return;
        }
        if (TextUtils.isEmpty(wallet_password)) {
            MyToastUtil.showMyToast(getContext(), "请输入兑换密码");
            return;
        }
        // Only the exact text "0" is rejected here; inputs such as "0.00" or "00" pass this check
        // and are sent as typed.
        if (amount.equals("0")) {
            MyToastUtil.showMyToast(getContext(), "输入兑换金额不能为0");
            return;
        }

        // The progress dialog opened here is closed by ProDismiss in this request's onError or
        // onComplete, and again in the exchange response's onNext.
        ShowProDialog(3, "兑换中");

        String transaction_type = "exchange";
        // One nonce is generated per exchange attempt and reused for both the id request and the
        // exchange request, so both signatures cover the same value.
        String orderNonceStr = UUIDUtils.generateUUID();

        // A TreeMap keeps the keys in alphabetical order, so SignUtils receives them as nonce,
        // then transaction_type, whatever the order of the put calls.
        Map<String, String> map = new TreeMap<>();

        map.put("nonce", orderNonceStr);
        map.put("transaction_type", transaction_type);
        String signStr = SignUtils.getSignStr(map);

        String token = PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        // The signature string travels beside the plain parameters it was built from, together
        // with the Bearer token.
        APIRequest.getRequestInterface().getPaiId("Bearer " + token, transaction_type, orderNonceStr, signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<JsonObject> it) {
                        try {
                            ResponseBody errorBody = it.errorBody();

                            JsonObject body = it.body();
                            if (body != null) {
                                // Reads data.transaction_id from the JSON body and starts the
                                // exchange with it, the form values captured above and the same
                                // nonce.
                                String value = body.get("data").getAsJsonObject().get("transaction_id").getAsString();
                                roomFinancesExchange(value, exchangeType, amount, wallet_password, orderNonceStr);
                            } else {
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base ErrorObserver handling runs first; the dialog is then closed so
                        // a failed id request doesn't leave it showing.
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                        ProDismiss();
                    }
                });
    }

    /**
     * 兑换
     */
    private void roomFinancesExchange(String transactionStr, String exchangeType, String amountStr, String wallet_passwordStr, String nonceStr) {
        // Sorted by key, the signed parameters are amount, exchange_type, nonce, transaction_id
        // and wallet_password; the password is part of both the signature and the request.
        Map<String, String> map = new TreeMap<>();
        map.put("amount", amountStr);   // 金额
        map.put("exchange_type", exchangeType);// 兑换类型
        map.put("transaction_id", transactionStr);  // 交易id
        map.put("nonce", nonceStr); // 随机数
        map.put("wallet_password", wallet_passwordStr);
        String signStr = SignUtils.getSignStr(map);

        String token = PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface().requestRoomFinanceExchange("Bearer " + token, amountStr, exchangeType, signStr, transactionStr, wallet_passwordStr, nonceStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<JsonObject> it) {
                        try {
                            // The dialog is closed before the response is examined, so it closes
                            // on success, on an HTTP error and on an IOException alike.
                            ProDismiss();
                            ResponseBody errorBody = it.errorBody();
                            JsonObject body = it.body();
                            if (body != null) {
                                RoomFinancesExchangeBean exchangeBean = new Gson().fromJson(it.body().toString(), RoomFinancesExchangeBean.class);
                                if (exchangeBean != null) {
                                    RoomFinancesExchangeBean.DataBean exchangeBeanData = exchangeBean.getData();
                                    if (exchangeBeanData != null) {
                                        // The success toast appears whenever the response has a
                                        // data object, even if neither balance field is filled in.
                                        MyToastUtil.showMyToast(getContext(), "兑换成功");
                                        // As in getRoomFinance, each balance label changes only
                                        // when the server returned a non-empty value for it.
                                        if (!TextUtils.isEmpty(exchangeBeanData.getSupport_freeze())) {
                                            String value = CommUtils.roundByScale(Double.valueOf(exchangeBeanData.getSupport_freeze()), 2);
                                            freezeAward_value_tv.setText(value + "元");
                                        }
                                        if (!TextUtils.isEmpty(exchangeBeanData.getSupport_available())) {
                                            String value = CommUtils.roundByScale(Double.valueOf(exchangeBeanData.getSupport_available()), 2);
                                            usableAward_value_tv.setText(value + "元");
                                            // Keeps the withdrawal screen's starting value in step
                                            // with the balance that remains after the exchange.
                                            supportAvailable = exchangeBean.getData().getSupport_available();
                                        }
                                    }
                                }
                            } else {
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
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
     * One response carries both weeks' daily rows and totals; the initial render always uses the
     * current week, and tab styling is left as the layout defines it.
     */
    private void roomFinanceList() {
        String userid = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        String token = PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");

        String Bearer = "Bearer " + token;
        APIRequest.getRequestInterface().getRoomFinanceList(Bearer, userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Response<JsonObject> it) {
                try {
                    ResponseBody errorBody = it.errorBody();
                    JsonObject body = it.body();
                    if (body != null) {
                        RoomFinanceListBean financeListBean = new Gson().fromJson(it.body().toString(), RoomFinanceListBean.class);
                        if (financeListBean != null) {
                            // The cache is replaced even when the new data object is null, which
                            // again limits later tab clicks to restyling only.
                            mDataBean = financeListBean.getData();
                            if (mDataBean != null) setData("curr", mDataBean);
                        }
                    } else {
                        if (errorBody != null) {
                            MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                        } else {
                            MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                        }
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
     * 数据处理
     */
    private void setData(String type, RoomFinanceListBean.DataBean dataBean) {

        // Both week lists are copied on every call only to build the two tab labels, so both
        // labels are rewritten whichever week type selects.
        List<RoomFinanceBean> currWeekList = new ArrayList<>();
        currWeekList.clear();
        currWeekList.addAll(dataBean.getCurrent_week());

        List<RoomFinanceBean> lastWeekList = new ArrayList<>();
        lastWeekList.clear();
        lastWeekList.addAll(dataBean.getLast_week());

        RoomFinanceTotalBean totalBean = null;

        // type picks which week's rows and totals are drawn: "curr" selects the current week and
        // "last" the previous one.
        switch (type) {
            case "curr":
                // 获取本周的数据
                List<RoomFinanceBean> current_week = dataBean.getCurrent_week();
                totalBean = dataBean.getCurrent_total();
                updateListView(current_week);
                break;
            case "last":
                // 获取上一周的数据
                List<RoomFinanceBean> last_week = dataBean.getLast_week();
                totalBean = dataBean.getLast_total();
                updateListView(last_week);
                break;
        }

        if (currWeekList.size() > 0) {
            // The label joins the first and last row dates; if the current week's rows have dates
            // A through B, the tab reads 本周A/B.
            currWeekTv.setText("本周" + currWeekList.get(0).getDate() + "/" + currWeekList.get(currWeekList.size() - 1).getDate());
        }
        // An empty week leaves its tab label as it was, whether that is the layout's text or a
        // label set earlier.
        if (lastWeekList.size() > 0) {
            lastWeekTv.setText("上周" + lastWeekList.get(0).getDate() + "/" + lastWeekList.get(lastWeekList.size() - 1).getDate());
        }

        updateTotalValueView(totalBean);
    }

    /**
     * Builds one row view per entry and appends it to itemLayout, in list order.
     */
    private void updateListView(List<RoomFinanceBean> list) {
        // The rows of the week shown before are removed first, so an empty week shows no rows.
        itemLayout.removeAllViews();
        if (list.isEmpty()) return;
        for (RoomFinanceBean bean : list) {
            // Each row is inflated without a parent, so layout_ attributes on the item's root are
            // not applied and the row gets itemLayout's default params when added.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_wallet_award, null);

            TextView titleTv = view.findViewById(R.id.titleTv);
            TextView buyTv = view.findViewById(R.id.buyTv);
            TextView knapsackTv = view.findViewById(R.id.knapsackTv);
            TextView supportTv = view.findViewById(R.id.supportTv);
            TextView sateTv = view.findViewById(R.id.sateTv);

            titleTv.setText(bean.getDate());
            // The three amounts are parsed from strings and formatted to two decimals like the
            // balances, while the status text is shown exactly as received.
            buyTv.setText(CommUtils.roundByScale(Double.valueOf(bean.getFinance_reward()), 2));
            knapsackTv.setText(CommUtils.roundByScale(Double.valueOf(bean.getFinance_backpack()), 2));
            supportTv.setText(CommUtils.roundByScale(Double.valueOf(bean.getFinance_support()), 2));
            sateTv.setText(bean.getStatus());
            itemLayout.addView(view);
        }
    }

    /**
     * Fills the three week totals below the table, each parsed and formatted to two decimals the
     * same way as the row amounts.
     */
    private void updateTotalValueView(RoomFinanceTotalBean totalBean) {
        buyCountTv.setText(CommUtils.roundByScale(Double.valueOf(totalBean.getSum_reward()), 2));
        knapsackCountTv.setText(CommUtils.roundByScale(Double.valueOf(totalBean.getSum_backpack()), 2));
        supportCountTv.setText(CommUtils.roundByScale(Double.valueOf(totalBean.getSum_support()), 2));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_wallet_award;
    }
}
