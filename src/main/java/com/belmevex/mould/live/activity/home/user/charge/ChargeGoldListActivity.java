/*
 * Shows the user's exchange history as a paged list. Rows are requested 10 at a time with offset
 * page * count. Reaching the bottom while the list is idle loads the next page, until a short page
 * marks the end. Tapping a row opens ChargeGoldDetailActivity with that item, and Glide image
 * requests are paused while the list scrolls.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.ExchangeListAdapter;
import com.belmevex.mould.live.bean.ExchangeItemBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChargeGoldListActivity extends BaseActivity {
    private Context context;
    private ExchangeListAdapter exchangeListAdapter;
    private List<ExchangeItemBean> exchangeItemBeans;
    /**
     * page is zero-based and count is the page size; for example, page 2 requests offset 20 with
     * limit 10.
     */
    private int page = 0, count = 10;
    /**
     * Cleared once a response returns fewer than count rows; nothing sets it back to true.
     */
    private boolean isCanload = true;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.chargeGoldList)
    ListView chargeGoldList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_gold_list);
        ButterKnife.bind(this);
        context = this;
        init();
        getPayList();
    }

    private ExchangeListAdapter.OnClickListener onClickListener = new ExchangeListAdapter.OnClickListener() {
        @Override
        public void onClick(ExchangeItemBean exchangeItemBean) {
            startActivity(new Intent(context, ChargeGoldDetailActivity.class).putExtra("exchangeItemBean", exchangeItemBean));
        }
    };

    private void init() {
        topText.setText("兑换钻石记录");

        exchangeItemBeans = new ArrayList<>();
        exchangeListAdapter = new ExchangeListAdapter(context, exchangeItemBeans, onClickListener);
        chargeGoldList.setAdapter(exchangeListAdapter);

        chargeGoldList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True whenever the list has items, so an empty list never triggers a next-page load.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {//==0时，滑动停止
                    Glide.with(context).resumeRequests();
                    // Loads more only when the scroll has settled with the last row visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && isSlidingToLast) {
                        if (isCanload) {
                            // Incremented before the request; failure paths roll it back.
                            page++;
                            getPayList();
                        }
                    }
                } else {
                    Glide.with(context).pauseRequests();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isSlidingToLast = totalItemCount > 0 ? true : false;
            }
        });
    }

    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }

    private void getPayList() {
        APIRequest.getRequestInterface().getExchangeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            ProDismiss();
                            if (body != null) {
                                JsonArray transaction_logs = body.get("data").getAsJsonObject().getAsJsonArray("exchange_logs");
                                // A short page ends paging; for example, 7 rows with count 10 sets
                                // isCanload to false.
                                if (transaction_logs.size() < count) {
                                    isCanload = false;
                                }
                                for (int i = 0; i < transaction_logs.size(); i++) {
                                    // Each log entry is parsed with Gson and appended, so earlier
                                    // pages are kept.
                                    ExchangeItemBean payListItemBean = new Gson().fromJson(transaction_logs.get(i), ExchangeItemBean.class);
                                    exchangeItemBeans.add(payListItemBean);
                                }
                                exchangeListAdapter.notifyDataSetChanged();
                            } else if (errorBody != null) {
                                // Rolls back the page so the next scroll retries the same offset;
                                // page 0 is never decremented.
                                if (page > 0) page--;
                                MyToastUtil.showMyToast(ChargeGoldListActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                if (page > 0) page--;
                                MyToastUtil.showMyToast(ChargeGoldListActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Applies the same rollback for transport errors before ErrorObserver
                        // handles them.
                        if (page > 0) page--;
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
