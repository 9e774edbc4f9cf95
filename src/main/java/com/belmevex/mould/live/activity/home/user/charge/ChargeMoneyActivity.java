/*
 * Turns the user's points into a cash withdrawal to their Alipay account. Balance and account
 * details arrive as intent extras, the withdrawal options are fetched from the server, and picking
 * an option sets the number of points to withdraw. A withdrawal is two requests: getPaiId obtains
 * a transaction id, then chargeMoney posts the signed withdrawal and shows the new balance.
 * Binding an account through AuthAlipayActivity reports back with code 1001, which reloads the
 * account and redraws its section.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.user.profit.AuthAlipayActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletListActivity;
import com.belmevex.mould.live.adapter.ChargeMoneyAdapter;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.bean.WithdrawBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChargeMoneyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.chargeMoneyRv)
    RecyclerView chargeMoneyRv;
    /**
     * Adapter over withdrawBeans; it tracks the selected position through setPostion.
     */
    private ChargeMoneyAdapter chargeMoneyAdapter;
    private List<WithdrawBean> withdrawBeans;
    private Context context;
    @BindView(R.id.alipayName)
    TextView alipayName;
    @BindView(R.id.alipayAccount)
    TextView alipayAccount;
    @BindView(R.id.moneyImg)
    TextView moneyImg;
    @BindView(R.id.alipayImg)
    ImageView alipayImg;
    @BindView(R.id.myPoint)
    TextView myPoint;
    @BindView(R.id.chargeMoney)
    TextView chargeMoney;
    /**
     * Points the user holds, read from the "point_balance" extra with 0 as the default;
     * payAccountFirst compares the selected points against it, and it is replaced by the server's
     * balance after a successful withdrawal.
     */
    private double point_balance = 0;
    @BindView(R.id.rightImg)
    ImageView rightImg;
    /**
     * First read from intent extras, then replaced by getMyAccount after binding; only whether the
     * name is empty decides which state initAplipay draws.
     */
    private String alipay_account, alipay_account_name;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    /**
     * Points of the currently selected option, sent as the withdrawal amount; it stays 0 until the
     * options load or one is tapped.
     */
    private int point = 0;
    @BindView(R.id.chargeMoneyRule)
    TextView chargeMoneyRule;
    @BindView(R.id.conss)
    ConstraintLayout conss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_money);
        ButterKnife.bind(this);
        // init must come first because it reads the extras and creates the list and adapter that
        // getRechargeList fills and initAplipay reads.
        init();
        getRechargeList();
        initAplipay();
    }

    private void init() {
        context = this;
        topText.setText("积分提现");
        withdrawBeans = new ArrayList<>();
        alipay_account = getIntent().getStringExtra("alipay_account");
        alipay_account_name = getIntent().getStringExtra("alipay_account_name");
        point_balance = getIntent().getDoubleExtra("point_balance", 0);
        // The display uses the balance floored to whole points, so 123.75 is shown from the string
        // "123.0"; the balance check in payAccountFirst still uses the unfloored value.
        double floor = Math.floor(point_balance);
        myPoint.setText(BaseUtils.trimZero(String.valueOf(floor)));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        chargeMoneyRv.setLayoutManager(manager);
        chargeMoneyRv.setHasFixedSize(false);
        chargeMoneyAdapter = new ChargeMoneyAdapter(context, withdrawBeans);
        chargeMoneyRv.setAdapter(chargeMoneyAdapter);
        // Tapping an option moves the adapter's selection, stores its points in point and writes
        // its cash amount on the withdraw button.
        chargeMoneyAdapter.setOnClickListener(new ChargeMoneyAdapter.onClickListener() {
            @Override
            public void onClick(WithdrawBean withdrawBean, int postion) {
                chargeMoneyAdapter.setPostion(postion);
                point = withdrawBean.getPoint();
                chargeMoney.setText("提现:" + withdrawBean.getCash() + "元");
            }
        });
    }

    /**
     * With no account name, moneyImg becomes a prompt to bind an account and the account views are
     * hidden; tapping it opens AuthAlipayActivity. Otherwise the account and real name are shown
     * and rightImg is hidden.
     */
    private void initAplipay() {
        if (EmptyUtils.isEmpty(alipay_account_name)) {
            moneyImg.setText("请先绑定支付宝账号");
            alipayAccount.setVisibility(View.INVISIBLE);
            alipayImg.setVisibility(View.INVISIBLE);
            alipayName.setVisibility(View.INVISIBLE);
        } else {
            alipayImg.setVisibility(View.VISIBLE);
            moneyImg.setText("");
            alipayAccount.setVisibility(View.VISIBLE);
            alipayName.setVisibility(View.VISIBLE);
            alipayAccount.setText("支付宝账号:" + alipay_account);
            alipayName.setText("真实姓名:" + alipay_account_name);
            rightImg.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Loads the withdrawal options from the "withdraw_list" array and appends them to
     * withdrawBeans. It is called once from onCreate, so the list is not cleared first.
     */
    private void getRechargeList() {
        String headerStr = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface().postWithdrawList(headerStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody body = response.errorBody();
                            JsonObject object = response.body();
                            if (object != null) {
                                JsonObject data = object.get("data").getAsJsonObject();
                                JsonArray jsonArray = data.getAsJsonArray("withdraw_list");
                                for (JsonElement jsonElement : jsonArray) {
                                    WithdrawBean rechargeBean = new Gson().fromJson(jsonElement, WithdrawBean.class);
                                    withdrawBeans.add(rechargeBean);
                                }
                                // With at least one option, index 0 becomes the selection and its
                                // points go into point; with an empty array point stays 0 and the
                                // adapter is not notified.
                                if (withdrawBeans != null && withdrawBeans.size() > 0) {
                                    chargeMoneyAdapter.setPostion(0);
                                    point = withdrawBeans.get(0).getPoint();
                                    chargeMoneyAdapter.notifyDataSetChanged();
                                }
                            } else if (body != null) {
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, HttPErrorUtils.getHttpErrorStr(body.string()));
                            } else {
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Re-reads the bound account after AuthAlipayActivity returns. A JSON null for either field
     * becomes an empty string, so a missing name puts the screen back into the bind-prompt state
     * when initAplipay runs.
     */
    private void getMyAccount() {
        String headerStr = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface().getUserAccounts(headerStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody body = response.errorBody();
                            JsonObject object = response.body();
                            if (object != null) {
                                JsonObject date = object.getAsJsonObject("data");
                                alipay_account = date.get("alipay_account").isJsonNull() ? "" : date.get("alipay_account").getAsString();
                                alipay_account_name = !date.get("alipay_account_name").isJsonNull() ? date.get("alipay_account_name").getAsString() : "";
                                initAplipay();
                            } else if (body != null) {
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, HttPErrorUtils.getHttpErrorStr(body.string()));
                            } else {
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 serves both as the request code passed in onViewClicked and as the result code
        // expected from AuthAlipayActivity; any other result leaves the account section unchanged.
        if (requestCode == 1001 && resultCode == 1001) {
            getMyAccount();
        }
    }

    /**
     * ButterKnife routes the clicks of these five views here; the "type" extra of 3 and the rules
     * URL are passed on to the opened screens as they are.
     */
    @OnClick({R.id.topBack, R.id.moneyImg, R.id.chargeMoney, R.id.chargeMoneyList, R.id.chargeMoneyRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.moneyImg:
                startActivityForResult(new Intent(context, AuthAlipayActivity.class), 1001);
                break;
            case R.id.chargeMoney:
                payAccountFirst();
                break;
            case R.id.chargeMoneyList:
                startActivity(new Intent(context, WalletListActivity.class)
                        .putExtra("type", 3));
                break;
            case R.id.chargeMoneyRule:
                startActivity(new Intent(context, WebActivity.class)
                        .putExtra("topStr", "提现规则")
                        .putExtra("url", Common.getWebUrlCommon() + "/tixian/"));
                break;
        }
    }

    /**
     * First step of a withdrawal. If the selected points exceed the balance, for example 500
     * against 300, only a toast is shown and nothing is sent. With point still 0 the check passes.
     * The parameters go into a TreeMap, so the map passed to getSignStr holds its keys in
     * ascending order (nonce, transaction_type). A new nonce is made on every call.
     */
    private void payAccountFirst() {
        if (point > point_balance) {
            MyToastUtil.showMyToast(this, "积分不足!");
            return;
        }
        // The progress dialog opened here stays up through both requests; it is closed in this
        // method's failure paths or in chargeMoney's response.
        ShowProDialog(3, "提现中");
        String nonceStr = UUIDUtils.generateUUID();
        Map<String, String> sortParams = new TreeMap<>();
        sortParams.put("transaction_type", "withdraw");
        sortParams.put("nonce", nonceStr);
        String token_sign = SignUtils.getSignStr(sortParams);
        String headerStr = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface().getPaiId(headerStr,
                "withdraw",
                nonceStr, token_sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody body = response.errorBody();
                            JsonObject object = response.body();
                            if (object != null) {
                                JsonObject data = object.get("data").getAsJsonObject();
                                //获得支付订单ID
                                String orderId = data.get("transaction_id").getAsString();
                                // On success the dialog is left open and the transaction id is
                                // handed straight to the second request.
                                chargeMoney(orderId);
                            } else if (body != null) {
                                ProDismiss();
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, HttPErrorUtils.getHttpErrorStr(body.string()));
                            } else {
                                ProDismiss();
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            ProDismiss();
                            e.printStackTrace();
                        }
                    }

                    // The progress dialog is dismissed here only when this request fails; after a
                    // transaction id is received, chargeMoney dismisses it.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProDismiss();

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Second step: posts the withdrawal for transaction_id with the selected points over the
     * alipay channel, signed over nonce, points, transaction_id and withdraw_channel in that key
     * order. The points value sent matches the string that was signed. This request uses its own
     * nonce, separate from the one in payAccountFirst.
     */
    private void chargeMoney(String transaction_id) {
        String nonceStr = UUIDUtils.generateUUID();
        Map<String, String> sortParams = new TreeMap<>();
        sortParams.put("nonce", nonceStr);
        sortParams.put("transaction_id", transaction_id);
        sortParams.put("withdraw_channel", "alipay");
        sortParams.put("points", String.valueOf(point));
        String token_sign = SignUtils.getSignStr(sortParams);
        String headerStr = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface().postWithdraw(headerStr,
                transaction_id, token_sign,
                point,
                "alipay",
                nonceStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // Dismissing before anything is parsed closes the dialog on every onNext
                        // branch, including when reading the error body throws.
                        ProDismiss();
                        try {
                            ResponseBody body = response.errorBody();
                            JsonObject object = response.body();
                            if (object != null) {
                                JsonObject date = object.getAsJsonObject("data");
                                // The balance is read with getAsInt, so it is already whole and
                                // the floor leaves it unchanged; 250 becomes 250.0 and is
                                // displayed from "250.0".
                                point_balance = date.get("point_balance").getAsInt();
                                point_balance = Math.floor(point_balance);
                                myPoint.setText(BaseUtils.trimZero(String.valueOf(point_balance)));
                                // The analytics event records the stored user id together with the
                                // number of points withdrawn.
                                UMengEvent.getUMentEvent().chargeMoneyUmeng(String.valueOf(PreferencesUtils.getInstance().getPreferenceStr("USER_ID")), point);
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, "提现成功");
                            } else if (body != null) {
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, HttPErrorUtils.getHttpErrorStr(body.string()));
                            } else {
                                MyToastUtil.showMyToast(ChargeMoneyActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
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

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Clicks on this screen are handled by onViewClicked through ButterKnife; this interface
     * method has no body.
     */
    @Override
    public void onClick(View v) {

    }
}
