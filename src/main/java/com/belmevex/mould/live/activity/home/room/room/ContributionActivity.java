/*
 * Shows a room's ranking screen with a charm/wealth selector and a day/week/total period selector.
 * It loads pages of 20 entries from the server, puts the first three on a podium and lists the
 * rest. Each tab change resets the paging flags and requests from offset 0, while scrolling to the
 * bottom of the list requests the next offset and appends. The response handler reads the shared
 * fields rankTop, rankBottom, topPosition and loadMore when it runs, so callers set them before
 * getRankList is called. Tapping a listed or podium user, or the rush button, ends the activity
 * with result code 1002 and an extra for the caller.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.RoomRankAdapter;
import com.belmevex.mould.live.bean.CharmRankBean;
import com.belmevex.mould.live.bean.RoomRankBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.CacheUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 房间全局数据展示界面
 */
public class ContributionActivity extends BaseActivity {
    /**
     * The two views ending in Line are underline markers; initTopRank makes one visible and the
     * other invisible to show whether charm or wealth is selected.
     */
    private TextView charmRank, wealthRank, dayRank, allRank, weekRank, noGift, rushRankTv, myRank, userName, signTv, wealthRankLine, charmRankLine;

    /**
     * Bar with the current user's avatar and name. shouBottomLayout shows it only for the wealth
     * ranking with the day or week period.
     */
    private ConstraintLayout rank_bottom;
    private ListView rankList;

    private TextView rankFirstName, rankSecondName, rankThreeName;
    private TextView rankFirstSign, rankSecondSign, rankThreeSign;

    private TextView rankFirstValue, rankSecondValue, rankThreeValue;
    /**
     * Callbacks this screen reports through. onCreate installs the single instance, which turns a
     * tapped user id into an activity result; showDataToContribution receives the parsed first
     * page of the wealth total ranking.
     */
    public interface ShareListener {
        void show_mic_info(int userId);

        void shareCancel();

        void showDataToContribution(List<WealthRankBean> wealthRankBeans);
    }

    /**
     * Reset to 0 on every tab change and incremented on each load-more. The request is sent with
     * the offset computed in the scroll listener.
     */
    private int page = 0;
    /**
     * True while the pending response should append to the list. When false, onNext replaces the
     * list and rebuilds the podium.
     */
    private boolean loadMore = false;
    /**
     * Room id string from the launching intent; each request converts it with BaseUtils.Str2Num.
     */
    private String room_id;
    private ShareListener shareListener;
    private RoomRankAdapter roomRankAdapter;
    private UserBean userBean;
    /**
     * Set false when a page comes back with no rankings. That stops further scroll loads until
     * initTopRank or initBottom sets it true again.
     */
    private boolean isCanload = true;
    /**
     * True from the moment a scroll load starts until its onNext or onError runs, so repeated idle
     * events at the bottom cannot start a second load for the same offset.
     */
    private boolean isLoadingMore = false;
    /**
     * Collects each request's Disposable in onSubscribe; onDestroy clears it so pending requests
     * are disposed with the screen.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private WealthRankBean wealthRankBean;
    private CharmRankBean charmRankBean;
    private Context context;
    /**
     * Category and period strings sent with each request, defaulting to wealth and day. rankTop
     * also decides whether rows are parsed as WealthRankBean or CharmRankBean.
     */
    private String rankTop = "wealth", rankBottom = "day";
    /**
     * topPosition is 0 for charm and 1 for wealth, and selects the podium branch in showRankLevel.
     * bottonPosition is 1 for day, 2 for week and 3 for total. shouBottomLayout reads both.
     */
    private int topPosition = 1, bottonPosition = 1;
    /**
     * rankBeans is the list the adapter displays and is only changed in place, so the adapter
     * keeps the same instance. After a fresh load it holds entries from the fourth onward, and
     * rankLevelBeans holds the first three for the podium.
     */
    private List<Object> rankBeans, rankLevelBeans;
    private ImageView noGiftImg, topBack, userImg, firstHeadImg, secondHeadImg, threeHeadImg;
    private long lastTime = 0;
    /**
     * Row taps from the adapter are forwarded to shareListener, the same path podium taps take.
     */
    private RoomRankAdapter.OnRankItemClickListener onRankItemClickListener = new RoomRankAdapter.OnRankItemClickListener() {
        @Override
        public void onclick(int userId) {
            if (shareListener != null) {
                shareListener.show_mic_info(userId);
            }
        }
    };
    /**
     * Ids of the three podium users as strings. clearTopUiData empties them, so the head-image
     * click handlers ignore taps on slots the current page did not fill.
     */
    private String firstRankId, secondRankId, threeRankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_rank_layout);
        context = this;
        // room_id is read before initView because initView leads to initData, which immediately
        // sends the first request with it.
        room_id = getIntent().getStringExtra("room_id");
        // A tapped user goes back to the room with result code 1002, and the room shows that
        // user's card.
        shareListener = new ShareListener() {
            @Override
            public void show_mic_info(int userId) {
                setResult(1002, new Intent().putExtra("userId", userId));
                finish();
            }

            @Override
            public void shareCancel() {
                finish();
            }

            @Override
            public void showDataToContribution(List<WealthRankBean> wealthRankBeans) {
            }
        };
        initView();

    }

    /**
     * Every view is bound before initData and initEvent run, since both use them. The first
     * request calls shouBottomLayout on rank_bottom synchronously, before any response arrives.
     */
    public void initView() {
        charmRank = findViewById(R.id.charmRank);
        wealthRank = findViewById(R.id.wealthRank);
        dayRank = findViewById(R.id.dayRank);
        allRank = findViewById(R.id.allRank);
        weekRank = findViewById(R.id.weekRank);
        rankList = findViewById(R.id.rankList);
        noGiftImg = findViewById(R.id.noGiftImg);
        noGift = findViewById(R.id.noGift);
        wealthRankLine = findViewById(R.id.wealthRankLine);
        charmRankLine = findViewById(R.id.charmRankLine);
        firstHeadImg = findViewById(R.id.first_headImg);
        secondHeadImg = findViewById(R.id.second_headImg);
        threeHeadImg = findViewById(R.id.three_headImg);
        rankFirstName = findViewById(R.id.rank_first_name);
        rankSecondName = findViewById(R.id.rank_second_name);
        rankThreeName = findViewById(R.id.rank_three_name);
        rankFirstValue = findViewById(R.id.rank_first_value);
        rankSecondValue = findViewById(R.id.rank_second_value);
        rankThreeValue = findViewById(R.id.rank_three_value);
        rankFirstSign = findViewById(R.id.rank_first_sign);
        rankSecondSign = findViewById(R.id.rank_second_sign);
        rankThreeSign = findViewById(R.id.rank_three_sign);
        rushRankTv = findViewById(R.id.rushRankTv);
        topBack = findViewById(R.id.topBack);
        userImg = findViewById(R.id.userImg);
        rank_bottom = findViewById(R.id.rank_bottom);
        myRank = findViewById(R.id.myRank);
        userName = findViewById(R.id.userName);
        signTv = findViewById(R.id.signTv);
        initData();
        initEvent();
    }

    private void initData() {
        rankBeans = new ArrayList<>();
        rankLevelBeans = new ArrayList<>();
        // The adapter is built on rankBeans before the first request, because onNext fills that
        // same list and then notifies the adapter.
        roomRankAdapter = new RoomRankAdapter(context, rankBeans);
        rankList.setAdapter(roomRankAdapter);
        roomRankAdapter.setOnClickListener(onRankItemClickListener);
        loadMore = false;
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        // The first request uses the default wealth and day values. showUserInfoLayout then fills
        // the bar with the saved user while the response is still pending.
        getRankList(0);
        showUserInfoLayout();
    }

    private void initEvent() {

        charmRank.setOnClickListener(view -> {
            // topPosition is set before the request starts, so the bottom bar and the podium both
            // use the new value.
            topPosition = 0;
            initTopRank(1);
        });

        wealthRank.setOnClickListener(view -> {
            topPosition = 1;
            initTopRank(2);
        });

        // The period tabs leave topPosition and rankTop alone; only bottonPosition and rankBottom
        // change in initBottom.
        dayRank.setOnClickListener(view -> {
            initBottom(1);
        });

        weekRank.setOnClickListener(view -> {
            initBottom(2);
        });

        allRank.setOnClickListener(view -> {
            initBottom(3);
        });

        rushRankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike a user tap, this result carries isShow set to true rather than a userId.
                setResult(1002, new Intent().putExtra("isShow", true));
                ContributionActivity.this.finish();
            }
        });


        // 返回键
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContributionActivity.this.finish();
            }
        });


        rankList.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isSlidingToLast = false;   //是否有可见条目的标记，初始为false

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //这里有三种状态。
                //SCROLL_STATE_TOUCH_SCROLL 正在滚动  SCROLL_STATE_FLING 如同手指刚抬起的滚动状态   SCROLL_STATE_IDLE 不滚动状态
                if (scrollState == SCROLL_STATE_IDLE) {  // 是当屏幕停止滚动时，scrollState==SCROLL_STATE_IDLE的时候
                    // Glide requests are paused while the list moves and resumed once it is idle,
                    // so avatar loading waits for scrolling to stop.
                    if (context != null) {
                        Glide.with(context).resumeRequests();
                    }
                    // Example: a first page of 20 rows puts 3 on the podium and 17 in the list.
                    // When list index 16 becomes the last visible row, the offset is 3 + 17 = 20,
                    // which asks for rows 20 to 39.
                    if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && isSlidingToLast) {  //当且到达底部，并且底部位置是用户滚动条的最后位置时加载
                        if (isCanload && !isLoadingMore) {
                            // The flags are set before the request, so onNext appends and later
                            // idle events are ignored until this response or its error arrives.
                            page++;
                            loadMore = true;
                            isLoadingMore = true;
                            int offset = rankLevelBeans.size() + rankBeans.size();
                            getRankList(offset);
                        }
                    }
                } else {
                    if (context != null) {
                        Glide.with(context).pauseRequests();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {
                // isSlidingToLast only tells whether the list has items. An empty ListView reports
                // -1 as its last visible position, which equals count - 1 = -1, and this flag is
                // what keeps that case from loading.
                isSlidingToLast = totalItemCount > 0;
            }
        });
    }

    // 处理顶部的排行
    private void initTopRank(int position) {
        page = 0;
        isCanload = true;
        loadMore = false;
        switch (position) {
            case 1:
                rankTop = "charm";
                charmRank.setTextColor(context.getResources().getColor(R.color.black));
                wealthRank.setTextColor(context.getResources().getColor(R.color.rank_black));
                charmRankLine.setVisibility(View.VISIBLE);
                wealthRankLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rankTop = "wealth";
                charmRank.setTextColor(context.getResources().getColor(R.color.rank_black));
                wealthRank.setTextColor(context.getResources().getColor(R.color.black));
                charmRankLine.setVisibility(View.INVISIBLE);
                wealthRankLine.setVisibility(View.VISIBLE);
                break;
        }

        // Paging was reset above, so this response replaces the list and rebuilds the podium.
        getRankList(0);
    }


    // 处理底部的排行
    private void initBottom(int position) {
        // Stored before the request starts, because shouBottomLayout at the start of getRankList
        // reads it.
        bottonPosition = position;
        page = 0;
        isCanload = true;
        loadMore = false;
        // All three period tabs return to the unselected purple text with no background, and then
        // only the chosen one is highlighted. A position outside 1 to 3 leaves none highlighted
        // and rankBottom unchanged.
        dayRank.setTextColor(context.getResources().getColor(R.color.color_9551ff));
        weekRank.setTextColor(context.getResources().getColor(R.color.color_9551ff));
        allRank.setTextColor(context.getResources().getColor(R.color.color_9551ff));

        dayRank.setBackground(null);
        weekRank.setBackground(null);
        allRank.setBackground(null);

        switch (position) {
            case 1:
                rankBottom = "day";
                dayRank.setTextColor(context.getResources().getColor(R.color.white));
                dayRank.setBackground(context.getResources().getDrawable(R.drawable.gradient_db85ff_9551ff_r15));

                break;
            case 2:
                rankBottom = "week";
                weekRank.setTextColor(context.getResources().getColor(R.color.white));
                weekRank.setBackground(context.getResources().getDrawable(R.drawable.gradient_db85ff_9551ff_r15));

                break;
            case 3:
                rankBottom = "total";
                allRank.setTextColor(context.getResources().getColor(R.color.white));
                allRank.setBackground(context.getResources().getDrawable(R.drawable.gradient_db85ff_9551ff_r15));
                break;
        }
        getRankList(0);
    }

    private void getRankListRefresh() {
        loadMore = false;
        page = 0;
        getRankList(0);
    }

    private void shouBottomLayout() {
        // Example: wealth with week gives a visible bar, while wealth with total, or charm with
        // any period, hides it.
        if (topPosition == 1) {
            if (bottonPosition == 1 || bottonPosition == 2) {
                rank_bottom.setVisibility(View.VISIBLE);
            } else {
                rank_bottom.setVisibility(View.GONE);
            }
        } else {
            rank_bottom.setVisibility(View.GONE);

        }
    }


    /**
     * 获取排行的列表
     */
    private void getRankList(int page) {
        shouBottomLayout();
        // The Authorization value is the saved ACCESS_TOKEN with a Bearer prefix. The request runs
        // on the io scheduler and results come back on the main thread, so onNext can update views
        // directly.
        APIRequest.getRequestInterface()
                .getRankList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), rankTop, rankBottom, page, 20, BaseUtils.Str2Num(room_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        // Cleared first whatever the response holds, so an error body or an empty
                        // page still leaves the next scroll free to load.
                        isLoadingMore = false;
                        try {
                            ResponseBody responseBody = jsonObjectResponse.errorBody();
                            JsonObject responseObj = jsonObjectResponse.body();
                            if (responseObj != null) {
                                // Rows are read from the rankings array inside the response's data
                                // object.
                                JsonArray rankings = responseObj.get("data").getAsJsonObject().get("rankings").getAsJsonArray();
                                // A fresh load empties the shared list before the new rows are
                                // added; a load-more keeps the rows already shown.
                                if (!loadMore) {
                                    rankBeans.clear();
                                }
                                if (rankTop.equals("wealth")) {
                                    List<WealthRankBean> wealthRankBeans = new ArrayList<>();
                                    for (JsonElement rankbeans : rankings) {
                                        wealthRankBean = new Gson().fromJson(rankbeans, WealthRankBean.class);
                                        wealthRankBeans.add(wealthRankBean);
                                        rankBeans.add(wealthRankBean);
                                    }
                                    // Only the first page of the wealth total ranking is passed
                                    // on. The list holds every parsed row, including the three
                                    // later moved to the podium.
                                    if (rankBottom.equals("total") && !loadMore) {
                                        if (shareListener != null) {
                                            shareListener.showDataToContribution(wealthRankBeans);
                                        }
                                    }
                                } else {
                                    for (JsonElement rankbeans : rankings) {
                                        charmRankBean = new Gson().fromJson(rankbeans, CharmRankBean.class);
                                        rankBeans.add(charmRankBean);
                                    }
                                }

                                // An empty page marks the end. Example: with 45 entries, offsets 0
                                // and 20 return 20 rows each, offset 40 returns 5, and offset 45
                                // returns none, which sets isCanload to false.
                                if (rankings.size() == 0) {
                                    isCanload = false;
                                }

                                // 无礼物的显示
                                if (rankBeans.size() == 0) {
                                    noGiftImg.setVisibility(View.VISIBLE);
                                    noGift.setVisibility(View.VISIBLE);
                                } else {
                                    noGiftImg.setVisibility(View.INVISIBLE);
                                    noGift.setVisibility(View.INVISIBLE);
                                }

                                // Fresh load: the podium is cleared, the first three rows go into
                                // rankLevelBeans and the rest return to rankBeans. Example: 20
                                // rows send indexes 0 to 2 to the podium and the 17 rows from
                                // index 3 onward to the list.
                                if (!loadMore) {
                                    clearTopUiData();
                                    rankLevelBeans.clear();
                                    if (rankBeans.size() > 0) {
                                        List<Object> rankTemps = new ArrayList<>();
                                        rankTemps.clear();
                                        for (int i = 0; i < rankBeans.size(); i++) {
                                            if (i >= 3) {
                                                rankTemps.add(rankBeans.get(i));
                                            } else {
                                                rankLevelBeans.add(rankBeans.get(i));
                                            }
                                        }
                                        // clear and addAll are used instead of assigning a new
                                        // list, because the adapter holds this list instance.
                                        rankBeans.clear();
                                        rankBeans.addAll(rankTemps);
                                        // topPosition picks the bean type showRankLevel accepts,
                                        // and rankTop picks the type that was parsed, so the tab
                                        // handlers set the pair together. The charm tab, for
                                        // example, sets 0 and charm, which gives CharmRankBean
                                        // rows for case 0.
                                        showRankLevel(topPosition, rankLevelBeans);
                                    }
                                }
                                roomRankAdapter.notifyDataSetChanged();
                            } else if (responseBody != null) {
                                // The error body is turned into a message by HttPErrorUtils.
                                // Reading it with string() can throw IOException, which the catch
                                // below only prints.
                                MyToastUtil.showMyToast(ContributionActivity.this, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                            } else {
                                // No body and no error body: a generic network error toast is
                                // shown and the list is left as it was.
                                MyToastUtil.showMyToast(ContributionActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared so a later scroll can try the same offset again; isCanload is
                        // left unchanged.
                        isLoadingMore = false;
                        MyToastUtil.showMyToast(ContributionActivity.this, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void showCacheRank() {
        rankBeans.clear();
        String cacheStr = CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom + "_" + room_id);
        if (EmptyUtils.isNotEmpty(cacheStr)) {
            if (rankTop.equals("wealth")) {
                List<WealthRankBean> wealthRankBeans = new Gson().fromJson(cacheStr, new TypeToken<List<WealthRankBean>>() {
                }.getType());
                rankBeans.addAll(wealthRankBeans);
            } else if (rankTop.equals("charm")) {
                List<CharmRankBean> charmRankBeans = new Gson().fromJson(cacheStr, new TypeToken<List<CharmRankBean>>() {
                }.getType());
                rankBeans.addAll(charmRankBeans);
            }
            if (rankBeans.size() > 0) {
                noGiftImg.setVisibility(View.GONE);
                noGift.setVisibility(View.GONE);
                roomRankAdapter.notifyDataSetChanged();
            } else {
                noGiftImg.setVisibility(View.VISIBLE);
                noGift.setVisibility(View.VISIBLE);
            }
            roomRankAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Blanks all three podium slots: text, ids, gender icons and level backgrounds are removed and
     * avatars go back to the default. Slots a short page does not fill therefore do not keep the
     * previous tab's users.
     */
    private void clearTopUiData() {
        Log.e("1", "清理数据");
        rankFirstName.setText("");
        rankSecondName.setText("");
        rankThreeName.setText("");
        rankFirstSign.setText("");
        rankSecondSign.setText("");
        rankThreeSign.setText("");
        rankFirstValue.setText("");
        rankSecondValue.setText("");
        rankThreeValue.setText("");
        firstRankId = "";
        secondRankId = "";
        threeRankId = "";
        GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.ic_default_avatar, firstHeadImg);
        GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.ic_default_avatar, secondHeadImg);
        GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.ic_default_avatar, threeHeadImg);
        rankFirstName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rankSecondName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rankThreeName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rankFirstSign.setBackgroundResource(0);
        rankSecondSign.setBackgroundResource(0);
        rankThreeSign.setBackgroundResource(0);
    }

    /**
     * 前3
     */
    private void showRankLevel(int topPosition, List<Object> listData) {
        if (listData == null && listData.size() < 0) return;
        switch (topPosition) {
            case 0:
                // Each filled slot gets the avatar, the id for taps, the name with a gender icon,
                // the charm class image in the sign view, and the score with a gender heart icon.
                if (listData.size() > 0 && listData.get(0) instanceof CharmRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((CharmRankBean) listData.get(0)).getAvatar(), firstHeadImg);
                    firstRankId = "" + ((CharmRankBean) listData.get(0)).getId();
                    rankFirstName.setText(((CharmRankBean) listData.get(0)).getName());
                    withGenderShowIcon(rankFirstName, ((CharmRankBean) listData.get(0)).getGender());
                    GlideUtils.getGlideUtils().glideLoadToCharm(((CharmRankBean) listData.get(0)).getProfile().getCurrent_charm_class(), rankFirstSign);
                    rankFirstValue.setText(String.valueOf(((CharmRankBean) listData.get(0)).getScore()));
                    withGenderShowLoveIcon(rankFirstValue, ((CharmRankBean) listData.get(0)).getGender());
                }
                if (listData.size() > 1 && listData.get(1) instanceof CharmRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((CharmRankBean) listData.get(1)).getAvatar(), secondHeadImg);
                    secondRankId = "" + ((CharmRankBean) listData.get(1)).getId();
                    rankSecondName.setText(((CharmRankBean) listData.get(1)).getName());
                    withGenderShowIcon(rankSecondName, ((CharmRankBean) listData.get(1)).getGender());
                    GlideUtils.getGlideUtils().glideLoadToCharm(((CharmRankBean) listData.get(1)).getProfile().getCurrent_charm_class(), rankSecondSign);
                    rankSecondValue.setText(String.valueOf(((CharmRankBean) listData.get(1)).getScore()));
                    withGenderShowLoveIcon(rankSecondValue, ((CharmRankBean) listData.get(1)).getGender());
                }
                if (listData.size() > 2 && listData.get(2) instanceof CharmRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((CharmRankBean) listData.get(2)).getAvatar(), threeHeadImg);
                    threeRankId = "" + ((CharmRankBean) listData.get(2)).getId();
                    rankThreeName.setText(((CharmRankBean) listData.get(2)).getName());
                    withGenderShowIcon(rankThreeName, ((CharmRankBean) listData.get(2)).getGender());
                    GlideUtils.getGlideUtils().glideLoadToCharm(((CharmRankBean) listData.get(2)).getProfile().getCurrent_charm_class(), rankThreeSign);
                    rankThreeValue.setText(String.valueOf(((CharmRankBean) listData.get(2)).getScore()));
                    withGenderShowLoveIcon(rankThreeValue, ((CharmRankBean) listData.get(2)).getGender());
                }
                break;
            case 1:
                // Same layout as the charm case, but the sign view shows the wealth class instead.
                if (listData.size() > 0 && listData.get(0) instanceof WealthRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((WealthRankBean) listData.get(0)).getAvatar(), firstHeadImg);
                    firstRankId = "" + ((WealthRankBean) listData.get(0)).getId();
                    rankFirstName.setText(((WealthRankBean) listData.get(0)).getName());
                    withGenderShowIcon(rankFirstName, ((WealthRankBean) listData.get(0)).getGender());
                    GlideUtils.getGlideUtils().glideLoadToWealth(((WealthRankBean) listData.get(0)).getProfile().getCurrent_wealth_class(), rankFirstSign);
                    rankFirstValue.setText(String.valueOf(((WealthRankBean) listData.get(0)).getScore()));
                    withGenderShowLoveIcon(rankFirstValue, ((WealthRankBean) listData.get(0)).getGender());
                }
                if (listData.size() > 1 && listData.get(1) instanceof WealthRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((WealthRankBean) listData.get(1)).getAvatar(), secondHeadImg);
                    secondRankId = "" + ((WealthRankBean) listData.get(1)).getId();
                    rankSecondName.setText(((WealthRankBean) listData.get(1)).getName());
                    withGenderShowIcon(rankSecondName, ((WealthRankBean) listData.get(1)).getGender());
                    GlideUtils.getGlideUtils().glideLoadToWealth(((WealthRankBean) listData.get(1)).getProfile().getCurrent_wealth_class(), rankSecondSign);
                    rankSecondValue.setText(String.valueOf(((WealthRankBean) listData.get(1)).getScore()));
                    withGenderShowLoveIcon(rankSecondValue, ((WealthRankBean) listData.get(1)).getGender());
                }
                if (listData.size() > 2 && listData.get(2) instanceof WealthRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((WealthRankBean) listData.get(2)).getAvatar(), threeHeadImg);
                    threeRankId = "" + ((WealthRankBean) listData.get(2)).getId();
                    rankThreeName.setText(((WealthRankBean) listData.get(2)).getName());
                    withGenderShowIcon(rankThreeName, ((WealthRankBean) listData.get(2)).getGender());
                    GlideUtils.getGlideUtils().glideLoadToWealth(((WealthRankBean) listData.get(2)).getProfile().getCurrent_wealth_class(), rankThreeSign);
                    rankThreeValue.setText(String.valueOf(((WealthRankBean) listData.get(2)).getScore()));
                    withGenderShowLoveIcon(rankThreeValue, ((WealthRankBean) listData.get(2)).getGender());
                }
                break;
            // Room entries use getOwner as the tap id. They show no gender icon, level image or
            // heart, so the name's icons are removed.
            case 3:
                if (listData.size() > 0 && listData.get(0) instanceof RoomRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((RoomRankBean) listData.get(0)).getAvatar(), firstHeadImg);
                    firstRankId = "" + ((RoomRankBean) listData.get(0)).getOwner();
                    rankFirstName.setText(((RoomRankBean) listData.get(0)).getName());
                    rankFirstName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankFirstValue.setText(String.valueOf(((RoomRankBean) listData.get(0)).getScore()));
                }

                if (listData.size() > 1 && listData.get(1) instanceof RoomRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((RoomRankBean) listData.get(1)).getAvatar(), secondHeadImg);
                    secondRankId = "" + ((RoomRankBean) listData.get(1)).getOwner();
                    rankSecondName.setText(((RoomRankBean) listData.get(1)).getName());
                    rankSecondName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankSecondValue.setText(String.valueOf(((RoomRankBean) listData.get(1)).getScore()));
                }
                if (listData.size() > 2 && listData.get(2) instanceof RoomRankBean) {
                    GlideUtils.getGlideUtils().glideLoadToImg(context, ((RoomRankBean) listData.get(2)).getAvatar(), threeHeadImg);
                    threeRankId = "" + ((RoomRankBean) listData.get(2)).getOwner();
                    rankThreeName.setText(((RoomRankBean) listData.get(2)).getName());
                    rankThreeName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankThreeValue.setText(String.valueOf(((RoomRankBean) listData.get(2)).getScore()));
                }

                break;
        }
        // The click handlers are installed again after each fill, replacing earlier ones. They
        // read the id fields when tapped, not when installed.
        rankLevelListener();
    }

    /**
     * Only F gives the girl icon; any other value gives the boy icon. The icon is placed after the
     * text and replaces all of the view's compound drawables.
     */
    private void withGenderShowIcon(TextView textView, String gender) {
        if (gender.equals("F")) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_girl), null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_boy), null);
        }
    }

    /**
     * Same rule as withGenderShowIcon, but the heart icon is placed before the score text.
     */
    private void withGenderShowLoveIcon(TextView textView, String gender) {
        if (gender.equals("F")) {
            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_girl_love), null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_boy_love), null, null, null);
        }
    }


    /**
     * Each head image parses its stored id with Integer.parseInt at tap time and passes it to
     * show_mic_info, which ends the screen with that user. An empty id means the slot is unfilled
     * and the tap does nothing.
     */
    private void rankLevelListener() {
        firstHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null && !TextUtils.isEmpty(firstRankId)) {
                    shareListener.show_mic_info(Integer.parseInt(firstRankId));
                }
            }
        });

        secondHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null && !TextUtils.isEmpty(secondRankId)) {
                    shareListener.show_mic_info(Integer.parseInt(secondRankId));
                }
            }
        });

        threeHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null && !TextUtils.isEmpty(threeRankId)) {
                    shareListener.show_mic_info(Integer.parseInt(threeRankId));
                }
            }
        });

    }


    /**
     * Runs once from initData and only when a saved user bean exists. It makes the bar visible
     * whatever tab is selected; later tab changes leave visibility to shouBottomLayout.
     */
    private void showUserInfoLayout() {
        if (EmptyUtils.isNotEmpty(userBean)) {
            rank_bottom.setVisibility(View.VISIBLE);
            GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), userImg);
            userName.setText(userBean.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed before super.onDestroy, so no queued response reaches
        // onNext and touches this activity's views afterwards.
        compositeDisposable.clear();
        super.onDestroy();
    }

}
