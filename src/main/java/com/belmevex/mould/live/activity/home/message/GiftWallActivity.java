/*
 * Shows a paged list of gift records fetched from the server, each row pairing a sender, a
 * recipient, a gift icon and a count, with paging driven by the refresh layout. onCreate binds the
 * views and calls initRecyclerView, which builds the adapter over the shared list and registers
 * getGiftWallData as the page callback with RefreshLoadUtil. Each response's "data" array goes
 * back into RefreshLoadUtil, and every outcome stops the refresh indicator. Tapping a row's look
 * button posts an ENTER_NEW_ROOM event carrying that record's room id and closes the screen.
 * Pending requests are dropped in onDestroy.
 */
package com.belmevex.mould.live.activity.home.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.GiftWallBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class GiftWallActivity extends BaseActivity {

    @BindView(R.id.topAll_bg)
    ImageView topAllBg;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.luckyRank)
    TextView luckyRank;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.randRootView_layout)
    ConstraintLayout randRootViewLayout;
    private BaseRecyclerAdapter<GiftWallBean> adapter;
    private Context context;
    /**
     * The adapter renders from this list and the same instance is handed to
     * RefreshLoadUtil.startRefresh. This class never adds to it directly; each page's JSON is
     * passed to that utility instead.
     */
    private List<GiftWallBean> list = new ArrayList<>();
    private RefreshLoadUtil<GiftWallBean> refreshLoadUtil;
    /**
     * Holds each request's subscription so onDestroy can cancel responses still in flight before
     * they touch a destroyed view hierarchy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_wall);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightMode(this);
        // Binding must follow setContentView because it looks the ids up in the inflated layout;
        // the bound fields stay null until then, and initRecyclerView reads them.
        ButterKnife.bind(this);
        // Kept as a field because the adapter's convert callback passes it to Glide for the avatar
        // loads.
        context = this;
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Created first because startRefresh below needs both the list and the adapter. Its
        // callback is the only path here that issues network requests.
        refreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout, false);
        // Builds a one-column vertical linear layout with 18dp top padding, converted to pixels
        // for the current screen density.
        LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(this, recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .paddingTop(DpUtils.dip2px(18))
                .build();
        layoutManagerTool.linearLayoutMgr();

        recyclerView.setNestedScrollingEnabled(false);
        // Binds one GiftWallBean per row from item_gift_wall. The sender name, the recipient name
        // and the count are each written twice: once into the main labels and once into the
        // tv_final_* labels.
        adapter = new BaseRecyclerAdapter<GiftWallBean>(this, R.layout.item_gift_wall, list) {
            @Override
            public void convert(ViewHolder holder, GiftWallBean bean, int position) {
                ImageView wallBgIv = holder.getView(R.id.wallBgIv);
                ImageView formAvatarIv = holder.getView(R.id.formAvatarIv);
                ImageView giftAvatarIv = holder.getView(R.id.giftAvatarIv);
                TextView sendTimeTv = holder.getView(R.id.sendTimeTv);
                TextView giftNumTv = holder.getView(R.id.giftNumTv);
                ImageView toAvatarIv = holder.getView(R.id.toAvatarIv);
                TextView formNameTv = holder.getView(R.id.formNameTv);
                TextView toNameTv = holder.getView(R.id.toNameTv);
                TextView goLookTv = holder.getView(R.id.goLookTv);

                TextView tv_final_form_name = holder.getView(R.id.tv_final_form_name);
                TextView tv_final_to_name = holder.getView(R.id.tv_final_to_name);
                TextView tv_final_gift_count = holder.getView(R.id.tv_final_gift_count);


                giftNumTv.setTypeface(MyApplication.getInstance().getNoticeTypeFace());

                // The sender avatar is loaded without an emptiness check, unlike the recipient
                // avatar and the gift icon below, so Glide receives whatever value the bean holds.
                GlideUtils.getGlideUtils().glideLoadToImg(GiftWallActivity.this.context, bean.getFrom_user().getAvatar(), formAvatarIv);
                if (EmptyUtils.isNotEmpty(bean.getFrom_user().getName())) {
                    formNameTv.setText(bean.getFrom_user().getName());
                    tv_final_form_name.setText(bean.getFrom_user().getName());
                }

                if (EmptyUtils.isNotEmpty(bean.getTo_user().getAvatar())) {
                    GlideUtils.getGlideUtils().glideLoadToImg(GiftWallActivity.this.context, bean.getTo_user().getAvatar(), toAvatarIv);
                }

                if (EmptyUtils.isNotEmpty(bean.getTo_user().getName())) {
                    toNameTv.setText(bean.getTo_user().getName());
                    tv_final_to_name.setText(bean.getTo_user().getName());
                }

                if (EmptyUtils.isNotEmpty(bean.getGift().getIcon())) {
                    GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getGift().getIcon(), giftAvatarIv);
                }

                // Example: a gift named Rose with number 5 shows "x5" in giftNumTv and "Rosex5" in
                // tv_final_gift_count, since no space is inserted.
                if (EmptyUtils.isNotEmpty(bean.getNumber())) {
                    giftNumTv.setText("x" + bean.getNumber());
                    tv_final_gift_count.setText(bean.getGift().getName()+"x"+bean.getNumber());
                }

                // The listener captures this row's bean, so each button carries its own room id.
                // The event goes to any ENTER_NEW_ROOM subscriber, and finish then closes this
                // screen.
                goLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageEvent messageEvent = new MessageEvent<>("ENTER_NEW_ROOM", bean.getRoom().getId());
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }
                });
            }
        };
        // RefreshLoadUtil calls httpListRecord with a page index and page size whenever it needs
        // data. The adapter is attached to the RecyclerView only after this registration.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int count) {
                getGiftWallData(page, count);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of gift records. It sends a Bearer header built from the stored
     * ACCESS_TOKEN preference, the fixed "gift" and "day" arguments, then page * count and count.
     * For page 2 with count 10 it sends 20 and 10. The call runs on the io scheduler and its
     * result is delivered on the main thread, where the list and views may be changed.
     */
    private void getGiftWallData(int page, int count) {
        APIRequest.getRequestInterface().getGiftWallList("Bearer "
                + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                "gift",
                "day",
                page * count,
                count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        // A Retrofit Response carries a non-null body only on success. Otherwise
                        // the error body text is turned into a message by HttPErrorUtils, and if
                        // neither is present a fixed network-error toast is shown.
                        try {
                            ResponseBody errorResult = jsonObjectResponse.errorBody();
                            JsonObject httpResult = jsonObjectResponse.body();
                            if (httpResult != null) {
                                // Expects the body to hold a "data" field containing a JSON array,
                                // which refreshListData converts to GiftWallBean items.
                                JsonArray jsonArray = httpResult.get("data").getAsJsonArray();
                                refreshLoadUtil.refreshListData(jsonArray, GiftWallBean.class);
                                // The refresh/load indicator is stopped here, in the branches
                                // below and in onError.
                                refreshLoadUtil.stopRefreshLoad();
                            } else if (null != errorResult) {
                                // string() reads the error stream and can throw IOException, which
                                // lands in the catch below.
                                String error = errorResult.string();
                                MyToastUtil.showMyToast(GiftWallActivity.this, HttPErrorUtils.getHttpErrorStr(error));
                                refreshLoadUtil.stopRefreshLoad();
                            } else {
                                MyToastUtil.showMyToast(GiftWallActivity.this, "网络连接错误,请重试");
                                refreshLoadUtil.stopRefreshLoad();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Stopping here too keeps the indicator from spinning when reading the
                            // error body fails.
                            refreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError lets ErrorObserver handle the failure first. The indicator
                        // is stopped afterwards because no onNext will follow.
                        super.onError(e);
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // clear disposes every held subscription but leaves the container usable. It runs before
        // super.onDestroy, so disposed requests deliver nothing during teardown.
        disposables.clear();
        super.onDestroy();
    }

    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Entry point for other screens. It passes an empty Bundle since this screen reads no extras.
     */
    public static void actionStart(Context context){
        Bundle bundle=new Bundle();
        IntentUtil.intentToActivity(context,GiftWallActivity.class,bundle);
    }
}
