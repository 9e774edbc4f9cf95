/*
 * Shows a popup, 70% of the display height, that lists one room's gift ranking, fetched from the
 * server 20 rows at a time. The nested Builder inflates the layout and owns all state: the chosen
 * top tab (wealth or charm), the chosen period tab (day, week or total), the page index and the
 * paging flags. It sends one request when it is constructed, and showAtLocation sends a fresh
 * page-0 load after the popup appears. Tab clicks reset paging and reload, and stopping a scroll
 * at the last row appends the next page. Replies arrive on the main thread and fill one list that
 * backs RoomRankAdapter; a sequence number drops replies from superseded requests. Row taps and
 * dismissal go to the caller through ShareListener.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.RoomRankAdapter;
import com.belmevex.mould.live.bean.CharmRankBean;
import com.belmevex.mould.live.bean.RoomRankBean;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Thin wrapper around one PopupWindow. Every piece of ranking state lives in the Builder kept in
 * mBuilder, which the dismiss listener and showAtLocation reach through.
 */
public class ContributionPopupWindow {
    /**
     * The dismiss lambda reads mBuilder.shareListener at the moment of dismissal, so a listener
     * set on the Builder after build() still receives shareCancel.
     */
    private Builder mBuilder;
    private PopupWindow mPopupWindow;

    /**
     * The content view is the layout inflated by the Builder, so the views the Builder found and
     * filled are the ones the popup shows.
     */
    private ContributionPopupWindow(Builder builder) {
        mBuilder = builder;
        View mContentView = builder.mPopupLayout;
        // Width fills the parent and height is 70% of the display height, truncated by the int
        // cast. For example, a display height of 2400 gives (int) 1680.0 = 1680. The last argument
        // makes the window focusable from the start.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (BaseUtils.getDisplayHeight() * 0.7), true);
        mPopupWindow.setContentView(mContentView);
        // 设置弹窗外可点击
        mPopupWindow.setOutsideTouchable(true);
        // 设置弹窗可聚焦
        mPopupWindow.setFocusable(true);
        // 设置弹窗显示、退出时的动画
       mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 允许弹窗超出屏幕范围
        mPopupWindow.setClippingEnabled(false);
        // 设置背景色
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow calls this listener on every dismissal, whether it comes from dismiss(), a
        // touch outside or the back key. shareCancel therefore reports any close.
        mPopupWindow.setOnDismissListener(() -> {
            if (null != mBuilder.shareListener) {
                mBuilder.shareListener.shareCancel();
            }
        });
        mPopupWindow.update();
    }
    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // The isShowing check makes dismiss() a no-op when the popup is already closed or was
        // never shown.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 在parent上的指定位置显示
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The Builder constructor already sent a page-0 request. This refresh increments
        // requestSeq, so if the earlier reply arrives later it is ignored. Each time the popup is
        // shown again, paging restarts from page 0.
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        //加载数据
        mBuilder.getRankListRefresh();
    }
    /**
     * All fields are read and written on the main thread: from click and scroll callbacks, and
     * from network replies delivered through AndroidSchedulers.mainThread().
     */
    public static class Builder{
        /**
         * Created once in initData and handed to RoomRankAdapter. After that it is only cleared or
         * added to in place, followed by notifyDataSetChanged, so the adapter and this code keep
         * working on the same list object.
         */
        private List<Object> rankBeans;

        private Context context;
        private View mPopupLayout;
//        页面上的的控件
        private TextView charmRank,wealthRank,dayRank,allRank,weekRank;
        private TextView rankFirstName,rankSecondName,rankThreeName;
        private TextView rankFirstSign,rankSecondSign,rankThreeSign;
        private TextView wealthRankLine,charmRankLine;
        /**
         * Sent to the API after conversion by BaseUtils.Str2Num, and used as part of the cache key
         * in showCacheRank.
         */
        private String room_id;
        private ListView rankList;
        private TextView rankFirstValue,rankSecondValue,rankThreeValue;
        private ImageView firstHeadImg,secondHeadImg,threeHeadImg;
        private ImageView noGiftImg;
        private TextView noGift;
//        数据的加载相关
        private int page=0;
        /**
         * True only for scroll-triggered loads. getRankList captures it per request to decide
         * between appending rows and replacing them.
         */
        private boolean loadMore=false;
        /**
         * Cleared when a page returns fewer than 20 rows, and set back to true by initTopRank,
         * initBottom and getRankListRefresh.
         */
        private boolean isCanload=true;
        /**
         * Incremented for every request; only the reply to the latest request is applied.
         */
        private int requestSeq=0;
        /**
         * Only the scroll-triggered load checks this flag. Tab switches and refreshes send a
         * request anyway and make the pending reply stale through requestSeq.
         */
        private boolean isLoading=false;
        private RoomRankAdapter roomRankAdapter;

        //        加载数据需要的参数
        private String rankTop="wealth";
        /**
         * One of "day", "week" or "total", chosen by initBottom and sent as the ranking period.
         */
        private String rankBottom="day";
        /**
         * User ids of the three top slots, stored as strings. An empty or null value means the
         * slot has no user, and the head-image click handler skips it.
         */
        private String firstRankId,secondRankId,threeRankId;
        private  int topPosition=1;
        private WealthRankBean wealthRankBean;
        private CharmRankBean charmRankBean;
        private long lastTime=0;
        /**
         * Views are looked up first because initData and initEvent use them. initData sends the
         * first request right away with the defaults "wealth" and "day".
         */
        public Builder(Context context,String room_id) {
            this.context = context;
            this.room_id=room_id;
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.room_rank_layout, null, true);
            charmRank=mPopupLayout.findViewById(R.id.charmRank);
            wealthRank=mPopupLayout.findViewById(R.id.wealthRank);
            dayRank=mPopupLayout.findViewById(R.id.dayRank);
            allRank=mPopupLayout.findViewById(R.id.allRank);
            weekRank=mPopupLayout.findViewById(R.id.weekRank);
            rankList=mPopupLayout.findViewById(R.id.rankList);
            noGiftImg=mPopupLayout.findViewById(R.id.noGiftImg);
            noGift=mPopupLayout.findViewById(R.id.noGift);
            wealthRankLine=mPopupLayout.findViewById(R.id.wealthRankLine);
            charmRankLine=mPopupLayout.findViewById(R.id.charmRankLine);
            firstHeadImg=mPopupLayout.findViewById(R.id.first_headImg);
            secondHeadImg=mPopupLayout.findViewById(R.id.second_headImg);
            threeHeadImg=mPopupLayout.findViewById(R.id.three_headImg);
            rankFirstName=mPopupLayout.findViewById(R.id.rank_first_name);
            rankSecondName=mPopupLayout.findViewById(R.id.rank_second_name);
            rankThreeName=mPopupLayout.findViewById(R.id.rank_three_name);
            rankFirstValue=mPopupLayout.findViewById(R.id.rank_first_value);
            rankSecondValue=mPopupLayout.findViewById(R.id.rank_second_value);
            rankThreeValue=mPopupLayout.findViewById(R.id.rank_three_value);
            initData();
            initEvent();
        }

        /**
         * The adapter and its item listener are set up before the first request, so the reply has
         * a list and an adapter to fill.
         */
        private void initData() {
            rankBeans=new ArrayList<>();
            //设置排行榜的数据
            roomRankAdapter=new RoomRankAdapter(context,rankBeans);
            rankList.setAdapter(roomRankAdapter);
            roomRankAdapter.setOnClickListener(onRankItemClickListener);
            //加载数据
            loadMore=false;
            getRankList();
        }

        /**
         * Top tabs map charm to 1 and wealth to 2 for initTopRank. The period tabs map day, week
         * and all to 1, 2 and 3 for initBottom.
         */
        private void initEvent() {
            charmRank.setOnClickListener(view -> {
                initTopRank(1);
                topPosition=0;
            });
            wealthRank.setOnClickListener(view -> {
                initTopRank(2);
                topPosition=1;
            });
            dayRank.setOnClickListener(view -> {
                initBottom(1);
            });
            weekRank.setOnClickListener(view -> {
                initBottom(2);

            });
            allRank.setOnClickListener(view -> {
                initBottom(3);
            });
            ListViewScrollListener();

        }
        //滚动相关事件
        private void ListViewScrollListener() {
            rankList.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Becomes true once the list reports any items. On an empty list,
                // getLastVisiblePosition() is -1 and getCount() - 1 is also -1, so without this
                // flag the end-of-list check would match and keep requesting pages.
                boolean isSlidingToLast = false;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //静止时恢复图片加载
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (context != null) {
                            Glide.with(context).resumeRequests();
                        }
                        //bottom就是当前滚动到底部，应该从网络获取数据
                        if (view.getLastVisiblePosition() == (view.getCount() - 1) && isSlidingToLast && isCanload && !isLoading) {
                            // page is increased before getRankList runs, because the request reads
                            // page when it is built.
                            page = page + 1;
                            loadMore = true;
                            getRankList();
                        }
                    } else {
                        if (context != null) {
                            Glide.with(context).pauseRequests();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // onScroll sets isSlidingToLast for onScrollStateChanged to read.
                    if (totalItemCount > 0) {
                        isSlidingToLast = true;
                    } else {
                        isSlidingToLast = false;

                    }
                }
            });
        }
        //切换顶部的榜单类型
        private void initTopRank(int postion) {
            page=0;
            isCanload=true;
            loadMore=false;
            switch (postion){
                case 1:
                    rankTop="charm";
                    charmRankLine.setVisibility(View.VISIBLE);
                    wealthRankLine.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    rankTop="wealth";
                    charmRankLine.setVisibility(View.INVISIBLE);
                    wealthRankLine.setVisibility(View.VISIBLE);
                    break;
            }
            //加载数据
            getRankList();
        }
        /**
         * All three period tabs are reset to black text with no background, and then only the
         * selected one is highlighted, so exactly one tab looks selected after a valid postion.
         * Choosing 3 sends "total", the only period whose first wealth page is passed to
         * showDataToContribution.
         */
        private void initBottom(int postion) {
            page=0;
            isCanload=true;
            loadMore=false;
            dayRank.setTextColor(context.getResources().getColor(R.color.black));
            weekRank.setTextColor(context.getResources().getColor(R.color.black));
            allRank.setTextColor(context.getResources().getColor(R.color.black));
            dayRank.setBackground(null);
            weekRank.setBackground(null);
            allRank.setBackground(null);
            switch (postion){
                case 1:
                    rankBottom="day";
                    dayRank.setTextColor(context.getResources().getColor(R.color.white));
                    dayRank.setBackground(context.getResources().getDrawable(R.drawable.border_room_rank_top_item_bg));
                    break;
                case 2:
                    rankBottom="week";
                    weekRank.setTextColor(context.getResources().getColor(R.color.white));
                    weekRank.setBackground(context.getResources().getDrawable(R.drawable.border_room_rank_top_item_bg));
                    break;
                case 3:
                    rankBottom="total";
                    allRank.setTextColor(context.getResources().getColor(R.color.white));
                    allRank.setBackground(context.getResources().getDrawable(R.drawable.border_room_rank_top_item_bg));
                    break;
            }
            //加载数据
            getRankList();
        }
        private ShareListener shareListener;
        /**
         * Returns this so calls can be chained. The listener is read only when an event happens,
         * so it can also be set after build().
         */
        public Builder setShareListener(ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }
        /**
         * The first ranking request is already in flight from the Builder constructor. The
         * returned popup loads again when it is shown.
         */
        public ContributionPopupWindow build() {
            return new ContributionPopupWindow(this);
        }
        /**
         * shareCancel runs on any dismissal. show_mic_info receives a user id from a tapped row.
         * showDataToContribution receives the rows of the first page of the wealth/total ranking.
         */
        public interface ShareListener {
            void shareCancel();
            void show_mic_info(int uid);
            void showDataToContribution(List<WealthRankBean> rankListBeans);
        }
        /**
         * Starts again from page 0 as a replacing load and allows further pages again.
         */
        private void getRankListRefresh(){
            loadMore=false;
            isCanload=true;
            page=0;
            getRankList();
        }
        private void getRankList() {
            // Each call takes a new sequence number. Replies compare against requestSeq, so only
            // the newest request's reply changes the list or the flags.
            final int seq = ++requestSeq;
            // Tab fields, and loadMore, can change before the reply arrives. Copying them here
            // lets the reply be handled according to the request that produced it.
            final String reqTop = rankTop;
            final String reqBottom = rankBottom;
            final boolean more = loadMore;
            isLoading = true;

            // The token saved under ACCESS_TOKEN is sent as a Bearer header, followed by the
            // ranking type, the period, offset page * 20 and limit 20. For example, page 3 asks
            // for rows 60 to 79. Work runs on the io scheduler and results come back on the main
            // thread, so the callbacks can update views directly.
            APIRequest.getRequestInterface().getRankList("Bearer "
                    +PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),rankTop,rankBottom,
                    page * 20,20,BaseUtils.Str2Num(room_id)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(Response<JsonObject> data) {
                            // A stale reply returns before clearing isLoading, which stays true
                            // until the newest request finishes.
                            if (seq != requestSeq) {
                                return;
                            }
                            isLoading = false;
                            try {
                                // Retrofit fills body() for successful status codes and
                                // errorBody() otherwise, so at most one of the two is non-null.
                                ResponseBody errorBody = data.errorBody();
                                JsonObject body = data.body();
                                JsonArray rankings;
                                if (body != null) {
                                    // The reply is read as data.rankings; whether rows become
                                    // WealthRankBean or CharmRankBean is decided by rankTop as it
                                    // stood when the request was sent.
                                    rankings = body.get("data").getAsJsonObject().get("rankings").getAsJsonArray();
                                    // A refresh or tab load replaces the rows; a scroll load
                                    // appends to them.
                                    if (!more) {
                                        rankBeans.clear();
                                    }
                                    // Any value other than "wealth" is parsed as CharmRankBean
                                    // rows.
                                    if (reqTop.equals("wealth")) {
                                        List<WealthRankBean> rankListBeans = new ArrayList<>();
                                        for (JsonElement item : rankings) {
                                            wealthRankBean = new Gson().fromJson(item, WealthRankBean.class);
                                            rankListBeans.add(wealthRankBean);
                                            rankBeans.add(wealthRankBean);
                                        }
                                        // Only a first page of the wealth/total ranking reaches
                                        // the listener. It receives the rows of this reply only,
                                        // in a separate list, not the adapter's list.
                                        if (reqBottom.equals("total") && !more){
                                            if (shareListener!=null){
                                                //跟新送出礼物的列表
                                                shareListener.showDataToContribution(rankListBeans);
                                            }
                                        }
                                    } else {
                                        for (JsonElement item : rankings) {
                                            charmRankBean = new Gson().fromJson(item, CharmRankBean.class);
                                            rankBeans.add(charmRankBean);
                                        }
                                    }
                                    //如果小于默认的20 就不要加载下一页
                                    if (rankings.size()<20){
                                        isCanload=false;
                                    }
                                    // The empty-state views depend on the whole list, not on this
                                    // reply, so an empty appended page leaves the rows already
                                    // shown in place.
                                    if (rankBeans.size() == 0) {
                                        noGiftImg.setVisibility(View.VISIBLE);
                                        noGift.setVisibility(View.VISIBLE);
                                    }else {
                                        noGiftImg.setVisibility(View.INVISIBLE);
                                        noGift.setVisibility(View.INVISIBLE);
                                    }
                                    roomRankAdapter.notifyDataSetChanged();
                                } else if (errorBody != null) {
                                    //访问接口错误
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stale failures are ignored in the same way as stale replies.
                            if (seq != requestSeq) {
                                return;
                            }
                            isLoading = false;
                            // A failed first page clears the rows from the previous tab and shows
                            // the empty state. A failed scroll load keeps the rows already shown.
                            if (!more) {
                                rankBeans.clear();
                                noGiftImg.setVisibility(View.VISIBLE);
                                noGift.setVisibility(View.VISIBLE);
                                roomRankAdapter.notifyDataSetChanged();
                            }
                            MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
        /**
         * Cached rows are stored under the key rankTop + "_" + rankBottom + "_" + room_id, and
         * parsed as a JSON list of the bean type that matches rankTop.
         */
        private void showCacheRank(){
            rankBeans.clear();
            // 读取缓存
            String mAsString = CacheUtils.getCacheUtils().getPerferenceStr(rankTop + "_" + rankBottom + "_" + room_id);
            // When nothing is cached under the key, the list is left cleared and the views are not
            // updated.
            if (EmptyUtils.isNotEmpty(mAsString)){
                if (rankTop.equals("wealth")) {
                    rankBeans.addAll(new Gson().fromJson(mAsString,new TypeToken<List<WealthRankBean>>() {
                    }.getType()));
                } else if (rankTop.equals("charm")) {
                    rankBeans.addAll(new Gson().fromJson(mAsString,new TypeToken<List<CharmRankBean>>() {
                    }.getType()));
                }
                if (rankBeans.size() > 0){
                    noGiftImg.setVisibility(View.GONE);
                    noGift.setVisibility(View.GONE);
                    roomRankAdapter.notifyDataSetChanged();
                }else{
                    noGiftImg.setVisibility(View.VISIBLE);
                    noGift.setVisibility(View.VISIBLE);
                }
                roomRankAdapter.notifyDataSetChanged();
            }
        }
        //清除顶部的数据显示
        private void clearTopUiData() {
            Log.e("1","清理数据");
            rankFirstName.setText("");
            rankSecondName.setText("");
            rankThreeName.setText("");
            rankFirstSign.setText("");
            rankSecondSign.setText("");
            rankThreeSign.setText("");
            rankFirstValue.setText("");
            rankSecondValue.setText("");
            rankThreeValue.setText("");
            firstRankId="";
            secondRankId="";
            threeRankId="";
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
        /*
         * 显示排行榜的前三名
         * index 0 为魅力  1为财富   3为房间
         * */
        private void showRankLevel(int postion, List<Object> rankBeans) {
            if (rankBeans==null||rankBeans.size()<0){
                return;
            }
            switch (postion){
                case 0:
                    if (rankBeans.size()>0&&rankBeans.get(0)instanceof CharmRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((CharmRankBean)rankBeans.get(0)).getAvatar(), firstHeadImg);
                        firstRankId=""+((CharmRankBean)rankBeans.get(0)).getId();
                        rankFirstName.setText(((CharmRankBean)rankBeans.get(0)).getName());
                        withGenderShowIcon(rankFirstName,((CharmRankBean)rankBeans.get(0)).getGender());
                        GlideUtils.getGlideUtils().glideLoadToCharm(((CharmRankBean)rankBeans.get(0)).getProfile().getCurrent_charm_class(),rankFirstSign);
                        rankFirstValue.setText(String.valueOf(((CharmRankBean)rankBeans.get(0)).getScore()));

                    }
                    if (rankBeans.size()>1&&rankBeans.get(1)instanceof CharmRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((CharmRankBean)rankBeans.get(1)).getAvatar(), secondHeadImg);
                        secondRankId=""+((CharmRankBean)rankBeans.get(1)).getId();
                        rankSecondName.setText(((CharmRankBean)rankBeans.get(1)).getName());
                        withGenderShowIcon(rankSecondName,((CharmRankBean)rankBeans.get(1)).getGender());
                        GlideUtils.getGlideUtils().glideLoadToCharm(((CharmRankBean)rankBeans.get(1)).getProfile().getCurrent_charm_class(),rankSecondSign);
                        rankSecondValue.setText(String.valueOf(((CharmRankBean)rankBeans.get(1)).getScore()));
                    }
                    if (rankBeans.size()>2&&rankBeans.get(2)instanceof CharmRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((CharmRankBean)rankBeans.get(2)).getAvatar(), threeHeadImg);
                        threeRankId=""+((CharmRankBean)rankBeans.get(2)).getId();
                        rankThreeName.setText(((CharmRankBean)rankBeans.get(2)).getName());
                        withGenderShowIcon(rankThreeName,((CharmRankBean)rankBeans.get(2)).getGender());
                        GlideUtils.getGlideUtils().glideLoadToCharm(((CharmRankBean)rankBeans.get(2)).getProfile().getCurrent_charm_class(),rankThreeSign);
                        rankThreeValue.setText(String.valueOf(((CharmRankBean)rankBeans.get(2)).getScore()));
                    }
                    break;
                case 1:
                    if (rankBeans.size()>0&&rankBeans.get(0)instanceof WealthRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((WealthRankBean)rankBeans.get(0)).getAvatar(), firstHeadImg);
                        firstRankId=""+((WealthRankBean)rankBeans.get(0)).getId();
                        rankFirstName.setText(((WealthRankBean)rankBeans.get(0)).getName());
                        withGenderShowIcon(rankFirstName,((WealthRankBean)rankBeans.get(0)).getGender());
                        GlideUtils.getGlideUtils().glideLoadToWealth(((WealthRankBean)rankBeans.get(0)).getProfile().getCurrent_wealth_class(),rankFirstSign);
                        rankFirstValue.setText(String.valueOf(((WealthRankBean)rankBeans.get(0)).getScore()));

                    }
                    if (rankBeans.size()>1&&rankBeans.get(1)instanceof WealthRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((WealthRankBean)rankBeans.get(1)).getAvatar(), secondHeadImg);
                        secondRankId=""+((WealthRankBean)rankBeans.get(1)).getId();
                        rankSecondName.setText(((WealthRankBean)rankBeans.get(1)).getName());
                        withGenderShowIcon(rankSecondName,((WealthRankBean)rankBeans.get(1)).getGender());
                        GlideUtils.getGlideUtils().glideLoadToWealth(((WealthRankBean)rankBeans.get(1)).getProfile().getCurrent_wealth_class(),rankSecondSign);
                        rankSecondValue.setText(String.valueOf(((WealthRankBean)rankBeans.get(1)).getScore()));
                    }
                    if (rankBeans.size()>2&&rankBeans.get(2)instanceof WealthRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((WealthRankBean)rankBeans.get(2)).getAvatar(), threeHeadImg);
                        threeRankId=""+((WealthRankBean)rankBeans.get(2)).getId();
                        rankThreeName.setText(((WealthRankBean)rankBeans.get(2)).getName());
                        withGenderShowIcon(rankThreeName,((WealthRankBean)rankBeans.get(2)).getGender());
                        GlideUtils.getGlideUtils().glideLoadToWealth(((WealthRankBean)rankBeans.get(2)).getProfile().getCurrent_wealth_class(),rankThreeSign);
                        rankThreeValue.setText(String.valueOf(((WealthRankBean)rankBeans.get(2)).getScore()));
                    }
                    break;
                case 3:
                    // Room rows use getOwner() as the id for the click handler and show no gender
                    // icon.
                    if (rankBeans.size()>0&&rankBeans.get(0)instanceof RoomRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((RoomRankBean)rankBeans.get(0)).getAvatar(), firstHeadImg);
                        firstRankId=""+((RoomRankBean)rankBeans.get(0)).getOwner();
                        rankFirstName.setText(((RoomRankBean)rankBeans.get(0)).getName());
                        rankFirstName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rankFirstValue.setText(String.valueOf(((RoomRankBean)rankBeans.get(0)).getScore()));
                    }
                    if (rankBeans.size()>1&&rankBeans.get(1)instanceof RoomRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((RoomRankBean)rankBeans.get(1)).getAvatar(), secondHeadImg);
                        secondRankId=""+((RoomRankBean)rankBeans.get(1)).getOwner();
                        rankSecondName.setText(((RoomRankBean)rankBeans.get(1)).getName());
                        rankSecondName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rankSecondValue.setText(String.valueOf(((RoomRankBean)rankBeans.get(1)).getScore()));
                    }
                    if (rankBeans.size()>2&&rankBeans.get(2)instanceof RoomRankBean){
                        GlideUtils.getGlideUtils().glideLoadToImg(context, ((RoomRankBean)rankBeans.get(2)).getAvatar(), threeHeadImg);
                        threeRankId=""+((RoomRankBean)rankBeans.get(2)).getOwner();
                        rankThreeName.setText(((RoomRankBean)rankBeans.get(2)).getName());
                        rankThreeName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rankThreeValue.setText(String.valueOf(((RoomRankBean)rankBeans.get(2)).getScore()));
                    }
                    break;
            }
            // Listeners are attached after the ids are set. They read the id fields at click time,
            // so a later refill changes the target without attaching new listeners.
            rankLevelListener();
        }
        /**
         * Only the exact string "F" selects the girl icon; every other value selects the boy icon.
         * gender must be non-null, because equals is called on it.
         */
        private void withGenderShowIcon(TextView textView,String gender){
            if (gender.equals("F")){
                textView.setCompoundDrawablesWithIntrinsicBounds(null,null, context.getResources().getDrawable(R.drawable.icon_girl), null);
            }else{
                textView.setCompoundDrawablesWithIntrinsicBounds(null,null, context.getResources().getDrawable(R.drawable.icon_boy), null);
            }

        }
        //相关事件的处理
        private RoomRankAdapter.OnRankItemClickListener onRankItemClickListener=new RoomRankAdapter.OnRankItemClickListener() {
            @Override
            public void onclick(int uid) {
                    if (shareListener!=null){
                        shareListener.show_mic_info(uid);
                    }
            }
        };
        /*
        * 顶部用户的点击事件
        * */
        private void rankLevelListener(){
            // Each head image is ignored while its id is empty. Otherwise the id string is parsed
            // to an int and sent to show_mic_info.
            firstHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener !=null &&!TextUtils.isEmpty(firstRankId)){
                        shareListener.show_mic_info(Integer.parseInt(firstRankId));
                    }
                }
            });
            secondHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener !=null &&!TextUtils.isEmpty(secondRankId)){
                        shareListener.show_mic_info(Integer.parseInt(secondRankId));
                    }
                }
            });
            threeHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener !=null&&!TextUtils.isEmpty(threeRankId)){
                        shareListener.show_mic_info(Integer.parseInt(threeRankId));
                    }
                }
            });
        }
    }
}
