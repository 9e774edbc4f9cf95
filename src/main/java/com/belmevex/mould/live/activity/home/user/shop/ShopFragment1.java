/*
 * Shows one tab of shop goods in a two-column grid and lets the user pick an item or preview its
 * animation. getFragment stores the goods type in the arguments, and onInflateView reads it,
 * builds the adapter and fetches the list for that type. Tapping a cell highlights it and passes
 * the item to the hosting ShopActivity. The play button wraps the item's url in a GiftBean marked
 * "svga" and hands it to GiftUtils, which draws into cosLayout.
 */
package com.belmevex.mould.live.activity.home.user.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseFragment;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.ShopBean;
import com.belmevex.mould.live.bean.ShopListBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GiftUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 商城商品列表
 */
public class ShopFragment1 extends BaseFragment {

    private RecyclerView shopList;//商品列表
    /**
     * This default is overwritten from the arguments in onInflateView.
     */
    private String type = "ride";
    private ShopAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the network reply arrives; the reply replaces
     * it rather than adding to it.
     */
    private List<ShopBean> shopBeanList = new ArrayList<>();
    private ShopActivity shopActivity;
    private GiftUtils giftUtils;
    private ConstraintLayout cosLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_shop;
    }

    /**
     * 新建fragment
     *
     * @param intentString
     * @return
     */
    public static ShopFragment1 getFragment(String intentString) {
        ShopFragment1 fragment = new ShopFragment1();
        Bundle bundle = new Bundle();
        // onInflateView reads this back under the same "type" key, so the arguments must be
        // present.
        bundle.putString("type", intentString);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取 ShopActivity对象
     *
     * @param context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cast requires the fragment to be hosted by ShopActivity.
            shopActivity = (ShopActivity) context;
        }
    }

    @Override
    public void onInflateView(View rootView) {
        super.onInflateView(rootView);

        // type must be set before initView and the request, because both use it.
        type = getArguments().getString("type");
        shopList = rootView.findViewById(R.id.shopList);
        cosLayout = rootView.findViewById(R.id.cosLayout);

        initView(type);
        getShopGoodsList(type);
    }

    private void initView(String type) {
        // Animations are drawn into cosLayout; the application context is used rather than the
        // activity.
        giftUtils = new GiftUtils(MyApplication.getInstance().getApplicationContext(), cosLayout,null);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        shopList.setLayoutManager(gridLayoutManager);
        adapter = new ShopAdapter(getActivity(), shopBeanList,type);
        shopList.setAdapter(adapter);

        adapter.setOnShopItemListener(new ShopAdapter.onShopItemListener() {
            @Override
            public void shopItem(int position, ShopBean shopBean) {
                // Highlights the cell first, then hands the item to the activity so the buy button
                // can act on it.
                adapter.setPostion(position);
                if (shopActivity != null) {
                    shopActivity.setDataCallBack(shopBean);
                }
            }

            @Override
            public void showSvgn(ShopBean shopBean) {
                showSvga(shopBean);
            }
        });

    }

    private void showSvga(ShopBean shopBean) {
        List<GiftAnimBean>  data = new ArrayList<>();
        data.clear();

        GiftBean giftBean = new GiftBean();
        giftBean.setAnimate_type("svga");
        giftBean.setName(shopBean.getName());
        giftBean.setUrl(shopBean.getUrl());
        // A new int array is filled with zeros, so both position arguments given to GiftAnimBean
        // are 0.
        int[] array = new int[2];
        GiftAnimBean item = new GiftAnimBean(array[0], array[1], giftBean, 1);
        data.add(item);
        giftUtils.setAnim(data);
    }

    private void getShopGoodsList(String type) {
        // Requests the list for this tab's type with the fixed arguments 0 and 20, once each time
        // the view is built; this class fetches no further pages.
        APIRequest.getRequestInterface().getShopGoodsList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), type, 0, 20).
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
                            if (result != null) {
                                ShopListBean shopListBean = new Gson().fromJson(response.body().toString(), ShopListBean.class);

                                // An empty list leaves the adapter as it is, so the grid keeps its
                                // current items; a non-empty list replaces them and rebinds.
                                if (shopListBean != null) {
                                    shopBeanList = shopListBean.getData();
                                    if (!shopBeanList.isEmpty()) {
                                        adapter.setData(shopBeanList);
                                    }
                                }
                            } else {
                                // A missing body shows the server's error text or, with no error
                                // body, a generic network-error toast.
                                if (errorResult != null) {
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorResult.string()));
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }
}
