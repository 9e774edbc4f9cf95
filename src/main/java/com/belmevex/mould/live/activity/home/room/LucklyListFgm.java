/*
 * Shows a paged ranking list inside a pull-to-refresh RecyclerView. On view creation it requests
 * page 0 and fills the list from cached JSON, so rows appear before the reply arrives. Each reply
 * either replaces (page 0) or extends the shared rankBeans list, is written back to the cache and
 * is redrawn through showRank. Pull-to-refresh resets paging and stopping at the bottom asks for
 * the next page; both go through getRankList, which drops calls that come within five seconds of
 * the previous one. A user profile is also fetched and stored in preferences.
 */
package com.belmevex.mould.live.activity.home.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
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
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LucklyListFgm extends Fragment {

    @BindView(R.id.noGift)
    TextView noGift;
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.rankList)
    RecyclerView rankList;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;

    /**
     * The hosting activity, taken in onCreateView and used for the adapter, the layout manager and
     * intents.
     */
    private Context context;
    private UserBean userBean;
    /**
     * rankTop and rankBottom are both request parameters and cache keys; with these values the
     * keys are "lucky_day" for the list and "lucky_day_rank" for the summary object.
     */
    private String rankTop = "lucky";
    private String rankBottom = "day";
    private boolean loadMore = false;
    /**
     * Gates loading the next page: it turns false when a next page is requested and turns true
     * again only when a reply carries at least 100 rows.
     */
    private boolean isCanload = true;
    /**
     * Zero-based page index; requests send page * 100 as the offset, so page 2 starts at row 200.
     */
    private int page = 0;
    /**
     * Set in onDestroy so replies that arrive later are ignored instead of touching the list and
     * views.
     */
    private boolean isDestory = false;
    /**
     * Time in milliseconds of the last getRankList attempt, whether it ran or was throttled; 0
     * lets the next call through.
     */
    private long lastTime = 0;
    private RankAdapter rankAdapter;

    private Unbinder unbinder;

    /**
     * One list shared by the adapter, the cache code and the network replies; after init it is
     * changed in place rather than reassigned.
     */
    private List<Object> rankBeans;
    private RoomRankBean roomRankBean;
    private WealthRankBean wealthRankBean;
    private CharmRankBean charmRankBean;
    private RankBean rankBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_luckly_list_fgm,
                container, false);

        // Binding must happen before init, which uses rankList and swipeLy straight away.
        unbinder = ButterKnife.bind(this, view);

        context = getActivity();

        init();

        // The request started in init is answered through the main thread after this method
        // returns, so the cached rows show first and the reply then replaces them.
        showCacheRank();

        return view;
    }

    private void init() {
        rankBeans = new ArrayList<>();
        // The adapter wraps rankBeans itself, so later clear and add calls only need
        // notifyDataSetChanged.
        rankAdapter = new RankAdapter(context, rankBeans);
        rankAdapter.setOnClickListener(onClickListener);
        rankList.setAdapter(rankAdapter);

        initTopRank();

        getuserInfo();
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context, GridLayoutManager.VERTICAL, GridLayoutManager.VERTICAL, false);

        rankList.setLayoutManager(manager);

        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        // A pull starts over from page 0 and reopens paging; if the previous attempt was under
        // five seconds ago, getRankList only stops the spinner.
        swipeLy.setOnRefreshListener(() -> {
            page = 0;
            isCanload = true;
            loadMore = false;
            getRankList(rankTop, rankBottom);
        });

        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //手指松开，RecyclerView 处于静止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops at the bottom, page advances only while isCanload is
                    // true. getRankList then uses it as the offset, past its throttle, and
                    // isCanload stays false until a full page arrives.
                    if(!recyclerView.canScrollVertically(1)){
                        if(isCanload){
                            isCanload = false;
                            page = page + 1;
                            lastTime = 0;
                            getRankList(rankTop, rankBottom);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });

    }

    /**
     * Stops the pull-to-refresh spinner if it is showing; it is called on replies, on errors and
     * on throttled calls so the spinner does not stay on.
     */
    private void refresh() {
        if (EmptyUtils.isNotEmpty(swipeLy)) {
            if (swipeLy.isRefreshing()) {
                swipeLy.setRefreshing(false);
            }
        }
    }

    private void getuserInfo() {

        // Sends the saved access token as a Bearer value together with the saved user id; the
        // reply is handled on the main thread.
        APIRequest.getRequestInterface()
                .getUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                        , PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> userFansFollow) {

                        try {
                            ResponseBody errorBody = userFansFollow.errorBody();
                            JsonObject body = userFansFollow.body();
                            // A body means success: its "data" object becomes the UserBean and is
                            // saved as JSON under "USERINFO". Otherwise the error body, if
                            // present, is turned into a toast, and if neither is present a generic
                            // network error toast is shown.
                            if (null != body) {
                                JsonObject jsonObject = body.getAsJsonObject("data");
                                userBean = new Gson().fromJson(jsonObject, UserBean.class);
                                PreferencesUtils.getInstance().savePreferencesStr("USERINFO", new Gson().toJson(userBean, UserBean.class));

                            }else if(null != errorBody) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private RankAdapter.OnRankItemClickListener onClickListener  = new RankAdapter.OnRankItemClickListener() {
        @Override
        public void onclick(int id) {
            // A tap opens the user detail screen only when the ranking type is "room", passing the
            // tapped id as the "userId" extra; for other types it does nothing.
            if(rankTop.equals("room")){
                startActivity(new Intent(context, UserDetailActivity.class)
                        .putExtra("userId", id)
                );
            }
        }
    };

    private void showCacheRank(){

        rankBeans.clear();
        // rankStr holds the cached list and oneRank the cached summary object, both written by
        // getRankList under the same keys.
        String rankStr = CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom);
        String oneRank = CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom +"_rank");

        if(EmptyUtils.isNotEmpty(rankStr)){
            // Only a "room" list is decoded from the cache, as RoomRankBean rows; for any other
            // type the list stays empty until a reply arrives.
            if("room".equals(rankTop)){
                rankBeans.addAll((Collection) new Gson().fromJson(rankStr, new TypeToken<List<RoomRankBean>>(){}.getType()));
            }
        }

        if(EmptyUtils.isNotEmpty(oneRank)){
            rankBean = new Gson().fromJson(oneRank, RankBean.class);
        }
        showRank();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing is paired: it starts in onResume and ends in onPause, both under
        // the name "RankActivity".
        MobclickAgent.onPageEnd("RankActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RankActivity");
    }

    private void getRankList(String rankTop, String rankBottom) {

        Date date = new Date(System.currentTimeMillis());

        // A call within five seconds of the previous attempt only stops the spinner and moves
        // lastTime forward. For example, after a call at 10000 ms, one at 13000 ms is blocked and
        // sets lastTime to 13000, so one at 17000 ms is blocked too.
        if(date.getTime() - lastTime < 5*1000) {
            lastTime = date.getTime();
            refresh();
            return;
        }

        lastTime = date.getTime();

        // Fetches up to 100 rows starting at offset page * 100.
        APIRequest.getRequestInterface()
                .getRankList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                    , rankTop
                    , rankBottom
                    , page * 100
                    , 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JSONObject>>() {
                    @Override
                    public void onNext(Response<JSONObject> userFansFollow) {
                        // Replies that land after onDestroy are dropped, because the views have
                        // been unbound by then.
                        if(isDestory) return;
                        try {
                            refresh();

                            ResponseBody errorBody = userFansFollow.errorBody();
                            JSONObject body = userFansFollow.body();
                            if (null != body) {

                                Object object = body.get("data");

                                // Page 0 replaces the list; later pages are appended.
                                if(page == 0){
                                    rankBeans.clear();
                                }
                                // A plain array in "data" is read as LuckyRankBean rows; a full
                                // page of 100 keeps paging open, while 60 rows would close it.
                                if(object instanceof ArrayList){
                                    List<Object> list = (List<Object>) object;
                                    isCanload = list.size() >= 100;
                                    for(Object obj:list){
                                        JSONObject jsonObject = new JSONObject((Map)obj);
                                        rankBeans.add(JSONObject.toJavaObject(jsonObject, LuckyRankBean.class));
                                    }

                                }else{
                                    // Otherwise "data" is an object: it is kept whole as the
                                    // RankBean summary and cached under the "_rank" key, and its
                                    // "rankings" array supplies the rows.
                                    JSONObject jsonObject = new JSONObject((Map)body.get("data"));
                                    rankBean = JSONObject.toJavaObject(jsonObject, RankBean.class);

                                    CacheUtils.getCacheUtils().savePerferenceStr(rankTop + "_" + rankBottom +"_rank", new Gson().toJson(rankBean));

                                    JSONArray jsonArray= jsonObject.getJSONArray("rankings");
                                    isCanload = jsonArray.size() >= 100;
                                    for(Object obj:jsonArray){
                                        JSONObject rankJson = new JSONObject((Map)obj);
                                        // The row type follows rankTop: "room" and "wealth" get
                                        // their own beans, and any other value is read as
                                        // CharmRankBean. The bean fields hold only the last row.
                                        if("room".equals(rankTop)){
                                            roomRankBean = JSONObject.toJavaObject(rankJson, RoomRankBean.class);
                                            rankBeans.add(roomRankBean);
                                        }else if("wealth".equals(rankTop)){
                                            wealthRankBean = JSONObject.toJavaObject(rankJson, WealthRankBean.class);
                                            rankBeans.add(wealthRankBean);
                                        }else{
                                            charmRankBean = JSONObject.toJavaObject(rankJson, CharmRankBean.class);
                                            rankBeans.add(charmRankBean);
                                        }

                                    }
                                }

                                // The whole accumulated list, earlier pages included, is cached so
                                // showCacheRank can restore it the next time the view is created.
                                CacheUtils.getCacheUtils().savePerferenceStr(rankTop + "_" + rankBottom,
                                        new Gson().toJson(rankBeans));

                                showRank();
                            }
                            else if(null != errorBody) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the empty-state text and image when there are no rows and hides them as INVISIBLE,
     * keeping their space, otherwise. The null checks cover calls made after unbind has cleared
     * the views.
     */
    private void showRank(){
        if(rankBeans.size() == 0){
            if(null != noGift) noGift.setVisibility(View.VISIBLE);
            if(null != noGiftImg)noGiftImg.setVisibility(View.VISIBLE);
        }else{
            if(null != noGift) noGift.setVisibility(View.INVISIBLE);
            if(null != noGiftImg) noGiftImg.setVisibility(View.INVISIBLE);
        }
        rankAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before unbinding so any reply still in flight sees it and returns early.
        isDestory = true;
        unbinder.unbind();
    }

    /**
     * Resets paging to page 0 and requests the first page; lastTime is still 0 here, so the
     * throttle lets the request through.
     */
    private void initTopRank(){

        refresh();
        page = 0;
        isCanload = true;
        loadMore = false;
        getRankList(rankTop, rankBottom);
    }

}
