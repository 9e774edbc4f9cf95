/*
 * Shows a paged list of withdrawal records fetched from the server, keeping only the records that
 * match the "type" argument. onCreateView binds the views, wires the adapter to the shared
 * withdrawItemBeans list and requests the first page. Pull-to-refresh resets paging and replaces
 * the list, while load-more advances page and appends to it. Both paths go through getPayList,
 * whose callback fills the list, toggles the empty-state views and notifies the adapter. Pending
 * requests are held in compositeDisposable and cleared in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belmevex.mould.live.activity.home.user.charge.ChargeMoneyDetailActivity;
import com.belmevex.mould.live.adapter.WithdrawListAdapter;
import com.belmevex.mould.live.bean.WithdrawItemBean;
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

public class CashRecordListFgm extends Fragment {
    @BindView(R.id.payList)
    IRecyclerView payList;
    private CashAdapter cashAdapter;
    private List<WithdrawItemBean> withdrawItemBeans;
    /**
     * Zero-based page index; the request offset is page * count, so page 2 with count 20 asks for
     * records 40 onward.
     */
    private int page = 0;
    private int count = 20;
    /**
     * Set false once no more data is expected, either because a page came back empty or the
     * load-more limit was reached.
     */
    private boolean isCanload = true;
    /**
     * Decides whether a response appends to the list (true) or replaces it (false); refresh resets
     * it to false.
     */
    private boolean loadMore = false;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;
    private Unbinder unbinder;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays -1 when no arguments are given; with -1 neither filter branch in onNext matches, so
     * every record is dropped.
     */
    private int type = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list_fgm, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        getPayList();
        return view;
    }

    private void init() {
        withdrawItemBeans = new ArrayList<>();
        cashAdapter = new CashAdapter(getContext(), withdrawItemBeans);
        // Tapping a row opens the detail screen with the tapped record passed under the
        // "withdrawItemBean" extra.
        cashAdapter.setOnItemClickListener((position, item, view) -> {
            startActivity(new Intent(getContext(), ChargeMoneyDetailActivity.class).putExtra("withdrawItemBean", item));
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        payList.setLayoutManager(manager);
        payList.setIAdapter(cashAdapter);
        //设置刷新
        payList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, which may have been switched off by an empty page or the
                // page limit.
                payList.setLoadMoreEnabled(true);
                page = 0;
                isCanload = true;
                loadMore = false;
                getPayList();
            }
        });
        payList.setOnLoadMoreListener(() -> {
            // Allows page to grow only to 3, so at most four pages are requested: offsets 0, 20,
            // 40 and 60 with count 20. When page is already 3, loading stops instead.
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

    private void getPayList() {
        // The token is read from preferences for each call and sent as a Bearer header; the call
        // runs on the io scheduler and its results arrive on the main thread.
        APIRequest.getRequestInterface().getWithDrawList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request before its callbacks touch
                        // views.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // Stops the refresh spinner first, so it ends whether the body parses, is
                        // missing or throws.
                        refresh();
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject responseBody = response.body();
                            if (responseBody != null) {
                                // Expects the body to be shaped like {"data": {"withdraw_logs":
                                // [...]}}.
                                JsonArray withdraw_logs = responseBody.get("data").getAsJsonObject().getAsJsonArray("withdraw_logs");
                                // An empty page means the server has nothing more, so load-more is
                                // turned off; with loadMore false the list is also cleared below.
                                if (withdraw_logs.size() == 0) {
                                    isCanload = false;
                                    payList.setLoadMoreEnabled(false);
                                }
                                // The two loops apply the same filter: type 1 keeps only
                                // "withdraw_available" records, type 0 keeps every other type.
                                // They differ only in that the refresh path clears the list first.
                                if (loadMore) {
                                    for (int i = 0; i < withdraw_logs.size(); i++) {
                                        WithdrawItemBean withdrawItemBean;
                                        withdrawItemBean = new Gson().fromJson(withdraw_logs.get(i), WithdrawItemBean.class);
                                        if (withdrawItemBean.getType().equals("withdraw_available")) {
                                            if (type == 1) {
                                                withdrawItemBeans.add(withdrawItemBean);
                                            }
                                        } else {
                                            if (type == 0) {
                                                withdrawItemBeans.add(withdrawItemBean);
                                            }
                                        }
                                    }
                                } else {
                                    // Clearing the same list object the adapter holds keeps the
                                    // adapter and the fragment in step without creating a new
                                    // adapter.
                                    withdrawItemBeans.clear();
                                    for (int i = 0; i < withdraw_logs.size(); i++) {
                                        WithdrawItemBean withdrawItemBean;
                                        withdrawItemBean = new Gson().fromJson(withdraw_logs.get(i), WithdrawItemBean.class);
                                        if (withdrawItemBean.getType().equals("withdraw_available")) {
                                            if (type == 1) {
                                                withdrawItemBeans.add(withdrawItemBean);
                                            }
                                        } else {
                                            if (type == 0) {
                                                withdrawItemBeans.add(withdrawItemBean);
                                            }
                                        }
                                    }
                                }
                                Log.e("CashRecordListFgm", "打印内容为：" + "type=" + type + "长度：" + withdrawItemBeans.size());
                                // INVISIBLE rather than GONE, so the empty-state views keep their
                                // layout space when hidden.
                                if (withdrawItemBeans.size() != 0) {
                                    noGift.setVisibility(View.INVISIBLE);
                                    noGiftImg.setVisibility(View.INVISIBLE);
                                } else {
                                    noGift.setVisibility(View.VISIBLE);
                                    noGiftImg.setVisibility(View.VISIBLE);
                                }
                                // Called after every successful body, including empty or fully
                                // filtered pages.
                                cashAdapter.notifyDataSetChanged();
                            } else {
                                if (errorBody != null) {
                                    // Shows the server's error text; reading errorBody() can throw
                                    // IOException, which the catch below handles.
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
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
                        // On a failed load-more, page is stepped back so the next load-more asks
                        // for the same offset again. On a failed refresh only the spinner is
                        // stopped.
                        if (loadMore) {
                            page--;
                            refresh();
                        } else {
                            refresh();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tolerates payList being null or throwing, which matters when a callback lands after the
     * views have been unbound.
     */
    private void refresh() {
        try {
            if (payList != null) {
                payList.setRefreshing(false);
            }
        } catch (Exception e) {
            Log.e("HomeScrollFragment", Log.getStackTraceString(e));
        }
    }


    private WithdrawListAdapter.OnClickListener onClickListener = new WithdrawListAdapter.OnClickListener() {
        @Override
        public void onClick(WithdrawItemBean con) {
            startActivity(new Intent(getContext(), ChargeMoneyDetailActivity.class).putExtra("withdrawItemBean", con));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending requests before unbinding, so their callbacks cannot run against views
        // that unbind sets to null.
        compositeDisposable.clear();
        unbinder.unbind();
    }
}
