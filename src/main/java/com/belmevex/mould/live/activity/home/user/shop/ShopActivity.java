/*
 * Shows a two-tab shop screen with a diamond balance and a buy button, and runs the purchase of
 * one chosen item. onCreate looks up the views, attaches one ShopFragment1 per tab ("ride" on page
 * 0, "headdress" on page 1) and fetches the account balance. A fragment reports a tapped item
 * through setDataCallBack, which stores it in selShopBean. The buy button reads that field and
 * shows a confirm dialog; on confirm, goodsBuy posts a signed purchase and then fetches the
 * balance again. The tab labels follow the pager through onPageSelected.
 */
package com.belmevex.mould.live.activity.home.user.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.DataStringBean;
import com.belmevex.mould.live.bean.ShopBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.dialog.DialogHelper;
import com.belmevex.mould.live.utils.dialog.inf.OnDialogCancelListener;
import com.belmevex.mould.live.utils.dialog.inf.OnDialogConfirmListener;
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

public class ShopActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView topBack;//返回键
    private TextView shopMine;//商城我的按钮
    private TextView headWearTv;//头饰
    private TextView vehicleTv;//载具
    private TextView headWear_line;//头饰的line
    private TextView vehicle_line;//载具的line
    private ViewPager viewpager;//viewpager
    private ShopFragment1 shopFragment1;//载具fragment
    private ShopFragment1 shopFragment2;//头饰fragment
    private Context context;//上下文
    private ImageView headIv;//我的头像
    private TextView buyTv;//购买
    private TextView diamondNumTv;//钻石
    private String avatarUrl;//头像
    /**
     * Item last tapped in either tab, set by setDataCallBack. It stays null until the first tap,
     * and showBuyDialog will not open while it is null. Switching tabs does not clear it.
     */
    private ShopBean selShopBean;
    /**
     * Built on the first buy attempt and reused for later dialogs; its cancel listener only
     * dismisses the dialog.
     */
    private DialogHelper mDialogHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(this);

        context = this;
        // Optional extra; initData uses it only when it is not empty.
        avatarUrl = getIntent().getStringExtra("avatarUrl");

        // initView must run first, because initTabPager and initData use the views it looks up
        // (viewpager, headIv, diamondNumTv).
        initView();

        initTabPager();

        initData();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        topBack = findViewById(R.id.topBack);
        headIv = findViewById(R.id.headIv);
        shopMine = findViewById(R.id.topRight);
        headWearTv = findViewById(R.id.headWearTv);
        headWear_line = findViewById(R.id.headWear_line);
        vehicleTv = findViewById(R.id.vehicleTv);
        vehicle_line = findViewById(R.id.vehicle_line);
        viewpager = findViewById(R.id.viewpager);
        buyTv = findViewById(R.id.buyTv);
        diamondNumTv = findViewById(R.id.diamondNumTv);

        topBack.setOnClickListener(this);
        shopMine.setOnClickListener(this);
        headWearTv.setOnClickListener(this);
        vehicleTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        // Every page change, whether swiped or set from a tab label, reaches onPageSelected, which
        // restyles the two labels.
        viewpager.addOnPageChangeListener(this);

        UserBean preferenceUserBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        shopMine.setVisibility(View.VISIBLE);
        // Shows the stored user's avatar first; initData may then replace it with the avatarUrl
        // extra.
        GlideUtils.getGlideUtils().glideLoadToImg(ShopActivity.this, preferenceUserBean.getAvatar(), headIv);

    }

    /**
     * 设置viewpager的fragment和其数据
     */
    private void initTabPager() {
        // The order of this list fixes the page indexes: page 0 is the "ride" list tied to
        // vehicleTv, and page 1 is the "headdress" list tied to headWearTv. onClick and
        // changeTitleType rely on these indexes.
        shopFragment1 = ShopFragment1.getFragment("ride");
        shopFragment2 = ShopFragment1.getFragment("headdress");

        //添加fragment
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(shopFragment1);
        fragmentList.add(shopFragment2);

        //初始化适配器
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(myViewPagerAdapter);//viewPager设置适配器

    }


    private void initData() {
        // This reloads headIv only when the caller passed an avatar URL. Otherwise the stored
        // user's avatar set in initView stays.
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, avatarUrl, headIv);
        }

        getMyAccount();
    }

    /**
     * 获取我的账户
     */
    private void getMyAccount() {
        // Sends the stored ACCESS_TOKEN as a Bearer header. The call runs on the io scheduler and
        // results arrive on the main thread, so the callbacks can touch views.
        APIRequest.getRequestInterface().getUserAccounts("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {


                        try {
                            ResponseBody errorResult = response.errorBody();
                            JsonObject result = response.body();
                            // A non-null body means success, and its "data" object is mapped to
                            // AccountBean. Otherwise HttPErrorUtils turns the error body's text
                            // into a toast message, and with no error body a generic network-error
                            // toast is shown.
                            if (result != null) {
                                JsonObject dataObj = result.getAsJsonObject("data");
                                AccountBean account = new Gson().fromJson(dataObj, AccountBean.class);
                                setAccountData(account);
                            } else {
                                if (errorResult != null) {
                                    MyToastUtil.showMyToast(ShopActivity.this, HttPErrorUtils.getHttpErrorStr(errorResult.string()));
                                } else {
                                    MyToastUtil.showMyToast(ShopActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            // Only reading errorBody().string() throws IOException here; the
                            // failure is printed and the user sees nothing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });

    }

    private void setAccountData(AccountBean acount) {
        // A null account is skipped, so the label keeps its previous text.
        if (EmptyUtils.isNotEmpty(acount)) {
            //钻石
            int diamondNum = acount.getCredit_balance();
            // The integer balance is shown as it is; a credit balance of 250 becomes "250".
            diamondNumTv.setText(String.valueOf(diamondNum));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyTv://购买
                // Passes the stored selection; showBuyDialog checks it for null before using it.
                showBuyDialog(selShopBean);
                break;
            case R.id.headWearTv://头饰
                // Jumps without animation; onPageSelected still fires and restyles the labels.
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.topBack://返回
                finish();
                break;
            case R.id.topRight://商城我的
                startActivity(new Intent(ShopActivity.this, MyDressActivity.class));
                break;
            case R.id.vehicleTv://载具
                viewpager.setCurrentItem(0, false);
                break;


            default:
                break;
        }

    }

    /**
     * Called by ShopFragment1 when an item is tapped in either tab; that item becomes the one the
     * buy button acts on.
     */
    public void setDataCallBack(ShopBean shopBean) {
        Log.e("ShopActivity", "shopBean.getName()===" + shopBean.getName());
        if (shopBean != null) {
            selShopBean = shopBean;
        }
    }

    /**
     * 购买
     *
     * @param shopBean
     */
    private void showBuyDialog(ShopBean shopBean) {
        // The guard checks the field; onClick passes that same field as shopBean, so the two are
        // equal here.
        if (selShopBean == null) {
            MyToastUtil.showMyToast(ShopActivity.this, "请选择商品");
            return;
        }

        if (mDialogHelper == null) {
            mDialogHelper = new DialogHelper(ShopActivity.this, new OnDialogCancelListener() {
                @Override
                public void onDialogCancelListener(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        }

        // A new view is inflated on every call, so each dialog shows the current selection.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_buy, null, true);
        TextView moneyTv = view.findViewById(R.id.moneyTv);
        TextView valueTv = view.findViewById(R.id.valueTv);
        TextView shopNameTv = view.findViewById(R.id.shopNameTv);


        // Empty fields leave the layout's default text. For value "100" and expire_time "7", the
        // dialog reads "100钻" and "(7天)" beside the name.
        if (!TextUtils.isEmpty(shopBean.getValue())) {
            moneyTv.setText(shopBean.getValue() + "钻");
        }

        if (!TextUtils.isEmpty(shopBean.getExpire_time())) {
            valueTv.setText("(" + shopBean.getExpire_time() + "天)");
        }

        if (!TextUtils.isEmpty(shopBean.getName())) {
            shopNameTv.setText(shopBean.getName());
        }


        mDialogHelper.showConfirmDialog(view, "确定", "取消", new OnDialogConfirmListener() {
            @Override
            public void onDialogConfirmListener(AlertDialog alertDialog) {

                // Buys selShopBean as it stands when the user confirms.
                goodsBuy();

            }
        });
    }

    private void goodsBuy() {
        String from_type = "buy";
        String goodsId = selShopBean.getId();

        // TreeMap keeps the keys in sorted order, so from_type comes before goods_id when
        // SignUtils builds the signature. The same two values are also sent with the request.
        Map<String, String> header = new TreeMap<>();
        header.put("from_type", from_type);
        header.put("goods_id", goodsId);
        String sign = SignUtils.getSignStr(header);

        // Uses the same token header as getMyAccount; the type, the goods id and the signature go
        // as separate arguments.
        APIRequest.getRequestInterface().requestGoodsBuy("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), from_type, goodsId, sign).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {


                        try {
                            ResponseBody errorResult = response.errorBody();
                            JsonObject result = response.body();
                            // On success the whole body is parsed as DataStringBean. A non-empty
                            // data string is shown as a toast, and the balance is fetched again so
                            // diamondNumTv shows the spend. An empty data string shows nothing and
                            // skips the refresh.
                            if (result != null) {
                                DataStringBean dataBean = new Gson().fromJson(response.body().toString(), DataStringBean.class);
                                if (!TextUtils.isEmpty(dataBean.getData())) {
                                    MyToastUtil.showMyToast(ShopActivity.this, dataBean.getData());
                                    getMyAccount();
                                }

                            } else {
                                // Error handling here works the same way as in getMyAccount.
                                if (errorResult != null) {
                                    MyToastUtil.showMyToast(ShopActivity.this, HttPErrorUtils.getHttpErrorStr(errorResult.string()));
                                } else {
                                    MyToastUtil.showMyToast(ShopActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * onCreate does not call this, so the tab styling before the first page change comes from the
     * layout.
     */
    @Override
    public void onPageSelected(int position) {
        changeTitleType(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 根据下标切换导航
     *
     * @param position
     */
    private void changeTitleType(int position) {
        // Both tabs are first reset to the unselected look (hidden underline, size 17, grey) and
        // then the chosen one is styled, so only one tab looks selected. Position 0 highlights
        // vehicleTv and 1 highlights headWearTv; any other index leaves both unselected.
        headWear_line.setVisibility(View.INVISIBLE);
        vehicle_line.setVisibility(View.INVISIBLE);
        headWearTv.setTextColor(context.getResources().getColor(R.color.color_666666));
        vehicleTv.setTextColor(context.getResources().getColor(R.color.color_666666));
        headWearTv.setTextSize(17);
        vehicleTv.setTextSize(17);

        switch (position) {
            case 0:
                vehicle_line.setVisibility(View.VISIBLE);
                vehicleTv.setTextSize(20);
                vehicleTv.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case 1:
                headWear_line.setVisibility(View.VISIBLE);
                headWearTv.setTextSize(20);
                headWearTv.setTextColor(context.getResources().getColor(R.color.black));
                break;
            default:
                break;
        }


    }
}
