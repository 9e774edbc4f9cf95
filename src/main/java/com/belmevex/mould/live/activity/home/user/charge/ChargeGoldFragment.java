/*
 * Lets the user exchange points from their balance and opens related wallet screens. The host
 * WalletActivity pushes the account through onAccountBean, which fills the balance label, and a
 * text watcher keeps the convert button's label in step with the typed amount. Pressing that
 * button checks the amount against the host's balance and checks that a password was typed, then
 * runs two chained requests: the first fetches a transaction id for an "exchange", and the second
 * submits the points with that id and posts REFRESH_WALLET on success. The cash-out button shows
 * an authentication tip while fill_in is set, and otherwise opens ChargeMoneyActivity with the
 * account details.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseFragment;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.wallet.SetPsdActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletListActivity;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

//
//兑换钻石
//
public class ChargeGoldFragment extends BaseFragment implements View.OnClickListener, WalletActivity.onChargeGoldListener {

    /**
     * Assigned from getActivity() in onInflateView; used for intents, and backgroundAlpha casts it
     * to Activity.
     */
    private Context context;
    private ConstraintLayout chargeRootView;

    private EditText chargeGoldCount, chargeGoldPsd;
    private TextView chargeGoldBt, chargeMoneyBt, chargeList;
    private TextView setPsd_tv, forgetPsd_tv, myInComeValue;

    private TextView rechargeIdText_tv, rechargeNicknameText_tv;

    private UserBean userBean;

    private DecimalFormat df;
    /**
     * Last account pushed by the host; stays null until onAccountBean receives a non-empty bean,
     * and charge() returns early while it is null.
     */
    private AccountBean accountBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_charge_gold;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // Casts the host to WalletActivity, so attaching this fragment to any other activity
            // throws ClassCastException. Registering itself as the listener lets the host push
            // account data here.
            mActivity = (WalletActivity) context;
            mActivity.setOnChargeGoldListener(this);
        }
    }

    @Override
    public void onInflateView(View view) {
        chargeRootView = view.findViewById(R.id.chargeRootView);

        chargeGoldCount = view.findViewById(R.id.chargeGoldCount);
        chargeGoldPsd = view.findViewById(R.id.chargeGoldPsd);
        chargeGoldBt = view.findViewById(R.id.chargeGoldBt);
        chargeMoneyBt = view.findViewById(R.id.chargeMoneyBt);
        chargeList = view.findViewById(R.id.chargeList);
        setPsd_tv = view.findViewById(R.id.setPsd_tv);
        forgetPsd_tv = view.findViewById(R.id.forgetPsd_tv);
        myInComeValue = view.findViewById(R.id.myInComeValue);

        rechargeIdText_tv = view.findViewById(R.id.rechargeIdText_tv);
        rechargeNicknameText_tv = view.findViewById(R.id.rechargeNicknameText_tv);

        chargeGoldBt.setOnClickListener(this);
        setPsd_tv.setOnClickListener(this);
        forgetPsd_tv.setOnClickListener(this);
        chargeMoneyBt.setOnClickListener(this);
        chargeList.setOnClickListener(this);

        // Click listeners are set above before this assignment; that is fine because no click can
        // arrive before this method returns.
        context = getActivity();

        rechargeIdText_tv.setTypeface(MyApplication.getInstance().getTypeface());
        rechargeNicknameText_tv.setTypeface(MyApplication.getInstance().getTypeface());
        myInComeValue.setTypeface(MyApplication.getInstance().getTypeface());

        // The ID and nickname labels stay unset when no user is stored in preferences.
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        if (EmptyUtils.isNotEmpty(userBean)) {
            rechargeIdText_tv.setText(String.valueOf(userBean.getId()));
            rechargeNicknameText_tv.setText(userBean.getName());
        }

        init();

        // Two-decimal pattern used by onAccountBean to format the balance.
        df = new DecimalFormat("0.00");

        // Paired with the unregister call in onDestroy.
        RegisiterEventBus(true);
    }

    @Override
    public void onAccountBean(AccountBean accountBean) {
        if (EmptyUtils.isNotEmpty(accountBean)) {
            this.accountBean = accountBean;
            // The fractional part is dropped before formatting. For example, a balance of 123.78
            // floors to 123.0 and formats as "123.00", which then goes through BaseUtils.trimZero.
            double pointBalance = Math.floor(accountBean.getPoint_balance());
            String pointStr = df.format(pointBalance);
            myInComeValue.setText(BaseUtils.trimZero(pointStr));
        }
    }

    private void init() {
        chargeGoldCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Builds the label from the trimmed field text rather than s. Input made only
                    // of spaces still takes this branch and leaves an empty count between the two
                    // strings.
                    chargeGoldBt.setText(getString(R.string.charge) + chargeGoldCount.getText().toString().trim() + getString(R.string.gold));
                } else {
                    // Clearing the field restores the default button text.
                    chargeGoldBt.setText(getString(R.string.make_charge));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * When true, the cash-out button shows the authentication tip instead of opening
     * ChargeMoneyActivity. It is set by the AUTH_SUCCESS event and overwritten from the host each
     * time that button is pressed.
     */
    private boolean fill_in = false;

    /**
     * Delivered on the main thread. Only the AUTH_SUCCESS tag is handled; all other tags fall
     * through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "AUTH_SUCCESS":
                fill_in = true;
                break;
        }
    }

    private void RegisiterEventBus(boolean regisiter) {
        if (regisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus holds no reference to the destroyed fragment.
        RegisiterEventBus(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chargeGoldBt:
                chargeGold();
                break;
            case R.id.chargeMoneyBt:
                // Refreshes the flag from the host just before charge() reads it, so the decision
                // uses the host's current state.
                fill_in = mActivity.getFillIn();
                charge();
                break;
            case R.id.chargeList:
                startActivity(new Intent(context, WalletListActivity.class).putExtra("type", 2));
                break;
            case R.id.setPsd_tv:
                startActivity(new Intent(context, SetPsdActivity.class).putExtra("type", SetPsdActivity.SET_PSD));
                break;
            case R.id.forgetPsd_tv:
                startActivity(new Intent(context, SetPsdActivity.class).putExtra("type", SetPsdActivity.FORGET_PSD));
                break;
            default:
                break;
        }

    }

    private void charge() {
        // Shows the tip and returns without starting the cash-out screen.
        if (fill_in) {
            showTip();
            return;
        }

        if (accountBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(String.valueOf(accountBean.getPoint_balance()))) {
            // Passes the Alipay account, the account name and the raw, unfloored point balance to
            // the cash-out screen.
            startActivity(new Intent(context, ChargeMoneyActivity.class)
                    .putExtra("alipay_account", accountBean.getAlipay_account())
                    .putExtra("alipay_account_name", accountBean.getAlipay_account_name())
                    .putExtra("point_balance", accountBean.getPoint_balance()));
        }
    }

    private View tipPopupView;
    private PopupWindow tipPopupWindow;

    private void showTip() {
        // The popup is built once and reused. Later calls only dim the window and show it again,
        // without replaying the slide animation.
        if (tipPopupWindow == null) {
            tipPopupView = View.inflate(getActivity(), R.layout.tip_layout, null);
            // Sized from the display; for example, a 1080x1920 display gives a 756x576 popup.
            tipPopupWindow = new PopupWindow(tipPopupView,
                    (int) (BaseUtils.getDisplayWidth() * 0.7),
                    (int) (BaseUtils.getDisplayHeight() * 0.3));
            // Restores full window opacity on every dismissal, whether it comes from the close
            // icon, the confirm button, an outside touch or back.
            tipPopupWindow.setOnDismissListener(() -> {
                backgroundAlpha(1f);
            });

            // Focusable plus a background drawable plus outside-touchable lets touches outside the
            // popup and the back key dismiss it.
            tipPopupWindow.setFocusable(true);
            tipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            tipPopupWindow.setOutsideTouchable(true);

            // Slides the content up from one parent height below to its resting place,
            // accelerating over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            ImageView closeAuto = tipPopupView.findViewById(R.id.closeAuto);
            TextView autoSure = tipPopupView.findViewById(R.id.autoSure);
            closeAuto.setOnClickListener((v) -> {
                tipPopupWindow.dismiss();
            });

            autoSure.setOnClickListener((v) -> {
                dissPopView(tipPopupWindow);
                // Dismisses the tip first, then opens the authentication screen with request code
                // 1001.
                startActivityForResult(new Intent(context, AuthUserActivity.class), 1001);
            });

            dissPopView(tipPopupWindow);
            // Dims the window before showing so the popup stands out; the dismiss listener undoes
            // this.
            backgroundAlpha(0.5f);
            tipPopupWindow.showAtLocation(chargeRootView, Gravity.CENTER, 0
                    , 0);
            tipPopupView.startAnimation(animation);
        } else {
            backgroundAlpha(0.5f);
            tipPopupWindow.showAtLocation(chargeRootView, Gravity.CENTER, 0
                    , 0);
        }
    }

    //改变背景 透明度
    public void backgroundAlpha(float alpha) {
        // Window attribute alpha changes the opacity of the whole activity window, not just this
        // fragment's views.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = alpha;
        activity.getWindow().setAttributes(windowParams);
    }

    private void dissPopView(PopupWindow tipPopupWindow) {
        if (EmptyUtils.isNotEmpty(tipPopupWindow)) {
            if (tipPopupWindow.isShowing()) {
                tipPopupWindow.dismiss();
            }
        }
    }

    /**
     * Set in onAttach; supplies the point balance and the fill-in state.
     */
    private WalletActivity mActivity;

    private double point_balance;

    /**
     * Validated amount, shared between the check in chargeGold() and the request built in
     * chargeGold(String). It is read again when the second request is sent.
     */
    private int exchangePoint = 0;

    private void chargeGold() {
        // Parsed with BaseUtils.Str2Num. The balance is taken from the host, not from accountBean.
        exchangePoint = BaseUtils.Str2Num(chargeGoldCount.getText().toString().trim());
        point_balance = mActivity.getPointBalanceValue();
        // A parsed value of 0 is treated as no amount entered.
        if (exchangePoint == 0) {
            MyToastUtil.showMyToast(getContext(), "请输入要兑换的积分数量");
            return;
        }

        // Only multiples of 10 pass; for example, 25 is rejected because 25 % 10 = 5, and 30 is
        // accepted.
        if (exchangePoint % 10 != 0) {
            MyToastUtil.showMyToast(getContext(), "请输入10的倍数");
            return;
        }
        // Compares the int amount with a double balance; with a balance of 95.5, 100 is rejected
        // and 90 is accepted.
        if (exchangePoint > point_balance) {
            MyToastUtil.showMyToast(getContext(), "积分不够,请重新输入");
            return;
        }

        if (TextUtils.isEmpty(chargeGoldPsd.getText().toString().trim())) {
            MyToastUtil.showMyToast(getContext(), "请输入密码");
            return;
        }

        // Reached only after every check passes; this starts the two-request exchange.
        payAccountFirst();
    }

    private void payAccountFirst() {
        // The progress dialog stays open across both requests. Each failure branch here dismisses
        // it, and otherwise the second request does.
        ShowProDialog(3, "兑换中");
        String uuid = UUIDUtils.generateUUID();
        // TreeMap keeps keys sorted, so SignUtils.getSignStr sees the parameters in a fixed order.
        Map<String, String> paramsSign = new TreeMap<String, String>();
        paramsSign.put("transaction_type", "exchange");
        paramsSign.put("nonce", uuid);
        String signStr = SignUtils.getSignStr(paramsSign);
        // The same nonce is both signed and sent, so the server can match the signature to this
        // request.
        APIRequest.getRequestInterface()
                .getPaiId("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        "exchange",
                        uuid, signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                // On success, hands the transaction id to the second request and
                                // keeps the dialog open.
                                chargeGold(body.get("data").getAsJsonObject().get("transaction_id").getAsString());
                            } else if (errorBody != null) {
                                ProDismiss();
                                // Turns the HTTP error body into a message through HttPErrorUtils.
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                ProDismiss();
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            // Thrown by errorBody.string(); the dialog is closed so the screen is
                            // not left blocked.
                            ProDismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets ErrorObserver handle the failure, then closes the dialog.
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Second step of the exchange. It signs the transaction id, a fresh nonce, the points and the
     * wallet password, and passes the same values as request arguments.
     */
    private void chargeGold(String transaction_id) {
        String uuid = UUIDUtils.generateUUID();
        Map<String, String> paramsSign = new TreeMap<String, String>();
        paramsSign.put("transaction_id", transaction_id);
        paramsSign.put("nonce", uuid);
        paramsSign.put("points", String.valueOf(exchangePoint));
        // The password is read from the field again at this moment, so an edit made while the
        // first request ran is what gets signed and sent.
        paramsSign.put("wallet_password", chargeGoldPsd.getText().toString().trim());
        String signStr = SignUtils.getSignStr(paramsSign);
        APIRequest.getRequestInterface().postExchange("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                transaction_id, signStr, exchangePoint, uuid, chargeGoldPsd.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> user) {
                        // Dismisses first, so the dialog closes on every response outcome.
                        ProDismiss();
                        try {
                            ResponseBody errorBody = user.errorBody();
                            JsonObject body = user.body();
                            if (body != null) {
                                // Posts an empty payload under REFRESH_WALLET so wallet
                                // subscribers reload the balances.
                                MessageEvent<String> refresh_wallet = new MessageEvent<>("REFRESH_WALLET", "");
                                EventBus.getDefault().post(refresh_wallet);
                                MyToastUtil.showMyToast(getContext(), "兑换成功");
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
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
                });
    }
}
