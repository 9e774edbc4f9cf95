package com.belmevex.mould.live.activity.home.user.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldFragment;
import com.belmevex.mould.live.activity.home.user.pay.PayFragment;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 我的钱包：三个页签 0 充值(PayFragment) 1 收益兑换(ChargeGoldFragment) 2 扶持(WalletAwardFragment)。
 * The wallet account (GET accounts) is loaded here on every resume and on REFRESH_WALLET /
 * AUTH_SUCCESS, and pushed to the two fragments that registered themselves as listeners in
 * onAttach. A fragment gets the account only once its view exists, since onAccountBean writes
 * into its views.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String EXTRA_TAB = "tab";

    private ImageView topBack;
    private TextView topText;
    private TextView walletPayTv, walletIncomeTv, walletAwardTv;
    private View walletPayLine, walletIncomeLine, walletAwardLine;
    private ViewPager viewPager;
    /**
     * Indexed like the pager pages: index i is the title and underline of page i.
     */
    private TextView[] tvTitle;
    private View[] viewLine;

    private onPayListener onPayListener;
    private onChargeGoldListener onChargeGoldListener;
    /**
     * Null until the first GET accounts answer.
     */
    private AccountBean accountBean;

    /**
     * 打开钱包
     *
     * @param tab 0 充值 1 收益 2 扶持; anything else opens the first page
     */
    public static void ActivityInstance(Context context, Class<WalletActivity> cls, int tab) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        changeStatusBarTextColor(true);
        StatusBarUtil.setTranslucentStatus(this);
        // Registered before the pager adds its fragments, so a page whose view is made after the
        // account has arrived still gets it.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        initView();
        initTabPager(getIntent().getIntExtra(EXTRA_TAB, 0));
        RegisiterEventBus(true);
    }

    private void initView() {
        topBack = findViewById(R.id.topBack);
        topText = findViewById(R.id.topText);
        walletPayTv = findViewById(R.id.walletPayTv);
        walletIncomeTv = findViewById(R.id.walletIncomeTv);
        walletAwardTv = findViewById(R.id.walletAwardTv);
        walletPayLine = findViewById(R.id.walletPayLine);
        walletIncomeLine = findViewById(R.id.walletIncomeLine);
        walletAwardLine = findViewById(R.id.walletAwardLine);
        viewPager = findViewById(R.id.walletViewPager);

        topBack.setOnClickListener(this);
        walletPayTv.setOnClickListener(this);
        walletIncomeTv.setOnClickListener(this);
        walletAwardTv.setOnClickListener(this);

        topText.setText(getString(R.string.wallet_title));
        tvTitle = new TextView[]{walletPayTv, walletIncomeTv, walletAwardTv};
        viewLine = new View[]{walletPayLine, walletIncomeLine, walletAwardLine};
    }

    private void initTabPager(int tab) {
        // The order in this list fixes the tab indexes of ActivityInstance.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PayFragment());
        fragments.add(new ChargeGoldFragment());
        fragments.add(new WalletAwardFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // All three pages stay alive, so each keeps its form while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);
        if (tab < 0 || tab >= fragments.size()) {
            tab = 0;
        }
        viewPager.setCurrentItem(tab, false);
        // setCurrentItem(0) on a fresh pager does not call onPageSelected.
        refreshTitleState(tab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances change in the screens this one opens (withdraw, records, real-name check).
        getMyAccount();
    }

    @Override
    protected void onDestroy() {
        RegisiterEventBus(false);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        super.onDestroy();
    }

    private void RegisiterEventBus(boolean isregist) {
        if (isregist) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            // 充值、兑换、转赠之后刷新余额；实名认证之后刷新 fill_in
            case "REFRESH_WALLET":
            case "AUTH_SUCCESS":
                getMyAccount();
                break;
            default:
                break;
        }
    }

    private void getMyAccount() {
        APIRequest.getRequestInterface().getUserAccounts("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (isFinishing()) {
                            return;
                        }
                        ResponseBody errorBody = response.errorBody();
                        JsonObject body = response.body();
                        try {
                            if (body != null && body.has("data") && body.get("data").isJsonObject()) {
                                accountBean = new Gson().fromJson(body.getAsJsonObject("data"), AccountBean.class);
                                dispatchAccount();
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(WalletActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(WalletActivity.this, "网络连接错误,请重试");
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
     * Pushes the account to each registered page whose view is ready; the others get it from
     * fragmentCallbacks when their view is made.
     */
    private void dispatchAccount() {
        if (accountBean == null) {
            return;
        }
        if (onPayListener != null && isViewReady(onPayListener)) {
            onPayListener.onAccountBean(accountBean);
        }
        if (onChargeGoldListener != null && isViewReady(onChargeGoldListener)) {
            onChargeGoldListener.onAccountBean(accountBean);
        }
    }

    private boolean isViewReady(Object listener) {
        return !(listener instanceof Fragment) || ((Fragment) listener).getView() != null;
    }

    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
            if (accountBean == null) {
                return;
            }
            if (f == onPayListener) {
                onPayListener.onAccountBean(accountBean);
            } else if (f == onChargeGoldListener) {
                onChargeGoldListener.onAccountBean(accountBean);
            }
        }
    };

    public void setOnPayListener(onPayListener listener) {
        this.onPayListener = listener;
    }

    public void setOnChargeGoldListener(onChargeGoldListener listener) {
        this.onChargeGoldListener = listener;
    }

    /**
     * true while the real-name form still has to be filled in (实名认证未完成); false before the
     * account has loaded.
     */
    public boolean getFillIn() {
        return EmptyUtils.isNotEmpty(accountBean) && accountBean.isFill_in();
    }

    /**
     * 积分余额; 0 before the account has loaded.
     */
    public double getPointBalanceValue() {
        return accountBean == null ? 0 : accountBean.getPoint_balance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.walletPayTv:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.walletIncomeTv:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.walletAwardTv:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        refreshTitleState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The selected tab gets black 20sp text and a visible underline; the others grey 17sp and an
     * INVISIBLE underline that keeps its space.
     */
    private void refreshTitleState(int position) {
        for (int i = 0; i < tvTitle.length; i++) {
            if (position == i) {
                tvTitle[i].setTextSize(20);
                tvTitle[i].setTextColor(getResources().getColor(R.color.black));
                viewLine[i].setVisibility(View.VISIBLE);
            } else {
                tvTitle[i].setTextSize(17);
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_666666));
                viewLine[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 充值页：收到钱包账户（钻石余额）
     */
    public interface onPayListener {
        void onAccountBean(AccountBean accountBean);
    }

    /**
     * 兑换页：收到钱包账户（积分余额）
     */
    public interface onChargeGoldListener {
        void onAccountBean(AccountBean accountBean);
    }
}
