/*
 * Shows a paged, pull-to-refresh list of followers that is fetched with the stored access token.
 * onCreate binds the views, registers with EventBus and calls initRecyclerView. RefreshLoadUtil
 * drives the paging by calling back into getFansList, and the response goes back through
 * refreshListData. The list is shared: the adapter shows it and startRefresh is given it. Tapping
 * a row opens UserDetailActivity. EventBus messages either reload the list or only redraw its
 * rows, and onDestroy cancels pending requests and unregisters.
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
import com.belmevex.mould.live.bean.MyFollowBean;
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

public class FansActivity extends BaseActivity {

    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topText)
    TextView topText;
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
     * The adapter and startRefresh both receive this list. Its size, read after refreshListData,
     * decides whether the empty-state views show.
     */
    private List<MyFollowBean> list =new ArrayList<>();
    private Context context;
    private RefreshLoadUtil<MyFollowBean> xpRefreshLoadUtil;
    private BaseRecyclerAdapter<MyFollowBean> adapter;
    /**
     * Holds the Disposable of each fans request so that onDestroy can cancel any that are still in
     * flight.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. MessageMsg only receives events while the
        // activity is registered.
        RegisiterEventBus(true);
        topText.setText("粉丝列表");
        // Must be set before initRecyclerView, because convert and the row click listeners use it.
        context=this;
        initRecyclerView ();

    }



    private void initRecyclerView () {
        xpRefreshLoadUtil = new RefreshLoadUtil<MyFollowBean>(FansActivity.this, refreshLayout, true);
        LayoutManagerTool managerTool = new LayoutManagerTool.Builder(FansActivity.this, recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .build();
        managerTool.linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // convert runs for each bound row. Every visual state is set explicitly in each branch,
        // because RecyclerView reuses row views and a stale badge or icon would otherwise stay
        // visible.
        adapter = new BaseRecyclerAdapter<MyFollowBean>(FansActivity.this, R.layout.fans_list_item, list) {
            @Override
            public void convert(ViewHolder holder, MyFollowBean bean, int position) {
                ImageView fansImg = (ImageView) holder.getView(R.id.fansImg);
                TextView sexImg= (TextView) holder.getView(R.id.sexImg);
                TextView wealthImg= (TextView) holder.getView(R.id.wealthImg);
                View img_bg= holder.getView(R.id.img_bg);
                TextView tv_palying= (TextView) holder.getView(R.id.tv_palying);
                TextView fansName= (TextView) holder.getView(R.id.fansName);
                TextView focusUser= (TextView) holder.getView(R.id.focusUser);
                ConstraintLayout conss= (ConstraintLayout) holder.getView(R.id.conss);;
                int border_idg;
                int bg_dwl;
                GlideUtils.getGlideUtils().glideLoadToImg(context, bean.getAvatar(), fansImg);
                fansName.setText(bean.getName());
                // Only "F" picks the girl drawables; any other gender value picks the boy ones.
                // Both branches assign border_idg and bg_dwl, so the online-badge code below
                // always has a drawable to apply.
                if (bean.getGender().equals("F")){
                    sexImg.setBackgroundResource(R.drawable.icon_model_girl);
                    border_idg=R.drawable.lately_item_img_girl_bg;
                    bg_dwl=R.drawable.border_focus_play_girl_bg;
                }else {
                    sexImg.setBackgroundResource(R.drawable.icon_model_boy);
                    border_idg=R.drawable.lately_item_img_boy_bg;
                    bg_dwl=R.drawable.border_focus_paly_boy_bg;
                }
                // The wealth icon loads only for a non-empty class, which is parsed as an integer.
                // A missing class hides it.
                if (!StringUtil.isEmpty(bean.getCurrent_wealth_class())){
                    wealthImg.setVisibility(View.VISIBLE);
                    GlideUtils.getGlideUtils().glideLoadToWealth(Integer.valueOf(bean.getCurrent_wealth_class()), wealthImg);
                }else {
                    wealthImg.setVisibility(View.INVISIBLE);
                }
                // The row and the avatar run the same action: the bean's id is parsed to an int
                // and passed as "userId" to UserDetailActivity.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId",Integer.valueOf(bean.getId())));
                    }
                });
                fansImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId",Integer.valueOf(bean.getId())));
                    }
                });

                // The badge shows only when user_online is non-empty and equals "1".
                // is_certificated "1" gives the text "开播中", and any other value gives "正在玩". For
                // example, certificated "1" with online "0" hides both the badge and its border.
                if (!StringUtil.isEmpty(bean.getUser_online())){
                    img_bg.setBackgroundResource(border_idg);
                    tv_palying.setBackgroundResource(bg_dwl);
                    if (bean.getIs_certificated().equals("1")){
                        if (bean.getUser_online().equals("1")){
                            img_bg.setVisibility(View.VISIBLE);
                            tv_palying.setVisibility(View.VISIBLE);
                            tv_palying.setText("开播中");
                        }else {
                            img_bg.setVisibility(View.INVISIBLE);
                            tv_palying.setVisibility(View.INVISIBLE);
                        }

                    }else {
                        if (bean.getUser_online().equals("1")){
                            img_bg.setVisibility(View.VISIBLE);
                            tv_palying.setVisibility(View.VISIBLE);
                            tv_palying.setText("正在玩");
                        }else {
                            img_bg.setVisibility(View.INVISIBLE);
                            tv_palying.setVisibility(View.INVISIBLE);
                        }

                    }
                }else {
                    img_bg.setVisibility(View.INVISIBLE);
                    tv_palying.setVisibility(View.INVISIBLE);
                }

            }
        };
        // RefreshLoadUtil calls httpListRecord whenever it needs a page, both on refresh and on
        // load-more.
        xpRefreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int currentDataCounts, int pageSize) {
                getFansList(currentDataCounts, pageSize);
            }

        });
        // The adapter is attached after startRefresh has received it, so the list and adapter it
        // manages are the ones displayed.
        recyclerView.setAdapter(adapter);
    }

    private void getFansList(int currentDataCounts, int pageSize) {
        // The offset is currentDataCounts times pageSize, and pageSize is the limit. For example,
        // 2 and 20 request 20 items starting at 40. The request runs on the io scheduler and
        // results arrive on the main thread, where the views are touched.
        APIRequest.getRequestInterface().getFansList("Bearer "+ PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),currentDataCounts*pageSize,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            ProDismiss();
                            // There are three outcomes. A body is parsed as data.followers.
                            // Otherwise an error body's text is shown as a toast. With neither, a
                            // generic network-error toast is shown.
                            if (jsonObject != null) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                JsonArray followingArray = data.getAsJsonArray("followers");
                                // The followers array is handed over with the bean class, so
                                // RefreshLoadUtil turns each element into a MyFollowBean.
                                xpRefreshLoadUtil.refreshListData(followingArray,MyFollowBean.class);
                                if(list.size()!=0){
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                }else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                    noFans.setText("暂无粉丝");
                                }
                            } else if (errorBody != null) {

                                // errorBody.string() can throw IOException, which the catch below
                                // handles.
                                MyToastUtil.showMyToast(FansActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));

                            } else {
                                MyToastUtil.showMyToast(FansActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            // This runs in finally so the refresh or load indicator stops on every
                            // outcome, including when parsing throws.
                            xpRefreshLoadUtil.stopRefreshLoad();
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


    @OnClick(R.id.topBack)
    public void onViewClicked(View view) {
        // Only topBack is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so that no callback reaches the views after the activity is
        // destroyed.
        compositeDisposable.clear();
        RegisiterEventBus(false);
    }

    private void RegisiterEventBus(boolean register) {
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent message) {
        String tag = message.getTag();
        // "UPDATE_FOCUS_STATE" fetches the list again from the server. "ONLINE_STATE_CHANGE" only
        // rebinds the rows already loaded, without a network call.
        switch (tag) {
            //关注状态改变，刷新列表
            case "UPDATE_FOCUS_STATE":
                xpRefreshLoadUtil.reloadListData();
                break;
            case "ONLINE_STATE_CHANGE": //在线状态改变
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Launches the screen with an empty Bundle; it needs no extras.
     */
    public static void actionStart(Context context){
        IntentUtil.intentToActivity(context,FansActivity.class,new Bundle());
    }
}
