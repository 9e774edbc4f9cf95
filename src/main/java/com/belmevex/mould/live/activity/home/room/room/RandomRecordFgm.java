/*
 * Shows a paged list of gift records, either received (type 0) or sent (any other type), chosen
 * from the fragment arguments. onCreateView binds views with ButterKnife, sets up a linear list
 * and row adapter, and gives both to RefreshLoadUtil. RefreshLoadUtil calls back with a page index
 * and size, and getRandomRecordData requests that page. The response picks the "receiver" or
 * "giver" array, hands it to refreshListData, and stops the indicator in every onNext branch.
 * Subscriptions are collected so onDestroyView can cancel them before unbinding the views.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RandomRecordGiftBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RandomRecordFgm extends Fragment {

    /**
     * Stays -1 when there are no arguments. Rows for -1 render with the sent layout, but the
     * response handler passes data only for types 0 and 1, so such a list stays empty.
     */
    private int type = -1;

    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RefreshLoadUtil<RandomRecordGiftBean> xpRefreshLoadUtil;

    /**
     * The same list instance is handed to both the adapter and RefreshLoadUtil.
     */
    private List<RandomRecordGiftBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<RandomRecordGiftBean> adapter;

    /**
     * clear() is used rather than dispose(), so the container still accepts new requests if the
     * view is created again.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without "type" select
            // received records.
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_random_record_fgm, container, false);
        // The unbinder kept here is released in onDestroyView, which requires that onCreateView
        // has run.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        xpRefreshLoadUtil = new RefreshLoadUtil<>(getActivity(), refreshLayout, true);
        new LayoutManagerTool.Builder(getActivity(), recyclerView)
                .size(1)
                .orientation(1)
                .paddingTop(5)
                .build()
                .linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<RandomRecordGiftBean>(getActivity(), R.layout.item_friend_layout, list) {
            @Override
            public void convert(ViewHolder holder, final RandomRecordGiftBean bean, int itemPosition) {
                final TextView giftTypeTv = (TextView) holder.getView(R.id.giftTypeTv);

                final ImageView user_head_img = (ImageView) holder.getView(R.id.iv_head_img);
                final ImageView ivGender = (ImageView) holder.getView(R.id.iv_gender);
                final TextView userNameTv = (TextView) holder.getView(R.id.tv_name);

                final ImageView giftImage = (ImageView) holder.getView(R.id.giftImage);
                final TextView giftName = (TextView) holder.getView(R.id.giftName);

                final TextView dateTv = (TextView) holder.getView(R.id.giftDate);

                String created_at = null;
                // Type 0 shows the giver of a received gift. Every other type shows the receiver
                // of a sent gift.
                if (type == 0) {
                    giftTypeTv.setText("收到");
                    GlideUtils.getGlideUtils().glideLoadToImg(getActivity(), bean.getGiver().getAvatar(), user_head_img);
                    if (!TextUtils.isEmpty(bean.getGiver().getGender())){
                        // "F" shows the girl icon and any other non-empty value shows the boy
                        // icon. An empty gender clears the icon.
                        ivGender.setBackgroundResource(bean.getGiver().getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
                    } else {
                        ivGender.setBackgroundResource(0);
                    }
                    userNameTv.setText(bean.getGiver().getName());

                    GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getGift().getIcon(),giftImage);
                    // The label is the gift name, "x" and the number. For example, a gift named A
                    // with number 3 shows "Ax3".
                    giftName.setText(bean.getGift().getName() + "x" + bean.getNumber());
                } else {
                    giftTypeTv.setText("赠送");
                    GlideUtils.getGlideUtils().glideLoadToImg(getActivity(), bean.getReceiver().getAvatar(), user_head_img);
                    if (!TextUtils.isEmpty(bean.getReceiver().getGender())){
                        ivGender.setBackgroundResource(bean.getReceiver().getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
                    } else {
                        ivGender.setBackgroundResource(0);
                    }
                    userNameTv.setText(bean.getReceiver().getName());

                    GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getGift().getIcon(),giftImage);
                    giftName.setText(bean.getGift().getName() + "x" + bean.getNumber());
                }

                // created_at stays null unless the timestamp contains "T", so such a row's date
                // text is not updated and a reused row keeps its old date. A null getCreated_at
                // would throw here.
                if (bean.getCreated_at().contains("T"))
                    created_at = bean.getCreated_at().replace("T", " ");//将时间格式转换一下
                if (!TextUtils.isEmpty(created_at) && created_at.length() >= 16){
                    // A value shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
                    // substring(5,16) then keeps MM-dd HH:mm, and the length check guards the end
                    // index of 16.
                    dateTv.setText(created_at.substring(5,16));//最后返回日期格式：07-01 16:36
                }
            }
        };
        // RefreshLoadUtil decides when to load and passes the page index and size, which go
        // straight into the request.
        xpRefreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int pageIndex, int pageNum) {
                getRandomRecordData(pageIndex, pageNum);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing first cancels any request in flight, so onNext cannot reach views that unbind
        // is about to null.
        compositeDisposable.clear();
        unbinder.unbind();
    }

    /**
     * 这里获取的数据
     * 1、哪里赠送的礼物
     * 2、收到了谁赠送的礼物
     *
     * @param index
     * @param pageNumber
     */
    private void getRandomRecordData(int index, int pageNumber) {
        APIRequest.getRequestInterface()
                .getRandomRecordList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), index, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request's disposable is added to the container that onDestroyView
                        // clears.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // Retrofit gives a null body and a non-null errorBody for non-success
                            // responses, which decides the branch below.
                            ResponseBody responseBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            if (jsonObject != null) {
                                JsonArray data;
                                if (type == 0) {
                                    // The body must hold a "data" object. Only IOException is
                                    // caught here, so a missing key makes onNext throw.
                                    data = jsonObject.get("data").getAsJsonObject().getAsJsonArray("receiver");
                                    xpRefreshLoadUtil.refreshListData(data, RandomRecordGiftBean.class);
                                } else if (type == 1) {
                                    data = jsonObject.get("data").getAsJsonObject().getAsJsonArray("giver");
                                    xpRefreshLoadUtil.refreshListData(data, RandomRecordGiftBean.class);
                                }
                                // The refresh or load indicator is stopped here once the body
                                // is handled.
                                xpRefreshLoadUtil.stopRefreshLoad();
                            } else if (responseBody != null) {
                                // Reading the error body can throw IOException, which the catch
                                // below turns into the generic network toast.
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                xpRefreshLoadUtil.stopRefreshLoad();
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                xpRefreshLoadUtil.stopRefreshLoad();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            xpRefreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
