/*
 * Shows a pull-to-refresh list of followed users loaded from a follow-list request. The list holds
 * every returned entry, or, when the activity is started with type "followRoom", only entries
 * whose is_certificated is "1". onCreate reads the type, sets the title and calls
 * initRecyclerView, which gives RefreshLoadUtil the shared list and adapter so that its page
 * callback calls getFansList with a page and a count. Each response is filtered into listFollow
 * and handed to the util, and then the size of list decides whether the empty-state views show.
 * EventBus messages between onCreate and onDestroy either reload the list or only redraw it.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.MyFocusBean;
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

/**
 * @Description: 我的关注
 */

public class FocusActivity extends BaseActivity {

    /**
     * Renders the rows held in list; built in initRecyclerView, so MessageMsg depends on that
     * having run.
     */
    private BaseRecyclerAdapter<MyFocusBean> adapter;
    /**
     * Drives refresh and load-more paging and receives each parsed page; also built in
     * initRecyclerView.
     */
    private RefreshLoadUtil<MyFocusBean> xpRefreshLoadUtil;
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
    private Context context;
    /**
     * One parser shared by every row, each of which decodes the same SVGA asset on bind.
     */
    private SVGAParser parser;
    /**
     * Stays "" when the intent has no extras; only "followRoom" switches the title, the row layout
     * and the response filter.
     */
    private String type = "";
    /**
     * Scratch buffer that is refilled on each response, so it only ever holds the current
     * response's filtered rows.
     */
    List<MyFocusBean> listFollow = new ArrayList<>();
    /**
     * The same list instance is given to both the adapter and the util, and it is read after each
     * response to pick the empty state.
     */
    private List<MyFocusBean> list = new ArrayList<>();
    /**
     * Holds every request subscription so that onDestroy can dispose them all at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        // Registered before the views and util exist; MessageMsg uses adapter and
        // xpRefreshLoadUtil, which initRecyclerView sets a few lines later.
        RegisiterEventBus(true);
        parser = new SVGAParser(this);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // Any type other than "followRoom", including the default "", gets the "all follows"
        // title.
        if (type.equals("followRoom")) {
          topText.setText("关注的房间");
        }else {
          topText.setText("全部关注");
        }
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so that a late response no longer reaches onNext after the
        // activity is gone.
        compositeDisposable.clear();
        RegisiterEventBus(false);
    }


    /**
     * Must be called once with true and later once with false; EventBus rejects a second
     * registration of the same subscriber.
     */
    private void RegisiterEventBus(boolean iseventbus) {
        if (iseventbus) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivery is needed because both cases touch the adapter or the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //在ui线程执行
    public void MessageMsg(MessageEvent messageEvent) {
        // Tags other than these two are ignored.
        switch (messageEvent.getTag()) {
            case "UPDATE_FOCUS_STATE":
                /**
                 * 更新关注的状态
                 */
                xpRefreshLoadUtil.reloadListData();
                break;

            case "ONLINE_STATE_CHANGE":
                /**
                 * 在线状态变化，刷新列表
                 */
                adapter.notifyDataSetChanged();
                break;

        }
    }

    private void initRecyclerView() {
        // The util is tied to the SmartRefreshLayout, whose pull and load gestures lead to the
        // page callback set below.
        xpRefreshLoadUtil = new RefreshLoadUtil<>(FocusActivity.this, refreshLayout, false);
        // size(1) with VERTICAL gives a single-column vertical list.
        new LayoutManagerTool.Builder(this, recyclerView).size(1).orientation(StaggeredGridLayoutManager.VERTICAL).build().linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // convert runs for every bind of a recycled row, so each view it changes is set again on
        // every path, for example the gender icon is cleared with 0 when gender is empty.
        adapter = new BaseRecyclerAdapter<MyFocusBean>(FocusActivity.this, R.layout.item_focus_list, list) {
            @Override
            public void convert(final ViewHolder holder, final MyFocusBean bean, int pos) {
                ImageView avatarImg = holder.getView(R.id.fansImg);//头像
                TextView sexImg = holder.getView(R.id.sexImg);//性别
                View imgBg = holder.getView(R.id.img_bg);//背景
                TextView tvPlay = holder.getView(R.id.tv_palying);//正在玩
                TextView wealthImg = holder.getView(R.id.wealthImg);//财富等级
                TextView charmImg = holder.getView(R.id.charmImg);//魅力等级
                TextView fansName = holder.getView(R.id.fansName);//名字
                TextView focusUser = holder.getView(R.id.focusUser);//关注
                TextView roomListNum = holder.getView(R.id.roomListNum);//房间在线人数
                SVGAImageView svgaImageView = holder.getView(R.id.svga_img);//svga
                LinearLayout llHotNum = holder.getView(R.id.ll_hot_num);
                GlideUtils.getGlideUtils().glideLoadToImg(context, bean.getAvatar(), avatarImg);
                fansName.setText(bean.getName());
                // These stay 0 when gender is empty, and setBackgroundResource(0) later clears any
                // background left by a reused row.
                int bgImg = 0;
                int bgName = 0;
                if (!StringUtil.isEmpty(bean.getGender())) {
                    // Any non-empty gender other than "F" gets the male icon and backgrounds.
                    if (bean.getGender().equals("F")) {
                        sexImg.setBackgroundResource(R.drawable.icon_model_girl);//女
                        bgImg = R.drawable.lately_item_img_girl_bg;
                        bgName = R.drawable.border_focus_play_girl_bg;
                    } else {
                        sexImg.setBackgroundResource(R.drawable.icon_model_boy);//男
                        bgImg = R.drawable.lately_item_img_boy_bg;
                        bgName = R.drawable.border_focus_paly_boy_bg;
                    }
                } else {
                    sexImg.setBackgroundResource(0);
                }
                if (!StringUtil.isEmpty(bean.getCurrent_wealth_class())) {
                    wealthImg.setVisibility(View.VISIBLE);
                    // The wealth class must be a decimal integer string, because Integer.valueOf
                    // throws on anything else.
                    GlideUtils.getGlideUtils().glideLoadToWealth(Integer.valueOf(bean.getCurrent_wealth_class()), wealthImg);
                } else {
                    wealthImg.setVisibility(View.INVISIBLE);
                }
                // Concatenating with "" passes text, so a numeric count is never taken as a string
                // resource id by setText(int).
                roomListNum.setText("" + bean.getOnline_user_counts());


                // In room mode the hot-count block shows and the charm badge shows only when a
                // charm class is set; otherwise both are removed with GONE.
                if (type.equals("followRoom")) {
                    llHotNum.setVisibility(View.VISIBLE);
                    charmImg.setVisibility(StringUtil.isEmpty(bean.getCurrent_charm_class()) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    llHotNum.setVisibility(View.GONE);
                    charmImg.setVisibility(View.GONE);
                }

                // The charm image loads whenever a class is set, even in the mode where the view
                // was just made GONE.
                if (!StringUtil.isEmpty(bean.getCurrent_charm_class())) {
                    GlideUtils.getGlideUtils().glideLoadToCharm(Integer.valueOf(bean.getCurrent_charm_class()), charmImg);

                }
                // Decodes the asset on every bind and starts the animation when decoding finishes;
                // on an error the view keeps whatever it showed before.
                parser.decodeFromAssets("room_main_hot.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        svgaImageView.setVideoItem(videoItem);
                        svgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                });

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The id is parsed to an Integer, so a non-numeric
                                                                // id throws on click.
                                                                startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", Integer.valueOf(bean.getId())));
                                                            }
                                                        }
                );
                avatarImg.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", Integer.valueOf(bean.getId())));

                                                 }
                                             }
                );
                // 用户状态---1：开播，0：未开播
                imgBg.setVisibility(View.INVISIBLE);
                // Both views are hidden first so a reused row never keeps the state of the row it
                // showed before.
                tvPlay.setVisibility(View.INVISIBLE);
                if (!StringUtil.isEmpty(bean.getUser_online())) {
                    // 用户的角色 0：普通用户。1，艺人。用户的是否认证 0：未认证。
                    if (!StringUtil.isEmpty(bean.getIs_certificated())) {
                        // Backgrounds are applied before visibility is chosen. Rows with an empty
                        // online or certificated field skip this block and stay hidden.
                        imgBg.setBackgroundResource(bgImg);
                        tvPlay.setBackgroundResource(bgName);

                        // Worked cases: certificated "1" and online "1" shows "开播中"; certificated
                        // "0" and online "1" shows "正在玩"; online "0" hides both views whatever the
                        // certification.
                        if (bean.getIs_certificated().equals("1")) {
                            if (bean.getUser_online().equals("1")) {
                                imgBg.setVisibility(View.VISIBLE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("开播中");
                            } else {
                                imgBg.setVisibility(View.INVISIBLE);
                                tvPlay.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (bean.getUser_online().equals("1")) {
                                imgBg.setVisibility(View.VISIBLE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("正在玩");
                            } else {
                                imgBg.setVisibility(View.INVISIBLE);
                                tvPlay.setVisibility(View.INVISIBLE);
                            }
                        }
                    }


                }
            }

        };
        // The util calls httpListRecord with a page and count whenever it needs data; the adapter
        // is attached to the RecyclerView right after.
        xpRefreshLoadUtil.startRefresh(list, adapter,
                new RefreshLoadUtil.RefreshLoadCallBack() {
                    @Override
                    public void httpListRecord(int page, int count) {
                        getFansList(page, count);
                    }

                });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求用户的关注列表
     */
    private void getFansList(int page, int count) {
        // The offset is page * count, so with count 20 page 0 asks for rows 0 onward and page 1
        // for rows 20 onward; the token is sent as a Bearer header.
        APIRequest.getRequestInterface()
                .getFollowList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * count, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Added so that onDestroy's clear can cancel this request.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Response<JsonObject> bean) {
                        try {
                            // Retrofit fills errorBody only for non-2xx responses, in which case
                            // body is null, so these two checks pick the branch.
                            ResponseBody responseBody = bean.errorBody();
                            JsonObject body = bean.body();
                            // Runs before any branch, so the progress indicator is dismissed for
                            // both success and error responses.
                            ProDismiss();
                            if (body != null) {
                                // Expects the payload as data.following, a JSON array of followed
                                // entries.
                                JsonObject jsonObject = body.get("data").getAsJsonObject();
                                JsonArray item = jsonObject.getAsJsonArray("following");
                                listFollow.clear();
                                for (int index = 0; index < item.size(); index++) {
                                    MyFocusBean myFocusBean = new Gson().fromJson(item.get(index), MyFocusBean.class);
                                    if (type.equals("followRoom")) {
                                        // Room mode keeps only certificated entries, so the row
                                        // count can be lower than count even when the server
                                        // returns a full page.
                                        if (myFocusBean.getIs_certificated().equals("1")) {
                                            listFollow.add(myFocusBean);
                                        }
                                    } else {
                                       listFollow.add(myFocusBean);
                                    }
                                }
                                // Passes only this response's filtered rows together with the
                                // element class.
                                xpRefreshLoadUtil.refreshModleListData(listFollow, MyFocusBean.class);
                                // Read after the util has processed the page, so the empty state
                                // reflects the whole list and not just this page.
                                if (list.size() != 0) {
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);

                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                    noFans.setText("暂无关注");
                                }
                            } else if (responseBody != null) {
                                //错误信息处理
                                MyToastUtil.showMyToast(FocusActivity.this, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                            } else {
                                //其他错误
                                MyToastUtil.showMyToast(FocusActivity.this, "网络连接错误,请重试");
                            }

                        } catch (IOException e) {
                            // The only checked source here is responseBody.string() reading the
                            // error body.
                            e.printStackTrace();
                        } finally {
                            // Runs on every path, including an IOException, so the refresh or
                            // load-more spinner always stops.
                            xpRefreshLoadUtil.stopRefreshLoad();
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.topBack})
    public void onViewClicked() {
        // Back button, bound through ButterKnife, simply closes the screen.
        finish();
    }


    /**
     * Starts the screen with type stored under "type", which onCreate reads back to pick the mode.
     */
    public static void actionStart(Context context,String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IntentUtil.intentToActivity(context, FocusActivity.class, bundle);
    }

}
