/*
 * Shows the user's withdrawal records as a list that loads one page at a time. onCreate binds the
 * views, builds the shared list and adapter in init, then fetches the first page. The scroll
 * listener asks for the next page when the list stops at its last row. The page counter is stepped
 * back when a fetch fails, and tapping a row opens the detail screen for that record.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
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
import com.belmevex.mould.live.adapter.WithdrawListAdapter;
import com.belmevex.mould.live.bean.WithdrawItemBean;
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

public class ChargeListActivity extends BaseActivity {

    @BindView(R.id.payList)
    ListView payList;
    /**
     * Zero-based page index; the request offset is page * count, so page 2 with count 10 asks for
     * records starting at offset 20.
     */
    private int page = 0;
    private int count = 10;
    /**
     * Cleared once a response returns fewer than count records, or none, which stops any further
     * page loads; nothing in this class sets it back to true.
     */
    private boolean isCanload = true;
    private Context context;
    private WithdrawListAdapter withdrawListAdapter;
    /**
     * Backing list shared with withdrawListAdapter; each successful response appends to it rather
     * than replacing it.
     */
    private List<WithdrawItemBean> withdrawItemBeans;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
        ButterKnife.bind(this);
        context = this;
        // init must run before getPayList, because the response handler appends to
        // withdrawItemBeans and notifies withdrawListAdapter, and both are created in init.
        init();
        getPayList();
    }

    private void init() {
        topText.setText("提现记录");
        withdrawItemBeans = new ArrayList<>();
        withdrawListAdapter = new WithdrawListAdapter(context, withdrawItemBeans, onClickListener);
        payList.setAdapter(withdrawListAdapter);
        payList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll to true whenever the list holds any rows, so the load-more check
            // below never fires on an empty list.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide image requests are paused while the list is moving and resumed once it
                // settles.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                    // The last row is on screen when its index equals count - 1; with 10 rows,
                    // that means getLastVisiblePosition returns 9.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (isCanload) {
                            // The page is advanced before the request is sent; rollBackPage undoes
                            // this on failure, so the next scroll retries the same offset.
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
                isSlidingToLast = totalItemCount > 0;
            }
        });
    }

    /**
     * Requests one page with the stored access token as a Bearer header. A body is parsed into
     * beans, appended and shown. An error body is shown as a server message, and with neither a
     * generic toast is shown. Both failure branches and onError step the page back.
     */
    private void getPayList() {
        String headerStr = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // the io scheduler while onNext runs on the main thread.
        APIRequest.getRequestInterface().getWithDrawList(headerStr, page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody body = response.errorBody();
                            JsonObject object = response.body();
                            ProDismiss();
                            if (object != null) {
                                JsonObject data = object.get("data").getAsJsonObject();
                                JsonArray jsonArray = data.getAsJsonArray("withdraw_logs");
                                // With count 10, a page of 7 records clears isCanload but all 7
                                // are still appended; a full page of 10 keeps loading enabled for
                                // the next scroll.
                                if (jsonArray.size() != count || jsonArray.size() == 0) {
                                    isCanload = false;
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    WithdrawItemBean withdrawItemBean = new Gson().fromJson(jsonArray.get(i), WithdrawItemBean.class);
                                    withdrawItemBeans.add(withdrawItemBean);
                                }
                                withdrawListAdapter.notifyDataSetChanged();
                            } else if (body != null) {
                                rollBackPage();
                                MyToastUtil.showMyToast(ChargeListActivity.this, HttPErrorUtils.getHttpErrorStr(body.string()));
                            } else {
                                rollBackPage();
                                MyToastUtil.showMyToast(ChargeListActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        rollBackPage();
                        super.onError(e);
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
     * Never goes below zero, so a failed first page leaves page at 0.
     */
    private void rollBackPage() {
        if (page > 0) {
            page--;
        }
    }

    private WithdrawListAdapter.OnClickListener onClickListener = new WithdrawListAdapter.OnClickListener() {
        @Override
        public void onClick(WithdrawItemBean withdrawItemBean) {
            // The tapped record is passed whole under the extra key "withdrawItemBean" for the
            // detail screen to read.
            startActivity(new Intent(context, ChargeMoneyDetailActivity.class)
                    .putExtra("withdrawItemBean", withdrawItemBean));

        }
    };

    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }
}
