/*
 * Shows one category of the user's dress items ("ride" or "headdress") in a single-column list and
 * handles renewal and use or cancel-use taps. On view creation it reads the category from its
 * arguments, sets up the adapter over mData, then fetches the account's goods and keeps only the
 * list for its category. Renewal sends a signed purchase request and only toasts the server's
 * message. Use and cancel-use send a signed request and, on success, update the is_use flags in
 * mData in place and redraw, so the adapter and mData must keep sharing one list. Every response
 * goes to a toast, on body, on error body, or when both are missing.
 */
package com.belmevex.mould.live.activity.home.user.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseFragment;
import com.belmevex.mould.live.bean.DataStringBean;
import com.belmevex.mould.live.bean.DressBean;
import com.belmevex.mould.live.bean.DressListBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DressFragment extends BaseFragment{

    private RecyclerView dressList;
    /**
     * Starts empty and is handed to the adapter; a successful load replaces it with the server's
     * list, and setData gives the adapter that same reference.
     */
    private List<DressBean> mData = new ArrayList<>();
    private DressAdapter adapter;
    /**
     * Defaults to "ride" but is always overwritten from the arguments in onInflateView.
     */
    private String type = "ride";
    private int lastChose = 0;
    /**
     * Kept only for the list request, so it can be disposed when the view is destroyed.
     */
    private Disposable listDisposable;

    /**
     * The type goes into the arguments rather than a field so that it is still there when the
     * fragment is recreated.
     */
    public static DressFragment getFragment(String type) {
        DressFragment fragment = new DressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dress;
    }

    @Override
    public void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // getArguments is non-null only for fragments built through getFragment; any other
        // construction throws here.
        type = getArguments().getString("type");
        dressList = rootView.findViewById(R.id.dressList);
        initView();
        // The load starts after initView because its callback calls setData on the adapter.
        getShopGoodsList(type);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the list callback from touching the adapter and context after the view
        // is gone.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void initView(){
        // Span count 1 and vertical orientation make this a single-column vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL,false);
        dressList.setLayoutManager(manager);
        adapter = new DressAdapter(getActivity(), mData, type);
        dressList.setAdapter(adapter);

        adapter.setOnShopItemListener(new DressAdapter.onShopItemListener() {
            @Override
            public void shopItem(String type, int position, DressBean bean) {
                // Renewal buys the same goods again for this record; any other action toggles use,
                // and the request sent is the opposite of the row's current is_use.
                if (type.equals("renewal")) {
                    goodsBuy(bean.getGoods().getId(), bean.getId());
                }else {
                    if (bean.isIs_use()){
                        goodsDressUp("unuse", bean.getId(), position);
                    }else {
                        goodsDressUp("use", bean.getId(), position);
                    }
                }
            }
        });
    }

    /**
     * 获取商品列表
     * @param type
     */
    private void getShopGoodsList(String type){
        // The same "account" request is made for both categories; the type only chooses which list
        // to take from the reply.
        APIRequest.getRequestInterface().getShopGoodsAccountList("Bearer "+ PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                "account")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            // Retrofit leaves body null for a non-success status and puts the
                            // server's payload in errorBody, which is turned into a readable
                            // message.
                            if (response.body() != null) {
                                DressListBean result = new Gson().fromJson(response.body().toString(), DressListBean.class);
                                if (result != null) {
                                    // A type other than "ride" or "headdress" leaves mData
                                    // unchanged.
                                    if (type.equals("ride")) {
                                        mData = result.getData().getRide();
                                    }else if (type.equals("headdress")){
                                        mData = result.getData().getHeaddress();
                                    }
                                    // An empty reply leaves the adapter on its previous list, so
                                    // mData and the adapter's list may differ until the next
                                    // non-empty load.
                                    if (!mData.isEmpty()){
                                        adapter.setData(mData);
                                    }
                                }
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
                    public void onSubscribe(Disposable d) {
                        listDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 续费/购买商品
     * @param goodsId
     */
    private void goodsBuy(String goodsId, int id){
        // The map holds the same three values sent in the request, since the signature is computed
        // over it and the server must be able to match them.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("from_type", "renewal");
        paramMap.put("goods_id",goodsId);
        paramMap.put("id", String.valueOf(id));
        String signStr = SignUtils.getSignStr(paramMap);
        APIRequest.getRequestInterface().requestGoodsBuy("Bearer "+PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                "renewal",
                goodsId,
                String.valueOf(id),
                signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            if (response.body() != null) {
                                DataStringBean result = new Gson().fromJson(response.body().toString(), DataStringBean.class);
                                // A non-empty data string is taken as the server's result message;
                                // the list is not reloaded, so new remaining days only appear on a
                                // later load.
                                if (!TextUtils.isEmpty(result.getData())) {
                                    MyToastUtil.showMyToast(getContext(), result.getData());
                                }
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
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 商品使用/取消使用
     */
    private void goodsDressUp(String useType, int id, int pos){
        Log.e("DressFragment", "useType=="+useType);
        // The progress dialog is dismissed at the start of onNext, before the body is checked, so
        // it also closes on error replies.
        ShowProDialog(3, "稍等...");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id",String.valueOf(id));
        paramMap.put("action_type", useType);
        String signStr = SignUtils.getSignStr(paramMap);
        APIRequest.getRequestInterface().requestGoodsDressUp("Bearer "+PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                String.valueOf(id),
                useType,
                signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ProDismiss();
                            ResponseBody errorBody = response.errorBody();
                            if (response.body() != null) {
                                DataStringBean result = new Gson().fromJson(response.body().toString(), DataStringBean.class);
                                // A non-empty data string is the success signal; otherwise nothing
                                // in the list changes.
                                if (!TextUtils.isEmpty(result.getData())) {
                                    // The tapped row flips. For "use" every other row is cleared,
                                    // so at most one row is in use: from [true,false,false], using
                                    // row 1 gives [false,true,false]. For "unuse" the other rows
                                    // keep their value: from [false,true,false], cancelling row 1
                                    // gives [false,false,false].
                                    for (int i = 0; i < mData.size(); i++) {
                                        DressBean bean = mData.get(i);
                                        if (i == pos) {
                                            boolean isuse = bean.isIs_use();
                                            bean.setIs_use(isuse?false:true);
                                        }else {
                                            if (useType.equals("unuse")){
                                                if (bean.isIs_use()) {
                                                    bean.setIs_use(true);
                                                }else {
                                                    bean.setIs_use(false);
                                                }
                                            }else {
                                                bean.setIs_use(false);
                                            }
                                        }
                                        mData.set(i, bean);
                                    }
                                    // A full refresh is needed because rows other than pos may
                                    // have changed.
                                    adapter.notifyDataSetChanged();
                                }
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
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
