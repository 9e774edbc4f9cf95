/*
 * Shows the user's owned dress-up items of one kind, "ride" or "headdress", in a one-column list
 * and lets the user renew an item or switch whether it is worn. The kind comes in through the
 * fragment arguments, is read once the view is inflated, and is passed to both the adapter and the
 * list filter. Taps reach the fragment through the adapter's listener, which starts a renewal
 * request or a use/unuse request. Every request sends a bearer token from preferences and handles
 * its response on the main thread. A successful renewal reloads the whole list, while a successful
 * use/unuse edits the shared mData list in place and redraws it.
 */
package com.belmevex.mould.live.activity.home.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseFragment;
import com.belmevex.mould.live.adapter.RoomDressAdapter;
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

/**
 * 房间的装饰,座驾,头饰
 */
public class RoomDressUpFragment extends BaseFragment {

    private RecyclerView dressList;
    private RoomDressAdapter adapter;
    /**
     * Holds the items on screen; the list request replaces this reference, and goodsDressUp later
     * reads and edits it by adapter position, so its order must match the adapter's.
     */
    private List<DressBean> mData = new ArrayList<>();
    /**
     * Defaults to "ride" but is overwritten from the arguments in onInflateView before anything
     * reads it.
     */
    private String type = "ride";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dress;
    }

    /**
     * Builds an instance with the item kind stored in its arguments under "type", so the kind is
     * still there when onInflateView reads it.
     */
    public static RoomDressUpFragment getFragment(String type) {
        RoomDressUpFragment fragment = new RoomDressUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInflateView(@NonNull View view) {
        super.onInflateView(view);
        // Must run before initView, because the adapter is built with this value.
        type = getArguments().getString("type");
        dressList = view.findViewById(R.id.dressList);
        initView();
        // The adapter must already exist here, because the response handler hands the loaded items
        // to it.
        getShopGoodsList(type);
    }

    private void initView() {
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1,RecyclerView.VERTICAL,false);
        dressList.setLayoutManager(manager);
        adapter = new RoomDressAdapter(getActivity(), mData,type);
        dressList.setAdapter(adapter);
        adapter.setOnShopItemListener(new RoomDressAdapter.onShopItemListener() {
            @Override
            public void shopItem(String type, int position, DressBean data) {
                // This type is the adapter's action argument, which hides the fragment's field:
                // "renewal" starts a purchase, and any other value toggles whether the item is
                // worn.
                if(type.equals("renewal")){
                    //续费
                    goodsBuy(data.getGoods().getId(),data.getId());
                }else {
                    // The item's current state picks the action: a worn item gets "unuse" and an
                    // item not worn gets "use".
                    if(data.isIs_use()){
                        //卸载
                        goodsDressUp("unuse",data.getId(),position);
                    }else {
                        //佩戴
                        goodsDressUp("use",data.getId(),position);
                    }

                }
            }
        });
    }

    /**
     * 获取商店商品列表
     * @param type
     */
    private void getShopGoodsList(String type) {
        String token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        // The list is always fetched with "account" and holds every kind; the kind in the type
        // parameter only picks which sublist is shown.
        APIRequest.getRequestInterface().getShopGoodsAccountList(token,"account")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<JsonObject> response) {
                        try {
                            ResponseBody requestBodyErr = response.errorBody();
                            JsonObject responseBody = response.body();
                            // A body means success; otherwise the error body text is turned into a
                            // toast message, and if there is neither, a generic network error
                            // toast is shown.
                            if (responseBody != null) {
                                Gson gson = new Gson();
                                DressListBean dressListBean = gson.fromJson(response.body().toString(),DressListBean.class);
                                if(dressListBean != null){
                                    // A type other than "ride" or "headdress" leaves mData
                                    // unchanged.
                                    if(type.equals("ride")){
                                        mData = dressListBean.getData().getRide();
                                    }else if(type.equals("headdress")){
                                        mData = dressListBean.getData().getHeaddress();
                                    }
                                    // An empty sublist does not reach the adapter, so the list
                                    // keeps showing whatever it showed before.
                                    if(!mData.isEmpty()){
                                        adapter.setData(mData);
                                    }
                                }
                            } else if (requestBodyErr != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(requestBodyErr.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(),"网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 商品购买(续费)
     */
    private void goodsBuy(String goodsId, int goodsItemId) {
        String token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        // The map holds the same three values passed to requestGoodsBuy, so the signature covers
        // exactly what is sent.
        Map<String, String> param = new HashMap<>();
        param.put("from_type", "renewal");
        param.put("goods_id", goodsId);
        param.put("id", String.valueOf(goodsItemId));
        String sign = SignUtils.getSignStr(param);
        APIRequest.getRequestInterface().requestGoodsBuy(token,"renewal", goodsId,String.valueOf(goodsItemId), sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody requestBodyErr = response.errorBody();
                            JsonObject responseBody = response.body();
                            if (responseBody != null) {
                                Gson gson = new Gson();
                                DataStringBean dataBean = gson.fromJson(response.body().toString(),DataStringBean.class);
                                // Only a non-empty data string counts as success: it is shown as a
                                // toast and the list for the fragment's own kind is fetched again
                                // to show the renewed item.
                                if(!TextUtils.isEmpty(dataBean.getData())){
                                    MyToastUtil.showMyToast(getContext(),dataBean.getData());
                                    getShopGoodsList(type);
                                }
                            } else if (requestBodyErr != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(requestBodyErr.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(),"网络连接错误,请重试");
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
     * 商品使用(佩戴开启/卸载)
     * @param useType
     * @param itemID 商品itemID
     * @param adapterItemPosition
     */
    private void goodsDressUp(String useType, int itemID,int adapterItemPosition) {
        // Switches one item on or off on the server, then mirrors the result in mData so the list
        // changes without a reload.
        Log.e("DressFragment","useType=="+useType);
        String token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(itemID));
        param.put("action_type", useType);
        // Signs the item id and action, the same values passed to requestGoodsDressUp below.
        String sign = SignUtils.getSignStr(param);
        APIRequest.getRequestInterface().requestGoodsDressUp(token,String.valueOf(itemID),useType, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody requestBodyErr = response.errorBody();
                            JsonObject responseBody = response.body();
                            if (responseBody != null) {
                                Gson gson = new Gson();
                                DataStringBean dataBean = gson.fromJson(response.body().toString(),DataStringBean.class);
                                // With an empty data string nothing changes locally, even though
                                // the request went through.
                                if(!TextUtils.isEmpty(dataBean.getData())){
                                    // Flips the tapped item; on "use" every other item is cleared,
                                    // so exactly one stays worn, and on "unuse" the others keep
                                    // their state. For example [false, true, false] with "use" at
                                    // position 0 becomes [true, false, false], and [false, true,
                                    // false] with "unuse" at position 1 becomes [false, false,
                                    // false].
                                    for(int i=0;i < mData.size(); i++){
                                        DressBean itemBean = mData.get(i);
                                        if(i == adapterItemPosition){
                                            itemBean.setIs_use(!itemBean.isIs_use());
                                        }else {
                                            // Both branches write back the value the item already
                                            // has, so on "unuse" only the tapped item changes.
                                            if(useType.equals("unuse")){
                                                //卸载时其他项保持原状态
                                                if(!itemBean.isIs_use()){
                                                    itemBean.setIs_use(false);
                                                }else {
                                                    itemBean.setIs_use(true);
                                                }
                                            }else {
                                                //点击后其他的都未开启
                                                itemBean.setIs_use(false);
                                            }
                                        }
                                        // The objects in mData are changed in place; set writes
                                        // the same object back into the list.
                                        mData.set(i,itemBean);
                                    }
                                    // Redraws every row, because a "use" can change items other
                                    // than the tapped one.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (requestBodyErr != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(requestBodyErr.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(),"网络连接错误,请重试");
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
