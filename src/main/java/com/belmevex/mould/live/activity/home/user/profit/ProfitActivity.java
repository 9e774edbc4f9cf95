/*
 * Shows the user's point balance and leads to the two charge screens. The account is fetched on
 * every onResume and again whenever an AUTH_SUCCESS EventBus message arrives. Each fetch first
 * disposes the previous one through accountDisposable. The parsed accountBean and its fill_in flag
 * decide what the buttons do: chargeMoney opens a verification prompt when fill_in is true and
 * ChargeMoneyActivity otherwise. Registration with EventBus happens in init and is undone in
 * onDestroy.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeMoneyActivity;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ProfitActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.profitCount)
    TextView profitCount;
    @BindView(R.id.chargeGold)
    TextView chargeGold;
    @BindView(R.id.chargeMoney)
    TextView chargeMoney;
    @BindView(R.id.loadIng)
    ConstraintLayout loadIng;
    /**
     * Copied from the account on each load; it stays false until a load succeeds, so until then
     * chargeMoney takes the non-prompt path.
     */
    private boolean fill_in = false;
    private QMUITipDialog tipDialog;
    private Context context;
    private AccountBean accountBean;
    /**
     * Subscription of the latest account request, captured in onSubscribe so a newer request or
     * onDestroy can dispose it.
     */
    private Disposable accountDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        context = this;
        topText.setText("我的收益");

        // Registered once here and unregistered in onDestroy, so MessageMsg receives events for
        // the whole life of the activity.
        RegisiterEventBus(true);

        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();

        // The dialog stays up until the first account request, started in onResume, finishes or
        // fails.
        tipDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending account response from updating the views of a destroyed activity.
        if (accountDisposable != null) {
            accountDisposable.dispose();
        }
        RegisiterEventBus(false);
    }

    private void RegisiterEventBus(boolean isregist) {
        if (isregist) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first after onCreate, so balances
        // changed on the charge screens show when the user comes back.
        getMyAccount();
    }

    /**
     * Called on both success and error, so the content area becomes visible and the dialog closes
     * even when loading failed.
     */
    private void loadSuccess() {
        loadIng.setVisibility(View.VISIBLE);
        tipDialog.cancel();
    }

    private void getMyAccount() {
        // Disposing first means that when a resume reload and an AUTH_SUCCESS reload overlap, only
        // the latest request reaches onNext.
        if (accountDisposable != null) {
            accountDisposable.dispose();
        }
        APIRequest.getRequestInterface().getUserAccounts("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ErrorObserver<Response<JsonObject>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadSuccess();

            }

            @Override
            public void onSubscribe(Disposable d) {
                accountDisposable = d;
            }

            @Override
            public void onNext(Response<JsonObject> response) {
                loadSuccess();
                ResponseBody errorBody = response.errorBody();
                JsonObject body = response.body();
                try {
                    if (body != null) {
                        JsonObject data = body.getAsJsonObject("data");
                        accountBean = new Gson().fromJson(data, AccountBean.class);
                        init(accountBean);
                    } else {
                        if (errorBody != null) {
                            MyToastUtil.showMyToast(ProfitActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                        } else {
                            MyToastUtil.showMyToast(ProfitActivity.this, "网络连接错误,请重试");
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

    private void init(AccountBean accountBean) {
        fill_in = accountBean.isFill_in();
        // The balance is formatted by BaseUtils.gePointFloat and followed by a points suffix.
        profitCount.setText(BaseUtils.gePointFloat(accountBean.getPoint_balance()) + " 积分");
        chargeMoney.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.topBack, R.id.chargeGold, R.id.chargeMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.chargeGold:
                // Covers taps before the account has loaded, or after a load that produced no
                // body, when accountBean is still null.
                if (EmptyUtils.isEmpty(accountBean)) {
                    MyToastUtil.showMyToast(this, "数据加载失败,请重试");
                } else {
                    // Passes both balances to ChargeGoldActivity as extras.
                    startActivity(new Intent(context, ChargeGoldActivity.class).putExtra("point_balance", accountBean.getPoint_balance()).putExtra("credit_balance", accountBean.getCredit_balance()));
                }
                break;
            case R.id.chargeMoney:
                charge();
                break;
        }
    }

    private void charge() {

        // When fill_in is true, the verification prompt is shown instead of the money charge
        // screen.
        if (fill_in) {
            showTip();
        } else {
            startActivity(new Intent(context, ChargeMoneyActivity.class)
                    .putExtra("alipay_account", accountBean.getAlipay_account())
                    .putExtra("alipay_account_name", accountBean.getAlipay_account_name())
                    .putExtra("point_balance", accountBean.getPoint_balance()));
        }
    }

    private PopupWindow tipPopupWindow;
    private View tipPopupView;
    private TranslateAnimation tipAnimation;

    /**
     * Builds the popup, its slide animation and button handlers on the first call only, then
     * reuses them.
     */
    private void showTip() {
        if (tipPopupWindow == null) {
            tipPopupView = View.inflate(this, R.layout.tip_layout, null);
            // Sized from the display, e.g. a 1080 by 1920 display gives 756 by 576 pixels.
            tipPopupWindow = new PopupWindow(tipPopupView, (int) (0.7 * BaseUtils.getDisplayWidth()), (int) (0.3 * BaseUtils.getDisplayHeight()));
            tipPopupWindow.setOnDismissListener(() -> {

            });
            tipPopupWindow.setFocusable(true);
            // With a background set, the focusable and outside-touchable settings let a tap
            // outside the popup dismiss it.
            tipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            tipPopupWindow.setOutsideTouchable(true);

            // Slides in from one parent height below to its resting place over 200 ms with an
            // accelerating curve.
            tipAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            tipAnimation.setInterpolator(new AccelerateInterpolator());
            tipAnimation.setDuration(200);
            ImageView closeAuto = tipPopupView.findViewById(R.id.closeAuto);
            TextView autoSure = tipPopupView.findViewById(R.id.autoSure);

            closeAuto.setOnClickListener(view -> {
                tipPopupWindow.dismiss();
            });
            autoSure.setOnClickListener(view -> {
                dissPopView(tipPopupWindow);
                // After verification, this screen is refreshed by the AUTH_SUCCESS event that
                // AuthUserActivity posts, handled in MessageMsg.
                startActivityForResult(new Intent(context, AuthUserActivity.class), 1001);
            });
        }
        // Dismissing first avoids showing the same window again while it is still on screen.
        dissPopView(tipPopupWindow);
        // Shown centred, anchored on the view with id conss.
        tipPopupWindow.showAtLocation((View) findViewById(R.id.conss), Gravity.CENTER, 0, 0);
        tipPopupView.startAnimation(tipAnimation);
    }

    /**
     * Dismisses only when the window exists and is currently showing.
     */
    private void dissPopView(PopupWindow tipPopupWindow) {
        if (EmptyUtils.isNotEmpty(tipPopupWindow) && tipPopupWindow.isShowing()) {
            tipPopupWindow.dismiss();
        }
    }

    private int credit_balance;

    /**
     * Delivered on the main thread, so getMyAccount starts from the UI thread just as it does from
     * onResume; any tag other than AUTH_SUCCESS is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "AUTH_SUCCESS":
                getMyAccount();
                break;

        }
    }
}
