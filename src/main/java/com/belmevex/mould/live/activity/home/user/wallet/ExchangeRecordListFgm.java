/*
 * Shows a paged list of exchange records, filtered to the single category chosen by the "type"
 * argument. onCreateView binds the views, sets up the adapter and listeners in init, and fetches
 * the first page. Pull-to-refresh resets to page zero and replaces the list, while load-more
 * appends the next page. getPayList is the only fetch path: page and count set the offset, and the
 * loadMore flag tells the response handler whether to clear or append. Pending requests are held
 * in a CompositeDisposable that is cleared in onDestroyView before the views are unbound.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.charge.ChargeGoldDetailActivity;
import com.belmevex.mould.live.bean.ExchangeItemBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ExchangeRecordListFgm extends Fragment {

    @BindView(R.id.payList)
    IRecyclerView payList;
    private Unbinder unbinder;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;
    /**
     * This list instance is shared with the adapter and is cleared and refilled in place, so
     * notifyDataSetChanged sees the changes.
     */
    private List<ExchangeItemBean> exchangeItemBeans;
    private ExchangAdapter exchangAdapter;
    /**
     * Zero-based page index; the offset sent is page * count, so page 2 with count 40 asks for
     * records 80 to 119.
     */
    private int page = 0;
    private int count = 40;
    private boolean isCanload = true;
    /**
     * True when the pending request should append rather than replace; only pull-to-refresh sets
     * it back to false.
     */
    private boolean loadMore = false;
    /**
     * 1 keeps exchange_freeze records, 2 keeps exchange_available records, and 0 keeps records of
     * any other type; the default of -1 matches none, so the list stays empty.
     */
    private int type = -1;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ExchangeRecordListFgm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack "type", getInt returns 0, which selects the "other"
            // category.
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_record_list_fgm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init must run before getPayList, because the response handler writes into the list and
        // adapter that init creates.
        init();
        getPayList();
        return view;
    }

    private void init() {

        exchangeItemBeans = new ArrayList<>();
        exchangAdapter = new ExchangAdapter(getContext(), exchangeItemBeans);
        // A tapped record is passed to the detail screen as an intent extra, which the putExtra
        // overload requires to be Serializable or Parcelable.
        exchangAdapter.setOnItemClickListener(new CashAdapter.OnItemClickListener<ExchangeItemBean>() {
            @Override
            public void onItemClick(int position, ExchangeItemBean data, View view) {
                startActivity(new Intent(getContext(), ChargeGoldDetailActivity.class)
                        .putExtra("exchangeItemBean", data));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        payList.setLayoutManager(manager);
        payList.setIAdapter(exchangAdapter);
        payList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh turns load-more back on after an empty page or the page cap has turned
                // it off.
                payList.setLoadMoreEnabled(true);
                page = 0;
                isCanload = true;
                loadMore = false;
                getPayList();
            }
        });

        payList.setOnLoadMoreListener(() -> {
            // 加载更多
            if (page <= 2) {
                page++;
                loadMore = true;
                getPayList();
            } else {
                isCanload = false;
                payList.setLoadMoreEnabled(false);
            }
        });
    }

    //查询兑换记录
    private void getPayList() {
        // The saved access token is sent as a bearer header, with offset page * count and limit
        // count; the request runs on an io thread and callbacks arrive on the main thread.
        APIRequest.getRequestInterface()
                .getExchangeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        page * count,
                        count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroyView can cancel the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // The refresh spinner is stopped for every response before the null check,
                        // and refresh itself tolerates a null payList.
                        refresh();
                        // payList is null once the view has been unbound, so a late response
                        // leaves everything untouched.
                        if (payList == null) return;
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject responseBody = response.body();

                            if (responseBody != null) {
                                JsonObject data = responseBody.get("data").getAsJsonObject();
                                JsonArray exchangeLogs = data.getAsJsonArray("exchange_logs");
                                // An empty page means there are no more records, so load-more is
                                // switched off until the next pull-to-refresh.
                                if (exchangeLogs.size() == 0) {
                                    isCanload = false;
                                    payList.setLoadMoreEnabled(false);
                                }
                                // Append path: this page's matching records are added after those
                                // already shown.
                                if (loadMore) {
                                    for (int i = 0; i < exchangeLogs.size(); i++) {
                                        ExchangeItemBean bean = new Gson().fromJson(exchangeLogs.get(i), ExchangeItemBean.class);
                                        // Each record falls into exactly one category by its type
                                        // string and is kept only if that category matches this
                                        // fragment's type. A page can therefore add nothing even
                                        // when the server returned records.
                                        if (bean.getType().equals("exchange_freeze")) {
                                            if (type == 1){
                                                exchangeItemBeans.add(bean);
                                            }
                                        }else if(bean.getType().equals("exchange_available")){
                                            if (type == 2){
                                                exchangeItemBeans.add(bean);
                                            }
                                        }else {
                                            if (type == 0){
                                                exchangeItemBeans.add(bean);
                                            }
                                        }
                                    }
                                }else {
                                    // Replace path, used for the first load and for refresh: old
                                    // rows are dropped before the page is filtered in.
                                    exchangeItemBeans.clear();
                                    for (int i = 0; i < exchangeLogs.size(); i++) {
                                        ExchangeItemBean bean = new Gson().fromJson(exchangeLogs.get(i), ExchangeItemBean.class);
                                        if (bean.getType().equals("exchange_freeze")) {
                                            if (type == 1){
                                                exchangeItemBeans.add(bean);
                                            }
                                        }else if(bean.getType().equals("exchange_available")){
                                            if (type == 2){
                                                exchangeItemBeans.add(bean);
                                            }
                                        }else {
                                            if (type == 0){
                                                exchangeItemBeans.add(bean);
                                            }
                                        }
                                    }

                                }
                                // After either path, the empty-state image and text show whenever
                                // no record passed the filter.
                                if (exchangeItemBeans.size() != 0) {
                                    noGiftImg.setVisibility(View.INVISIBLE);
                                    noGift.setVisibility(View.INVISIBLE);
                                } else {
                                    noGiftImg.setVisibility(View.VISIBLE);
                                    noGift.setVisibility(View.VISIBLE);
                                }
                                exchangAdapter.notifyDataSetChanged();
                            } else {
                                // For a non-success response, the error body text is turned into a
                                // message by HttPErrorUtils; without an error body, a generic
                                // network-error toast is shown.
                                if (errorBody != null) {
                                    String error = errorBody.string();
                                    String httpErrorStr = HttPErrorUtils.getHttpErrorStr(error);

                                    MyToastUtil.showMyToast(getContext(), httpErrorStr);
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more steps page back, so the next load-more retries the
                        // same page.
                        if (loadMore) page--;
                        refresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Stops the pull-to-refresh spinner; it does nothing once the view is gone, and any exception
     * from the widget is logged rather than thrown.
     */
    private void refresh() {
        try {
            if (payList != null) payList.setRefreshing(false);
        } catch (Exception e) {
            Log.e("HomeScrollFragment", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, leaves the container usable for new requests if the view is
        // created again.
        disposables.clear();
        // This nulls the bound view fields. The requests were disposed above, so no callback
        // reaches them.
        unbinder.unbind();
    }
}
