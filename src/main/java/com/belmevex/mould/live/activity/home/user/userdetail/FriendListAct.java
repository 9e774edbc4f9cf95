/*
 * Shows the user's friends in a pull-to-refresh list, fetched page by page from the server with
 * the stored access token. RefreshLoadUtil drives the paging. It holds the shared list and
 * adapter, asks getMyFriendsList for each page, and gets the JSON rows back through
 * refreshListData, after which the empty-state views are set from the list's size. Tapping a row
 * or its avatar opens that user's detail screen. EventBus messages either reload the whole list or
 * redraw the current rows, and network subscriptions are cleared in onDestroy.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.content.Context;
import android.content.Intent;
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
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.FriendListBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.GlideUtils;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class FriendListAct extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topRight)
    TextView topRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noFansImg)
    ImageView noFansImg;
    @BindView(R.id.noFans)
    TextView noFans;

    /**
     * Backing rows for adapter. The same instance goes to RefreshLoadUtil, so both see the rows it
     * loads, and the empty check in getMyFriendsList reads it too.
     */
    private List<FriendListBean> list = new ArrayList<>();
    private RefreshLoadUtil<FriendListBean> xpRefreshLoadUtil;
    private BaseRecyclerAdapter<FriendListBean> adapter;
    /**
     * Collects each request's Disposable in onSubscribe so onDestroy can cancel responses still in
     * flight.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy; while registered, MessageMsg receives
        // MessageEvents on the main thread.
        RegisiterEventBus(true);

        topText.setText("好友列表");
        // Runs after ButterKnife.bind because it uses refreshLayout and recyclerView.
        initRecyclerView();

    }

    private void initRecyclerView() {
        xpRefreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout, true);
        // Gives recyclerView a vertical linear layout manager through the builder.
        new LayoutManagerTool.Builder(this, recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .build()
                .linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);

        // Binds one friend per fans_list_item row: avatar, name, gender styling, wealth level,
        // click targets and the online badge.
        adapter = new BaseRecyclerAdapter<FriendListBean>(this, R.layout.fans_list_item, list) {
            @Override
            public void convert(ViewHolder holder, FriendListBean bean, int position) {
                ImageView fansImg = (ImageView) holder.getView(R.id.fansImg);
                TextView sexImg = (TextView) holder.getView(R.id.sexImg);
                TextView wealthImg = (TextView) holder.getView(R.id.wealthImg);
                TextView fansName = (TextView) holder.getView(R.id.fansName);
                View fansVedioBg = holder.getView(R.id.img_bg);
                TextView fansVedioText = (TextView) holder.getView(R.id.tv_palying);
                TextView focusUser = (TextView) holder.getView(R.id.focusUser);
                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.conss);

                GlideUtils.getGlideUtils().glideLoadToImg(FriendListAct.this, bean.getAvatar(), fansImg);
                fansName.setText(bean.getName());
                // colorM and colorF hold drawable ids chosen by gender here and applied further
                // down to the online badge background and its label.
                int colorM, colorF;
                // Only exactly "F" takes the girl drawables; any other gender value falls to the
                // boy drawables.
                if (bean.getGender().equals("F")) {
                    colorM = R.drawable.lately_item_img_girl_bg;
                    colorF = R.drawable.border_focus_play_girl_bg;
                    sexImg.setBackgroundResource(R.drawable.icon_model_girl);
                } else {
                    colorM = R.drawable.lately_item_img_boy_bg;
                    colorF = R.drawable.border_focus_paly_boy_bg;
                    sexImg.setBackgroundResource(R.drawable.icon_model_boy);
                }

                // The wealth level arrives as a string. It is parsed to an int only when
                // non-empty, and a missing level hides wealthImg.
                if (!StringUtil.isEmpty(bean.getCurrent_wealth_class())) {
                    wealthImg.setVisibility(View.VISIBLE);
                    GlideUtils.getGlideUtils().glideLoadToWealth(Integer.valueOf(bean.getCurrent_wealth_class()), wealthImg);
                } else {
                    wealthImg.setVisibility(View.INVISIBLE);
                }

                // The whole row and the avatar both open UserDetailActivity, passing the bean's id
                // parsed to an Integer under the key userId.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FriendListAct.this, UserDetailActivity.class).putExtra("userId", Integer.valueOf(bean.getId())));
                    }
                });
                fansImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FriendListAct.this, UserDetailActivity.class).putExtra("userId", Integer.valueOf(bean.getId())));
                    }
                });

                //设置主播在线状态
                if (!StringUtil.isEmpty(bean.getUser_online())) {
                    // Badge backgrounds are set whenever an online value is present, even if the
                    // badge is then hidden. For example, is_certificated "1" with user_online "1"
                    // shows the badge labelled 开播中, a non-certificated user online gets 正在玩, and
                    // any user_online other than "1" hides both views.
                    fansVedioBg.setBackgroundResource(colorM);
                    fansVedioText.setBackgroundResource(colorF);
                    if (bean.getIs_certificated().equals("1")) {
                        if (bean.getUser_online().equals("1")) {
                            //在线
                            fansVedioBg.setVisibility(View.VISIBLE);
                            fansVedioText.setVisibility(View.VISIBLE);
                            fansVedioText.setText("开播中");
                        } else {
                            //离线
                            fansVedioBg.setVisibility(View.INVISIBLE);
                            fansVedioText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (bean.getUser_online().equals("1")) {
                            //在线
                            fansVedioBg.setVisibility(View.VISIBLE);
                            fansVedioText.setVisibility(View.VISIBLE);
                            fansVedioText.setText("正在玩");
                        } else {
                            //离线
                            fansVedioBg.setVisibility(View.INVISIBLE);
                            fansVedioText.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // An empty online value hides the badge without touching its backgrounds.
                    fansVedioBg.setVisibility(View.INVISIBLE);
                    fansVedioText.setVisibility(View.INVISIBLE);
                }
            }
        };
        // RefreshLoadUtil calls httpListRecord with a page index and page size whenever it needs a
        // page; the request is made here and its result comes back through refreshListData.
        xpRefreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int index, int limit) {
                getMyFriendsList(index, limit);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //获取我的好友列表
    private void getMyFriendsList(int page, int limit) {
        // The offset sent is page times limit, so index 2 with a limit of 10 asks for rows from
        // offset 20. The request runs on an io thread and its callbacks on the main thread, where
        // the views are touched.
        APIRequest.getRequestInterface().getFriendList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * limit, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so the clear in onDestroy can dispose this request.
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {

                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject body = value.body();
                            FriendListAct.this.ProDismiss();
                            if (body != null) {
                                // Expects the rows at data.friends; only IOException is caught
                                // below, so any other failure here still runs the finally block
                                // before leaving onNext.
                                JsonArray jsonArray = body.get("data").getAsJsonObject().getAsJsonArray("friends");
                                //设置adapter渲染
                                xpRefreshLoadUtil.refreshListData(jsonArray, FriendListBean.class);
                                // Checked after refreshListData so the empty message reflects the
                                // rows that call left in list.
                                if (list.size() != 0) {
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);

                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                    noFans.setText("暂无好友");
                                }
                            } else {

                                // With no body from Retrofit, the error body is turned into a
                                // message by HttPErrorUtils, or a generic network message is shown
                                // when there is none.
                                if (errorBody != null) {
                                    // Reading the error body can throw IOException, which the
                                    // catch below handles.
                                    String errorStr = HttPErrorUtils.getHttpErrorStr(errorBody.string());
                                    MyToastUtil.showMyToast(FriendListAct.this, errorStr);
                                } else {
                                    MyToastUtil.showMyToast(FriendListAct.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Stops the refresh or load-more indicator on every path through
                            // onNext, including an IOException.
                            xpRefreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.topBack)
    public void onViewClicked(View v) {
        // Only topBack is bound to this handler, so any other id does nothing.
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so their callbacks stop reaching this destroyed screen's
        // views.
        compositeDisposable.clear();
        RegisiterEventBus(false);
    }

    private void RegisiterEventBus(boolean isRegisiter) {
        if (isRegisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent event) {


        // UPDATE_FOCUS_STATE reloads the list through RefreshLoadUtil; ONLINE_STATE_CHANGE only
        // redraws the rows already in list; other tags are ignored.
        switch (event.getTag()) {
            case "UPDATE_FOCUS_STATE":
                xpRefreshLoadUtil.reloadListData();
                break;
            case "ONLINE_STATE_CHANGE":
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Starts this screen from any Context through IntentUtil with an empty Bundle, as it takes no
     * arguments.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, FriendListAct.class, bundle);
    }
}
