/*
 * Shows a paged list of recharge records for one selected date, with a top-bar button that opens a
 * date picker to change that date. onCreate binds the views, sets currentSelectTime to today and
 * then builds the RecyclerView. RefreshLoadUtil drives paging by calling back into getPayList with
 * two ints. getPayList sends those ints and the current date, then hands each returned
 * "recharge_logs" array to refreshLoadUtil and reads the shared list to pick the empty-state
 * views. A date chosen in the dialog replaces currentSelectTime and triggers a reload, so later
 * requests carry it, and onDestroy disposes every collected subscription.
 */
package com.belmevex.mould.live.activity.home.user.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.PayItemBean;
import com.belmevex.mould.live.dialog.SelectTimeDialog;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.DateUtil;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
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
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 充值记录
 */
public class PayListActivity extends BaseActivity {


    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topRight)
    TextView topRight;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Date string sent as the filter on every list request; it starts empty and is set to today in
     * onCreate before initRecyclerView registers the request callback.
     */
    private String currentSelectTime = "";
    private RefreshLoadUtil<PayItemBean> refreshLoadUtil;
    /**
     * The same list instance is given to the adapter and to refreshLoadUtil.startRefresh, and
     * getPayList and setCurrentSelectDate read it after each load.
     */
    private List<PayItemBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<PayItemBean> adapter;
    private Context context;
    /**
     * Built on the first tap of the top-right button and reused after that.
     */
    private SelectTimeDialog selectTimeDialog;
    /**
     * Collects the subscription of each list request so onDestroy can cancel those still in
     * flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        ButterKnife.bind(this);
        // Kept as a field because the adapter, the refresh helper and the dialog are all built
        // with it.
        context = this;
        topText.setText("充值记录");
        topRight.setVisibility(View.VISIBLE);
        topRight.setBackgroundResource(R.drawable.icon_select_time);
        // This must run before initRecyclerView, because the callback registered there sends
        // currentSelectTime with each request.
        currentSelectTime = DateUtil.getCurrentDate();
        tvDateTime.setText(currentSelectTime);
        initRecyclerView();
    }


    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(context, refreshLayout, false);
        new LayoutManagerTool.Builder(context, recyclerView)
                .size(1)
                .orientation(RecyclerView.VERTICAL)
                .paddingTop(5)
                .build().linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // Each row shows the time part of created_at, the amount and the credit with fixed text
        // around them. A tap opens PayDetailActivity with the bean as the "payItemBean" extra,
        // which needs PayItemBean to be Serializable or Parcelable for putExtra to accept it.
        adapter = new BaseRecyclerAdapter<PayItemBean>(context, R.layout.item_recharge_layout, list) {
            @Override
            public void convert(ViewHolder holder, PayItemBean item, int position) {

                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvRechargeValue = (TextView) holder.getView(R.id.tv_recharge_value);
                TextView tvGiveValue = (TextView) holder.getView(R.id.tv_give_value);

                tvTime.setText(DateUtil.getTimeFromDateAndTime(item.getCreated_at()));
                tvRechargeValue.setText("充值" + item.getAmount() + "元");
                tvGiveValue.setText("+" + item.getCredit() + "钻石");

                // The listener is set again on every bind, so a recycled holder opens the item it
                // currently shows rather than the one it was first bound to.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayListActivity.this.startActivity(new Intent(PayListActivity.this.context, PayDetailActivity.class)
                                .putExtra("payItemBean", item));
                    }
                });
            }
        };
        // Both ints from refreshLoadUtil are passed straight through to getPayList. Refresh and
        // load-more both arrive through this one callback.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(final int recordSize, int requestRecordStart) {
                getPayList(recordSize, requestRecordStart);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * The paging arguments are recordSize * requestRecordStart and then requestRecordStart. For
     * example, recordSize 2 and requestRecordStart 10 send 20 and 10, followed by
     * currentSelectTime.
     */
    private void getPayList(final int recordSize, int requestRecordStart) {
        // The token is read from preferences on every call and prefixed with "Bearer ".
        String access_token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        APIRequest.getRequestInterface()
                .getModelRechargeList(access_token, recordSize * requestRecordStart, requestRecordStart, currentSelectTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            // Runs before the branch, so it is called whether a body arrived, only
                            // an error body arrived, or neither did.
                            ProDismiss();
                            // Retrofit gives a body only for successful responses. For an error
                            // status, body() is null and errorBody() holds the server's reply.
                            if (jsonObject != null) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                JsonArray jsonArray = data.getAsJsonArray("recharge_logs");
                                refreshLoadUtil.refreshListData(jsonArray, PayItemBean.class);
                                // The list is checked after refreshListData, so an empty result
                                // shows the two empty-state views. INVISIBLE hides them but keeps
                                // their layout space.
                                if (list.size() != 0) {
                                    noGift.setVisibility(View.INVISIBLE);
                                    noGiftImg.setVisibility(View.INVISIBLE);
                                } else {
                                    noGift.setVisibility(View.VISIBLE);
                                    noGiftImg.setVisibility(View.VISIBLE);
                                }
                                setCurrentSelectDate(recordSize);
                            } else if (errorBody != null) {
                                // string() reads the body and can throw IOException, which the
                                // catch below absorbs without showing a toast.
                                String errorBodyString = errorBody.string();
                                MyToastUtil.showMyToast(PayListActivity.this, HttPErrorUtils.getHttpErrorStr(errorBodyString));
                            } else {
                                MyToastUtil.showMyToast(PayListActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // In finally, so the refresh or load indicator stops on every onNext
                            // path, including when the body read throws.
                            refreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handles the error first, then the indicator is stopped,
                        // because onNext and its finally block do not run on this path.
                        super.onError(e);
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Acts only when recordSize is 0. The header then shows the date of the first record, or
     * the selected date when the list is empty.
     */
    private void setCurrentSelectDate(int recordSize) {
        if (recordSize == 0) {
            if (!list.isEmpty()) {
                // The date part of the first record's created_at replaces the selected date shown
                // in the header.
                tvDateTime.setText(DateUtil.getDateFromDateAndTime(list.get(0).getCreated_at()));
            } else {
                tvDateTime.setText(currentSelectTime);
            }
        }
    }


    /**
     * Both top-bar views route here, and the view id picks the action.
     */
    @OnClick({R.id.topBack, R.id.topRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.topRight:
                showSelectTimeDialog();
                break;
        }
    }

    private void showSelectTimeDialog() {
        if (null == selectTimeDialog) {
            selectTimeDialog = new SelectTimeDialog(context, -1, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date becomes the new request filter and is shown at once.
                    // reloadListData then restarts paging, so the next request uses it.
                    currentSelectTime = DateUtil.withDateGetTime(date);
                    tvDateTime.setText(currentSelectTime);
                    refreshLoadUtil.reloadListData();
                }
            });
        }
        selectTimeDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so pending responses no longer reach callbacks that
        // touch this activity's views.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Starts this screen through IntentUtil with an empty Bundle, since the screen reads no
     * extras.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, PayListActivity.class, new Bundle());
    }
}
