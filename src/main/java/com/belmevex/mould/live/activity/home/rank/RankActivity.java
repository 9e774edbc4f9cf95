/*
 * Shows leaderboards for three boards, charm, wealth and room, over three periods, day, week and
 * total. Each appears as a podium of the top three, a scrolling list of the rest and a footer with
 * the user's own score. Tab taps pass through initTopRank and initBottom into getRankList, which
 * either redraws from the device cache or, once a per-pair time window has passed, has
 * getRankListData fetch from the server. A reply is parsed into beans, cached under a board_period
 * key and handed to showRank, which splits off the podium. rankTop/rankBottom and
 * topIndex/bottomIndex describe the same selection and must change together.
 */
package com.belmevex.mould.live.activity.home.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.adapter.RankAdapter;
import com.belmevex.mould.live.bean.CharmRankBean;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.bean.RankBean;
import com.belmevex.mould.live.bean.RoomRankBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CacheUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Its fields hold the current selection, the fetched entries and the per-pair fetch times. All of
 * them are read and written on the main thread, since the network callbacks are observed there.
 */
public class RankActivity extends BaseActivity {

    @BindView(R.id.randRootView_layout)
    ConstraintLayout randRootViewLayout;
    @BindView(R.id.dayRank)
    TextView dayRank;
    @BindView(R.id.weekRank)
    TextView weekRank;
    @BindView(R.id.allRank)
    TextView allRank;
    @BindView(R.id.rankList)
    RecyclerView rankList;

    @BindView(R.id.dayRank_ll)
    LinearLayout dayRankLl;
    @BindView(R.id.bottomBg)
    TextView bottomBg;

    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.myRank)
    TextView myRank;
    @BindView(R.id.userLevel)
    TextView userLevel;
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.userSex)
    ImageView userSex;


    @BindView(R.id.rank_bottom)
    ConstraintLayout clRankBottom;

    private Context context;

    /**
     * Board key sent to the server and used as the first half of cache keys such as "wealth_day".
     * initTopRank keeps it in step with topIndex. showCacheRank also accepts "lucky".
     */
    private String rankTop = "wealth";//room 房间榜单, wealth 财富榜单, charm 魅力榜单
    /**
     * Period key and the second half of cache keys. Only initBottom sets it, from the chosen
     * period number.
     */
    private String rankBottom = "day"; //day 和 week 和 total 日、周、总分别为 存在 3 个

    private RankAdapter rankAdapter;
    /**
     * Last object-form reply. Its score feeds the footer in initBottomData.
     */
    private RankBean rankBean;
    private RoomRankBean roomRankBean;
    private WealthRankBean wealthRankBean;
    private CharmRankBean charmRankBean;
    /**
     * Holds Object because a different bean class is stored for each board. getRankListData or
     * showCacheRank refills it, then showRank trims off its first three entries.
     */
    private List<Object> rankBeans;
    /**
     * Up to three podium entries, split off by showRank.
     */
    private List<Object> rankLevelBeans;

    /**
     * Selected board as a number. getRankList's callers, showRankLevel, the click listeners and
     * the styling code branch on it, so it must match rankTop.
     */
    private int topIndex = 2; //1 魅力榜单, 2 财富榜单, 3房间榜单

    /**
     * Selected period as a number. initTopRank reuses it, so switching boards keeps the chosen
     * period.
     */
    private int bottomIndex = 1;//1 日榜单, 2 周榜单, 3 总榜单


    private UserBean userBean;

    @BindView(R.id.noGift)
    TextView noGift;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;


    private boolean loadMore = false;


    /**
     * Set false when a page comes back with fewer than 100 entries.
     */
    private boolean isCanload = true;
    /**
     * The request offset is page * 100, so page 0 asks for entries starting at offset 0.
     */
    private int page = 0;

    @BindView(R.id.first_headImg)
    ImageView firstHeadImg;
    @BindView(R.id.rank_first_name)
    TextView rankFirstName;
    @BindView(R.id.rank_first_value)
    TextView rankFirstValue;
    @BindView(R.id.rank_second_name)
    TextView rankSecondName;
    @BindView(R.id.rank_second_value)
    TextView rankSecondValue;
    @BindView(R.id.second_headImg)
    ImageView secondHeadImg;
    @BindView(R.id.guideline3)
    Guideline guideline3;
    @BindView(R.id.guideline4)
    Guideline guideline4;
    @BindView(R.id.guideline5)
    Guideline guideline5;
    @BindView(R.id.rank_three_name)
    TextView rankThreeName;
    @BindView(R.id.rank_three_value)
    TextView rankThreeValue;
    @BindView(R.id.three_headImg)
    ImageView threeHeadImg;
    @BindView(R.id.rankLevel_layout)
    ConstraintLayout rankLevelLayout;

    //topBack
    @BindView(R.id.topBack)
    ImageView topBack;

    /**
     * Board named by the launching Intent. init selects wealth for "wealth" and charm for "charm",
     * and makes no selection for any other value.
     */
    private String type = "";
    /**
     * Set in onDestroy and read by the network callbacks so a late reply is dropped.
     */
    private boolean isDestory = false;

    /**
     * Epoch milliseconds of the last fetch for each board and period pair, read by getRankList. A
     * value of 0 means never fetched, so the first request for a pair always goes to the server.
     * onRefresh resets all nine.
     */
    private long lastWealthDayTime = 0;
    private long lastWealthWeekTime = 0;
    private long lastWealthAllTime = 0;
    private long lastCharmDayTime = 0;
    private long lastCharmWeekTime = 0;
    private long lastCharmAllTime = 0;
    private long lastRoomDayTime = 0;
    private long lastRoomWeekTime = 0;
    private long lastRoomAllTime = 0;


    //榜单
    @BindView(R.id.charmRank)
    TextView charmRank;
    @BindView(R.id.wealthRank)
    TextView wealthRank;
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.view_rank_bg)
    View viewRankBg;
    @BindView(R.id.roomRank)
    TextView roomRank;
    @BindView(R.id.charmRankLine)
    TextView charmRankLine;
    @BindView(R.id.wealthRankLine)
    TextView wealthRankLine;
    @BindView(R.id.roomRankLine)
    TextView roomRankLine;

    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.tv_left_tip)
    TextView tvLeftTip;
    @BindView(R.id.tv_right_tip)
    TextView tvRightTip;
    @BindView(R.id.tv_online_one_state)
    TextView tvOnlineOneState;
    @BindView(R.id.tv_online_two_state)
    TextView tvOnlineTwoState;
    @BindView(R.id.tv_online_three_state)
    TextView tvOnlineThreeState;
    @BindView(R.id.swipe_ly)
    SmartRefreshLayout swipeLy;
    @BindView(R.id.userTv)
    TextView userTv;
    @BindView(R.id.userIdTv)
    TextView userIdTv;

    /**
     * Ids behind the three podium avatars, as strings. They are empty when the slot has no entry,
     * and hold the owner id on the room board.
     */
    private String firstRankId;
    private String secondRankId;
    private String threeRankId;

    // 点击 Room榜单 的监听
    private RankAdapter.OnRankItemClickListener onClickListener = new RankAdapter.OnRankItemClickListener() {
        @Override
        public void onclick(int id) {
            // Only the room board opens a user page; on other boards the tap is ignored. The id
            // travels as the int extra "userId".
            if (rankTop.equals("room")) {
                startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", id));
            }
        }
    };

    /**
     * Order matters here. Views must be bound before init touches them, context must be set before
     * init builds the adapter, and initPre must read the Intent before init branches on type.
     * showCacheRank runs last and redraws the current pair from cache, or fetches it if nothing is
     * cached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rank);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        context = this;
        initPre();
        init();
        showCacheRank();

    }

    private void initPre() {
        type = getIntent().getStringExtra("type");
    }

    /**
     * Public entry that selects the wealth board, the same as tapping its tab.
     */
    public void shouLuckyRank() {
        initTopRank(2);
    }

    /**
     * Builds the list and selects the board named by type. It also starts the profile fetch and
     * wires pull-to-refresh.
     */
    private void init() {
        topBack.setVisibility(View.VISIBLE);
        rankBeans = new ArrayList<>();
        rankLevelBeans = new ArrayList<>();
        rankAdapter = new RankAdapter(context, rankBeans);
        rankAdapter.setOnClickListener(onClickListener);
        rankList.setAdapter(rankAdapter);
        if (!type.equals("")) {
            if (type.equals("wealth")) {
                initTopRank(2);
            } else if (type.equals("charm")) {
                initTopRank(1);
            }
        }

        // Started before userBean is read from preferences below. Its result is delivered later on
        // the main thread and replaces that stored value.
        getuserInfo();

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, LinearLayoutManager.VERTICAL, false);
        rankList.setLayoutManager(wrapContentLinearLayoutManager);

        // Read synchronously so showCacheRank, called right after init, can fill the footer with
        // the stored name and avatar.
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();

        swipeLy.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pulling up only closes the indicator; no further page is requested.
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A manual refresh zeroes page and every throttle timestamp, so getRankList treats
                // the current pair as never fetched and goes to the server. The indicator is
                // closed at once without waiting for the reply.
                page = 0;
                //获取数据
                lastWealthDayTime = 0;
                lastWealthWeekTime = 0;
                lastWealthAllTime = 0;
                lastCharmDayTime = 0;
                lastCharmWeekTime = 0;
                lastCharmAllTime = 0;
                lastRoomDayTime = 0;
                lastRoomWeekTime = 0;
                lastRoomAllTime = 0;

                getRankList(rankTop, rankBottom);
                refreshlayout.finishRefresh();

            }
        });

    }

    /**
     * Fetches the signed-in user's profile with the stored bearer token and user id, stores it as
     * JSON under "USERINFO" and redraws the footer avatar and name. A reply without a body shows
     * the server's error text or a generic network-error toast. An IOException while reading the
     * error body is only printed.
     */
    private void getuserInfo() {
        APIRequest.getRequestInterface()
                .getUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject body = response.body();
                            if (body != null) {
                                JsonObject asJsonObject = body.getAsJsonObject("data");
                                userBean = new Gson().fromJson(asJsonObject, UserBean.class);
                                PreferencesUtils.getInstance().savePreferencesStr("USERINFO", new Gson().toJson(userBean, UserBean.class));
                                initUserData();

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(RankActivity.this,HttPErrorUtils.getHttpErrorStr(errorBody.string()));

                            } else {
                                MyToastUtil.showMyToast(RankActivity.this,"网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Redraws the list for the current rankTop and rankBottom from the cache key "board_period",
     * for example "charm_week". The JSON is read back into the bean class that matches the board,
     * so showRankLevel's instanceof checks find the right type. With no cached text it fetches
     * from the server instead, so calling it for a pair never loaded starts a request.
     */
    private void showCacheRank() {
        // Cleared first so the cached entries replace, rather than extend, those of the previous
        // board.
        rankBeans.clear();
        String cacheString = CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom);
        CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom + "_rank");

        if (EmptyUtils.isNotEmpty(cacheString)) {
            // A board key outside these four adds nothing, and showRank then shows the empty
            // state.
            if ("room".equals(rankTop)) {
                List<RoomRankBean> rooms = new Gson().fromJson(cacheString, new TypeToken<List<RoomRankBean>>() {
                }.getType());
                rankBeans.addAll(rooms);
            } else if (rankTop.equals("wealth")) {
                List<WealthRankBean> wealths = new Gson().fromJson(cacheString, new TypeToken<List<WealthRankBean>>() {
                }.getType());
                rankBeans.addAll(wealths);
            } else if (rankTop.equals("charm")) {
                List<CharmRankBean> charms = new Gson().fromJson(cacheString, new TypeToken<List<CharmRankBean>>() {
                }.getType());
                rankBeans.addAll(charms);
            } else if (rankTop.equals("lucky")) {
                List<LuckyRankBean> lucks = new Gson().fromJson(cacheString, new TypeToken<List<LuckyRankBean>>() {
                }.getType());
                rankBeans.addAll(lucks);
            }
            showRank();

        } else {
            getRankListData(rankTop, rankBottom);
        }

        //更新个人信息
        if (EmptyUtils.isNotEmpty(userBean)) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), userImg);
            if (!TextUtils.isEmpty(userBean.getName())) {
                userName.setText(userBean.getName());
            }
        }

    }

    /**
     * Maps tab ids to board numbers (1 charm, 2 wealth, 3 room) and period numbers (1 day, 2 week,
     * 3 total).
     */
    @OnClick({R.id.charmRank, R.id.wealthRank, R.id.roomRank, R.id.dayRank, R.id.weekRank, R.id.allRank, R.id.topBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charmRank:
                initTopRank(1);
                break;
            case R.id.wealthRank:
                initTopRank(2);
                break;
            case R.id.roomRank:
                initTopRank(3);
                break;
            case R.id.dayRank:
                initBottom(1);
                break;
            case R.id.weekRank:
                initBottom(2);
                break;
            case R.id.allRank:
                initBottom(3);
                break;
            case R.id.topBack:
                finish();
                break;
        }
    }

    private void clearTopUiData() {
        //清除上一次的 榜单 信息
        rankFirstName.setText("");
        rankSecondName.setText("");
        rankThreeName.setText("");

        rankFirstValue.setText("");
        rankSecondValue.setText("");
        rankThreeValue.setText("");

        firstRankId = "";
        secondRankId = "";
        threeRankId = "";
    }

    /**
     * Called when the profile fetch succeeds and does nothing while userBean is null. A blank name
     * leaves the previous text in place.
     */
    private void initUserData() {
        if (userBean != null) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), userImg);
            if (!TextUtils.isEmpty(userBean.getName())) {
                userName.setText(userBean.getName());
            }

        }

    }


    /**
     * Reports page end to the analytics agent under the name "RankActivity", pairing with the
     * start call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RankActivity");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RankActivity");

    }


    /**
     * Switches the period. It records bottomIndex and rankBottom, restyles the three period
     * buttons and then loads the pair through getRankList. The colours depend on topIndex, so it
     * must run after topIndex is set.
     */
    private void initBottom(int current) {
        bottomIndex = current;
        page = 0;
        isCanload = true;
        refresh();
        //先默认初始化榜单样式
        if (topIndex == 2) {
            dayRank.setTextColor(getResources().getColor(R.color.color_main));
            weekRank.setTextColor(getResources().getColor(R.color.color_main));
            allRank.setTextColor(getResources().getColor(R.color.color_main));

        } else if (topIndex == 1) {
            dayRank.setTextColor(getResources().getColor(R.color.color_colorFF5489));
            weekRank.setTextColor(getResources().getColor(R.color.color_colorFF5489));
            allRank.setTextColor(getResources().getColor(R.color.color_colorFF5489));
        }

        // Backgrounds and bold faces are cleared on all three before the chosen one is marked, so
        // at most one looks selected.
        dayRank.setBackgroundResource(0);
        weekRank.setBackgroundResource(0);
        allRank.setBackgroundResource(0);

        dayRank.setTypeface(Typeface.DEFAULT);
        weekRank.setTypeface(Typeface.DEFAULT);
        allRank.setTypeface(Typeface.DEFAULT);

        switch (current) {
            case 1:
                rankBottom = "day";
                dayRank.setTypeface(Typeface.DEFAULT_BOLD);
                dayRank.setTextColor(getResources().getColor(R.color.colorWhite));
                // Any board other than wealth, including room, gets the charm background.
                dayRank.setBackgroundResource(topIndex == 2 ? R.drawable.icon_real_rank_date_btn_bg : R.drawable.icon_charm_rank_date_btn_bg);

                break;

            case 2:
                rankBottom = "week";
                weekRank.setTypeface(Typeface.DEFAULT_BOLD);
                weekRank.setTextColor(getResources().getColor(R.color.colorWhite));
                weekRank.setBackgroundResource(topIndex == 2 ? R.drawable.icon_real_rank_date_btn_bg : R.drawable.icon_charm_rank_date_btn_bg);
                break;

            case 3:
                rankBottom = "total";
                allRank.setTypeface(Typeface.DEFAULT_BOLD);
                allRank.setTextColor(getResources().getColor(R.color.colorWhite));
                allRank.setBackgroundResource(topIndex == 2 ? R.drawable.icon_real_rank_date_btn_bg : R.drawable.icon_charm_rank_date_btn_bg);

                break;
        }
        getRankList(rankTop, rankBottom);
    }

    /**
     * Throttles server calls per board and period. A day board is fetched at most once per 10
     * seconds, and week or total boards once per 5 minutes; inside the window the cached copy is
     * redrawn instead. For example, wealth/day fetched at t = 0 stores t. A tap at t = 7 s gives 7
     * 000 < 10 000 and shows the cache, while a tap at t = 12 s fetches again. The timestamp is
     * stored before the request, so a failed request still opens a window. A pair matching no
     * branch does nothing.
     */
    private void getRankList(String top, String bottom) {
        //三个榜
        Date now = new Date(System.currentTimeMillis());
        if (top.equals("wealth") && bottom.equals("day")) {
            if (now.getTime() - lastWealthDayTime < 10 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastWealthDayTime = now.getTime();
                getRankListData(top, bottom);
            }
        } else if (top.equals("wealth") && bottom.equals("week")) {
            // 5 * 60 * 1000 = 300 000 ms, the window shared by every week and total board.
            if (now.getTime() - lastWealthWeekTime < 5 * 60 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastWealthWeekTime = now.getTime();
                getRankListData(top, bottom);
            }
        } else if (top.equals("wealth") && bottom.equals("total")) {
            if (now.getTime() - lastWealthAllTime < 5 * 60 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastWealthAllTime = now.getTime();
                getRankListData(top, bottom);
            }

        } else if (top.equals("charm") && bottom.equals("day")) {
            if (now.getTime() - lastCharmDayTime < 10 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastCharmDayTime = now.getTime();
                getRankListData(top, bottom);
            }
        } else if (top.equals("charm") && bottom.equals("week")) {
            if (now.getTime() - lastCharmWeekTime < 5 * 60 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastCharmWeekTime = now.getTime();
                getRankListData(top, bottom);
            }
        } else if (top.equals("charm") && bottom.equals("total")) {
            if (now.getTime() - lastCharmAllTime < 5 * 60 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastCharmAllTime = now.getTime();
                getRankListData(top, bottom);
            }

        } else if (top.equals("room") && bottom.equals("day")) {
            if (now.getTime() - lastRoomDayTime < 10 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastRoomDayTime = now.getTime();
                getRankListData(top, bottom);
            }
        } else if (top.equals("room") && bottom.equals("week")) {
            if (now.getTime() - lastRoomWeekTime < 5 * 60 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastRoomWeekTime = now.getTime();
                getRankListData(top, bottom);
            }
        } else if (top.equals("room") && bottom.equals("total")) {
            if (now.getTime() - lastRoomAllTime < 5 * 60 * 1000) {
                showCacheRank();
                refresh();
                return;
            } else {
                lastRoomAllTime = now.getTime();
                getRankListData(top, bottom);
            }
        }
    }

    /**
     * Requests up to 100 entries for the given board and period at offset page * 100 on an IO
     * thread, and handles the reply on the main thread. top and bottom are captured by the
     * callbacks so a reply can be matched against the selection current when it arrives.
     */
    private void getRankListData(String top, String bottom) {

        APIRequest.getRequestInterface()
                .getRankList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), top, bottom, page * 100, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the last cached list for this board is shown, or an empty
                        // list when none is cached. A failure for a board no longer selected is
                        // ignored.
                        if (isDestory || !top.equals(rankTop) || !bottom.equals(rankBottom)) {
                            return;
                        }
                        // Checks the same key showCacheRank reads, because showCacheRank would
                        // start another request when that key is empty.
                        if (EmptyUtils.isNotEmpty(CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom))) {
                            showCacheRank();
                        } else {
                            rankBeans.clear();
                            showRank();
                        }
                        refresh();
                    }

                    @Override
                    public void onNext(Response<JSONObject> response) {
                        // The response can arrive after onDestroy or after another board or
                        // period was chosen. Returning here keeps it from touching the views of a
                        // finished activity or showing the wrong board.
                        if (isDestory || !top.equals(rankTop) || !bottom.equals(rankBottom)) {
                            return;
                        }
                        try {
                            refresh();
                            ResponseBody errorBody = response.errorBody();
                            JSONObject body = response.body();

                            if (body != null) {
                                // The data field has two shapes. It is either a list, read as
                                // LuckyRankBean entries, or an object holding the user's own score
                                // and a "rankings" array.
                                Object data = body.get("data");
                                rankBeans.clear();

                                if (data instanceof ArrayList<?>) {
                                    List<?> listData = (List<?>) data;
                                    // A page shorter than 100 entries means the server has no
                                    // more.
                                    if (listData.size() < 100) {
                                        isCanload = false;
                                    }
                                    for (Object item : listData) {
                                        // Each element is a map, wrapped so fastjson can bind it
                                        // to the bean.
                                        JSONObject errItem = new JSONObject((Map<String, Object>) item);
                                        LuckyRankBean luckyRankBean = JSONObject.toJavaObject(errItem, LuckyRankBean.class);
                                        rankBeans.add(luckyRankBean);
                                    }
                                } else {
                                    //静态缓存数据
                                    JSONObject json = new JSONObject((Map<String, Object>) body.get("data"));
                                    rankBean = JSONObject.toJavaObject(json, RankBean.class);
                                    // Saved under "board_period_rank", for example
                                    // "wealth_day_rank", before the footer is filled from it.
                                    CacheUtils.getCacheUtils().savePerferenceStr(top + "_" + bottom + "_" + "rank", new Gson().toJson(rankBean));
                                    initBottomData();

                                    JSONArray array = json.getJSONArray("rankings");
                                    if (array.size() < 100) {
                                        isCanload = false;
                                    }
                                    for (Object item : array) {
                                        JSONObject rankItem = new JSONObject((Map<String, Object>) item);
                                        // room gives RoomRankBean, wealth gives WealthRankBean and
                                        // any other board gives CharmRankBean. These match the
                                        // classes showRankLevel expects for topIndex 3, 2 and 1.
                                        if ("room".equals(top)) {
                                            roomRankBean = JSONObject.toJavaObject(rankItem, RoomRankBean.class);
                                            rankBeans.add(roomRankBean);
                                        } else {
                                            if ("wealth".equals(top)) {
                                                wealthRankBean = JSONObject.toJavaObject(rankItem, WealthRankBean.class);
                                                rankBeans.add(wealthRankBean);
                                            } else {
                                                charmRankBean = JSONObject.toJavaObject(rankItem, CharmRankBean.class);
                                                rankBeans.add(charmRankBean);
                                            }
                                        }
                                    }
                                }
                                // Cached before showRank runs, because showRank removes the first
                                // three entries from rankBeans. The cache therefore keeps the full
                                // list, podium included.
                                CacheUtils.getCacheUtils().savePerferenceStr(top + "_" + bottom, new Gson().toJson(rankBeans));
                                showRank();

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(RankActivity.this,HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(RankActivity.this,"网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            // Only errorBody.string() can throw here. The failure is printed and
                            // nothing is redrawn.
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * Shows or hides the empty-state hint, then moves the first three entries of rankBeans into
     * rankLevelBeans for the podium and leaves the rest for the list. For example, five entries A
     * to E give podium A, B, C and list D, E. The hint is decided before the split, so exactly
     * three entries leave the list empty with the hint hidden.
     */
    private void showRank() {
        if (rankBeans.size() != 0) {
            if (noGift != null) {
                noGift.setVisibility(View.INVISIBLE);
            }
            if (noGiftImg != null) {
                noGiftImg.setVisibility(View.INVISIBLE);
            }
        } else {
            if (noGift != null) {
                noGift.setVisibility(View.VISIBLE);
            }
            if (noGiftImg != null) {
                noGiftImg.setVisibility(View.VISIBLE);
            }
        }

        rankLevelBeans.clear();

        if (rankBeans.size() > 0) {
            // A copy is trimmed instead of rankBeans itself, so the loop can index the original
            // list while entries are removed.
            List<Object> rankBeanList = new ArrayList<>();
            rankBeanList.clear();
            rankBeanList.addAll(rankBeans);
            for (int i = 0; i < rankBeans.size(); i++) {
                if (i <= 2) {
                    rankLevelBeans.add(rankBeans.get(i));
                    // remove(Object) drops the first element equal to the podium entry.
                    rankBeanList.remove(rankBeans.get(i));
                }
            }
            rankBeans.clear();
            rankBeans.addAll(rankBeanList);

        }

        showRankLevel(topIndex, rankLevelBeans);

        // Recycled holders are dropped before notifying, so rows are rebuilt for the new data
        // rather than reused.
        rankList.getRecycledViewPool().clear();
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the podium for board current (1 charm, 2 wealth, 3 room) from up to three beans. Every
     * slot is first reset to blank text, the default avatar, no gender icon and a hidden online
     * badge. So a slot with no entry, or whose bean is not the class for this board, stays blank.
     * Charm and wealth slots show score_behind with a gender icon and online badge; room slots
     * show score.
     */
    private void showRankLevel(int current, List<Object> beans) {

        //清除上一次的 榜单 信息
        rankFirstName.setText("");
        rankSecondName.setText("");
        rankThreeName.setText("");

        rankFirstValue.setText("");
        rankSecondValue.setText("");
        rankThreeValue.setText("");

        firstRankId = "";
        secondRankId = "";
        threeRankId = "";


        //全部初始化头像
        GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, R.drawable.ic_default_avatar, firstHeadImg);
        GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, R.drawable.ic_default_avatar, secondHeadImg);
        GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, R.drawable.ic_default_avatar, threeHeadImg);

        rankFirstName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rankSecondName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rankThreeName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        tvOnlineOneState.setVisibility(View.INVISIBLE);
        tvOnlineTwoState.setVisibility(View.INVISIBLE);
        tvOnlineThreeState.setVisibility(View.INVISIBLE);

        if (beans == null && beans.size() < 0) {
            return;
        }
        switch (current) {
            case 1: //charm
                if (beans.size() > 0 && beans.get(0) instanceof CharmRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((CharmRankBean) beans.get(0)).getAvatar(), firstHeadImg);

                    firstRankId = (((CharmRankBean) beans.get(0)).getId()) + "";
                    rankFirstName.setText(((CharmRankBean) beans.get(0)).getName());
                    withGenderShowIcon(rankFirstName, ((CharmRankBean) beans.get(0)).getGender());
                    rankFirstValue.setText(String.valueOf(((CharmRankBean) beans.get(0)).getScore_behind()));

                    showTopViewOnlineState(((CharmRankBean) beans.get(0)).getIs_certificated(), ((CharmRankBean) beans.get(0)).getUser_online(), tvOnlineOneState);
                }

                if (beans.size() > 1 && beans.get(1) instanceof CharmRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((CharmRankBean) beans.get(1)).getAvatar(), secondHeadImg);

                    secondRankId = (((CharmRankBean) beans.get(1)).getId()) + "";
                    rankSecondName.setText(((CharmRankBean) beans.get(1)).getName());
                    withGenderShowIcon(rankSecondName, ((CharmRankBean) beans.get(1)).getGender());
                    rankSecondValue.setText(String.valueOf(((CharmRankBean) beans.get(1)).getScore_behind()));

                    showTopViewOnlineState(((CharmRankBean) beans.get(1)).getIs_certificated(), ((CharmRankBean) beans.get(1)).getUser_online(), tvOnlineTwoState);

                }
                if (beans.size() > 2 && beans.get(2) instanceof CharmRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((CharmRankBean) beans.get(2)).getAvatar(), threeHeadImg);

                    threeRankId = (((CharmRankBean) beans.get(2)).getId()) + "";
                    rankThreeName.setText(((CharmRankBean) beans.get(2)).getName());
                    withGenderShowIcon(rankThreeName, ((CharmRankBean) beans.get(2)).getGender());
                    rankThreeValue.setText(String.valueOf(((CharmRankBean) beans.get(2)).getScore_behind()));

                    showTopViewOnlineState(((CharmRankBean) beans.get(2)).getIs_certificated(), ((CharmRankBean) beans.get(2)).getUser_online(), tvOnlineThreeState);
                }

                break;
            case 2: //wealth
                if (beans.size() > 0 && beans.get(0) instanceof WealthRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((WealthRankBean) beans.get(0)).getAvatar(), firstHeadImg);

                    firstRankId = (((WealthRankBean) beans.get(0)).getId()) + "";
                    rankFirstName.setText(((WealthRankBean) beans.get(0)).getName());
                    withGenderShowIcon(rankFirstName, ((WealthRankBean) beans.get(0)).getGender());
                    rankFirstValue.setText(String.valueOf(((WealthRankBean) beans.get(0)).getScore_behind()));

                    showTopViewOnlineState(((WealthRankBean) beans.get(0)).getIs_certificated(), ((WealthRankBean) beans.get(0)).getUser_online(), tvOnlineOneState);

                }

                if (beans.size() > 1 && beans.get(1) instanceof WealthRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((WealthRankBean) beans.get(1)).getAvatar(), secondHeadImg);

                    secondRankId = (((WealthRankBean) beans.get(1)).getId()) + "";
                    rankSecondName.setText(((WealthRankBean) beans.get(1)).getName());
                    withGenderShowIcon(rankSecondName, ((WealthRankBean) beans.get(1)).getGender());
                    rankSecondValue.setText(String.valueOf(((WealthRankBean) beans.get(1)).getScore_behind()));

                    showTopViewOnlineState(((WealthRankBean) beans.get(1)).getIs_certificated(), ((WealthRankBean) beans.get(1)).getUser_online(), tvOnlineTwoState);

                }
                if (beans.size() > 2 && beans.get(2) instanceof WealthRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((WealthRankBean) beans.get(2)).getAvatar(), threeHeadImg);

                    threeRankId = (((WealthRankBean) beans.get(2)).getId()) + "";
                    rankThreeName.setText(((WealthRankBean) beans.get(2)).getName());
                    withGenderShowIcon(rankThreeName, ((WealthRankBean) beans.get(2)).getGender());
                    rankThreeValue.setText(String.valueOf(((WealthRankBean) beans.get(2)).getScore_behind()));

                    showTopViewOnlineState(((WealthRankBean) beans.get(2)).getIs_certificated(), ((WealthRankBean) beans.get(2)).getUser_online(), tvOnlineThreeState);
                }
                break;
            case 3: //Room
                if (beans.size() > 0 && beans.get(0) instanceof RoomRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((RoomRankBean) beans.get(0)).getAvatar(), firstHeadImg);

                    // For rooms the slot id is the owner, which the avatar click opens as a user
                    // page.
                    firstRankId = (((RoomRankBean) beans.get(0)).getOwner()) + "";
                    rankFirstName.setText(((RoomRankBean) beans.get(0)).getName());
                    rankFirstName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankFirstValue.setText(String.valueOf(((RoomRankBean) beans.get(0)).getScore()));
                }

                if (beans.size() > 1 && beans.get(1) instanceof RoomRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((RoomRankBean) beans.get(1)).getAvatar(), secondHeadImg);

                    secondRankId = (((RoomRankBean) beans.get(1)).getOwner()) + "";
                    rankSecondName.setText(((RoomRankBean) beans.get(1)).getName());
                    rankSecondName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankSecondValue.setText(String.valueOf(((RoomRankBean) beans.get(1)).getScore()));
                }
                if (beans.size() > 2 && beans.get(2) instanceof RoomRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToRankHeadImg(context, ((RoomRankBean) beans.get(2)).getAvatar(), threeHeadImg);

                    threeRankId = (((RoomRankBean) beans.get(2)).getOwner()) + "";
                    rankThreeName.setText(((RoomRankBean) beans.get(2)).getName());
                    rankThreeName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankThreeValue.setText(String.valueOf(((RoomRankBean) beans.get(2)).getScore()));
                }
                break;
        }

        // Listeners are reattached on every redraw. They read the id fields when tapped, so they
        // use the latest podium.
        rankLevelListener();

    }

    /**
     * The badge appears only when user_online is 1. Its text is "直播中" for a certified user
     * (is_certificated 1) and "正在玩" otherwise; any other online value hides it.
     */
    private void showTopViewOnlineState(int is_certificated, int user_online, TextView textView) {
        if (is_certificated == 1) {
            if (user_online == 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("直播中");
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (user_online == 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("正在玩");
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the user page for a podium avatar only on the room board (topIndex 3) and only when
     * the slot has an id. The id string is parsed back to an int for the "userId" extra.
     */
    private void rankLevelListener() {
        firstHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(firstRankId) && topIndex == 3) {
                    startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", Integer.valueOf(firstRankId)));
                }
            }
        });
        secondHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(secondRankId) && topIndex == 3) {
                    startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", Integer.valueOf(secondRankId)));
                }
            }
        });
        threeHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(threeRankId) && topIndex == 3) {
                    startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", Integer.valueOf(threeRankId)));
                }
            }
        });


    }


    // 阴阳icon
    private void withGenderShowIcon(TextView name, String gender) {
        // "F" puts the girl icon at the right end of the name; every other value, including empty,
        // gets the boy icon.
        if (gender.equals("F")) {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_girl), null);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_boy), null);
        }
    }

    /**
     * The flag lets pending network callbacks skip all view work after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }


    /**
     * Switches the board. topIndex and rankTop are updated first because initBottomUI and
     * initBottom branch on topIndex, and initBottom fetches with rankTop. initBottom already calls
     * getRankList for the new pair, so the call at the end usually falls inside the window just
     * opened and redraws from cache. If that cache is still empty, showCacheRank starts another
     * request.
     */
    private void initTopRank(int topIndex) {

        refresh();
        page = 0;
        isCanload = true;

        this.topIndex = topIndex;
        // An index outside 1 to 3 keeps the current board key.
        rankTop = topIndex == 1 ? "charm" : topIndex == 2 ? "wealth" : topIndex == 3 ? "room" : rankTop;

        initBottomUI();
        initBottom(bottomIndex);

        // Both text tabs are reset to 17 sp and dimmed, then the chosen one is enlarged to 20 sp
        // in white. Choosing room recolours only roomRank and leaves the line markers as they
        // were.
        charmRank.setTextSize(17);
        wealthRank.setTextSize(17);

        charmRank.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        wealthRank.setTextColor(getResources().getColor(R.color.color_80FFFFFF));


        switch (topIndex) {
            case 1:
                rankTop = "charm";
                viewTopBg.setBackgroundResource(R.drawable.charm_rank_top_bg);
                viewRankBg.setBackgroundResource(R.drawable.charm_rank_bottom_bg);
                charmRank.setTextSize(20);
                charmRank.setTextColor(getResources().getColor(R.color.white));
                charmRankLine.setVisibility(View.VISIBLE);
                wealthRankLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rankTop = "wealth";
                viewTopBg.setBackgroundResource(R.drawable.real_love_rank_bg);
                viewRankBg.setBackgroundResource(R.drawable.icon_real_love_rank_img_bg);
                wealthRank.setTextSize(20);
                wealthRank.setTextColor(getResources().getColor(R.color.white));
                charmRankLine.setVisibility(View.INVISIBLE);
                wealthRankLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                //初始化房间UI控件
                rankTop = "room";
                roomRank.setTextColor(getResources().getColor(R.color.black));

                break;
            default:
                break;
        }
        getRankList(rankTop, rankBottom);
    }

    /**
     * Sets the footer label to the board's value name and hides the level image on the room board.
     */
    private void initBottomUI() {
        switch (topIndex) {
            case 1:
                userLevel.setVisibility(View.VISIBLE);
                userIdTv.setText("魅力值·");
                break;
            case 2:
                userLevel.setVisibility(View.VISIBLE);
                userIdTv.setText("财富值·");
                break;
            case 3:
                userLevel.setVisibility(View.GONE);
                userIdTv.setText("Room·");
                break;
            default:
                break;
        }
    }

    private void refresh() {
    }

    /**
     * Fills the footer from rankBean's score and the user's gender. For charm and wealth it also
     * loads the level image for the user's current class, or class 0 when userBean is empty. The
     * gender icon is the girl icon only for "F"; a missing user or blank gender falls back to the
     * boy icon.
     */
    private void initBottomData() {
        switch (topIndex) {
            case 1:
                if (EmptyUtils.isNotEmpty(rankBean)) {
                    myRank.setVisibility(View.GONE);
                    userId.setText(String.valueOf(rankBean.getScore()));
                    userSex.setImageResource(userBean == null || EmptyUtils.isEmpty(userBean.getGender()) ? R.drawable.icon_boy : userBean.getGender().equals("F") ? R.drawable.icon_girl : R.drawable.icon_boy);
                }
                if (EmptyUtils.isEmpty(userBean)) {
                    GlideUtils.getGlideUtils().glideLoadToCharm(0, userLevel);
                } else {
                    GlideUtils.getGlideUtils().glideLoadToCharm(userBean.getProfile().getCurrent_charm_class(), userLevel);
                }
                break;

            case 2:
                if (EmptyUtils.isNotEmpty(rankBean)) {
                    myRank.setVisibility(View.GONE);
                    userId.setText(String.valueOf(rankBean.getScore()));
                    userSex.setImageResource(userBean == null || EmptyUtils.isEmpty(userBean.getGender()) ? R.drawable.icon_boy : userBean.getGender().equals("F") ? R.drawable.icon_girl : R.drawable.icon_boy);
                }
                if (EmptyUtils.isEmpty(userBean)) {
                    GlideUtils.getGlideUtils().glideLoadToWealth(0, userLevel);
                } else {
                    // Without a profile the wealth level image is left as it was.
                    if (userBean.getProfile() != null) {
                        GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), userLevel);
                    }
                }
                break;
            case 3:
                if (EmptyUtils.isNotEmpty(rankBean)) {
                    userId.setText(String.valueOf(rankBean.getScore()));
                    userSex.setImageResource(userBean == null || EmptyUtils.isEmpty(userBean.getGender()) ? R.drawable.icon_boy : userBean.getGender().equals("F") ? R.drawable.icon_girl : R.drawable.icon_boy);
                }
                break;
        }
    }

    // 点击前三名头像跳转用户详情
    private class LevelTopClickListener implements View.OnClickListener {
        private int rankId;

        public LevelTopClickListener(int rankId) {
            this.rankId = rankId;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", rankId));
        }
    }

}
