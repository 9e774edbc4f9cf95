/*
 * Shows a full-screen popup where the user smashes gold (0) or rainbow (1) eggs, and lets them
 * browse the prize pool, win records, help text and a luck ranking. Builder does all the work: its
 * constructor inflates the layout, binds the views, wires the listeners and starts a ranking
 * request, and EggPopupWindow only wraps the inflated layout in a PopupWindow. A smash goes from
 * SmashCountView's start callback through startSmashEgg, which checks the balance shown in
 * endGold, to a signed gold or diamond request. The reply lowers that balance locally through
 * updateGold and drives the SmashGoldEggView animation. Showing the popup calls resetData and
 * closing it calls reset. The state these share is the balance text with its "CREDIT_BALANCE"
 * preference copy, the run counters eggNum and isFirstInto, and the current egg choice in
 * nowEggPosition and hammer_type.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.AwardPoolAdapter;
import com.belmevex.mould.live.adapter.RoomLuckyRankAdapter;
import com.belmevex.mould.live.adapter.WinRecordAdapter;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.AwardPoolBean;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.bean.WinRecordBean;
import com.belmevex.mould.live.interfaceCallback.SmashCallBack;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.retrofit.RequestInterface;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.ToastUtils;
import com.belmevex.mould.live.view.MyMarqueeTextView;
import com.belmevex.mould.live.view.SmashCountView;
import com.belmevex.mould.live.view.SmashGoldEggView;
import com.belmevex.mould.live.view.WrapContentLinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Pairs one PopupWindow with the Builder that created it; the show, dismiss and query methods here
 * forward to the popup, and the builder is reset on the way in and out.
 */
public class EggPopupWindow {


    /**
     * The builder's inflated layout becomes the content of a focusable popup that fills the
     * window, so views and listeners bound in the Builder constructor stay live for this window.
     */
    private EggPopupWindow(Builder builder) {
        this.mBuilder = builder;
        View contentView = builder.mPopupLayout;
        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(contentView);//显示的布局，还可以通过设置一个View
        mPopupWindow.setOutsideTouchable(true);//点击外部消失
        mPopupWindow.setFocusable(true); //设置可以获取集点
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); //背景透明
        //动画效果的处理
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Every dismissal, whether from an outside touch, the back key or dismiss(), reports
        // cancel to the host and resets the builder, but only when a ShareListener was set. With
        // no listener, the builder keeps its panel and overlay state until the next
        // showAtLocation.
        mPopupWindow.setOnDismissListener(() -> {
            if (mBuilder.shareListener != null) {
                mBuilder.shareListener.cancel();
                mBuilder.reset();
            }
        });
        mPopupWindow.update();
    }

    /**
     * Kept so that showing and dismissing can reset the builder's panels, gift overlay and run
     * counters.
     */
    private Builder mBuilder;

    public void setLucky(ConcurrentLinkedQueue<Object> luckyList){

    }

    private PopupWindow mPopupWindow;


    /**
     * @param eggPosition view 定位的对象，比如显示在view下方
     * @param index       当前蛋的类型，0金蛋,1彩虹蛋
     */
    public void showAtLocation(View eggPosition, int gravity, int xoff, int yoff, int index) {
        // The window is shown first and resetData runs after it. resetData refreshes the balance,
        // which may come from the two-minute cache, and applies the egg skin for index, so a
        // rainbow index shows the rainbow egg at price 100.
        mPopupWindow.showAtLocation(eggPosition, gravity, xoff, yoff);
        mBuilder.resetData(index);

    }

    /**
     * Does nothing when the popup is not showing. reset runs before dismiss, and the dismiss
     * listener then runs reset again together with cancel when a listener is set, so the next show
     * starts on the plain egg screen.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            this.mBuilder.reset();
            mPopupWindow.dismiss();
        }
    }

    /**
     * Owns every view, list, adapter and counter of the egg screen. The constructor must run on
     * the main thread because it inflates and binds views, and it already fires the ranking
     * request. build only wraps the layout, so each Builder should back a single popup.
     */
    public static class Builder {

        //中奖记录分页
        private int winPage = 0;
        /**
         * Page size for win records, and also the threshold that ends paging: a reply holding
         * fewer than 20 records clears winRecordCanLoad.
         */
        private int winCount = 20;

        public void buyhammr_result(AccountBean accountBean) {
        }

        /**
         * Host callbacks. Within this class only pay_layout is called (from the pay button) and
         * cancel (from the close buttons and from dismissal); the other three methods are never
         * invoked here.
         */
        public interface ShareListener {
            void pay_layout();

            void fill_in();

            void enter_ranking();

            void cancel();

            void buy_hammer(AccountBean balance, int payCount);
        }

        /**
         * Records which win-record tab is selected, "time" or "value". The winRecord button
         * reapplies it to the adapter, so reopening the panel keeps the last chosen tab.
         */
        private String chonseWinRecord = "time";
        private ImageView eggLayout;
        private ImageView functionIv;
        private ConstraintLayout eggLayoutBg;
        private TextView endGold;

        /**
         * When true, the next win-record reply is appended to the list instead of replacing it.
         * Scroll paging sets it, while the tab buttons and the winRecord button clear it.
         */
        private boolean winRecordLoadMore = false;
        /**
         * Cleared by a short page, which stops scroll paging until a tab or the winRecord button
         * sets it back to true.
         */
        private boolean winRecordCanLoad = true;
        /**
         * Selects the smash request in startSmashEgg and the unit price in onStartNum: 0 means
         * gold at 20 per smash, and any other value means diamond at 100.
         */
        private int nowEggPosition = 0;//0金蛋,1彩虹蛋
        /**
         * Either "gold" or "diamond", and used to filter the prize-pool and win-record requests.
         * Both showEggByType and the pool tabs write it, so switching the pool tab also changes
         * which win records load.
         */
        private String hammer_type = "gold";
        private int hammer_price = 20;
        /**
         * Number of smash replies received in the current run. It is passed to moreEggNUm while an
         * animation is paused, and it returns to 0 when a panel opens, the egg changes, the
         * overlay closes or an animation ends.
         */
        private int eggNum = 0;//1次,2次,3次,4次


        private MyMarqueeTextView luckyTextTv;
        private ConstraintLayout smashSvgLayout;
        private ConstraintLayout luckyRankLayout;
        private TextView functionTitleTv;
        private RecyclerView luckyRankRv;
        private ImageView functionCloseIv;
        private ConstraintLayout functionBgIv;
        private TextView eggRainbowTitle;
        private TextView eggGoldenTitle;
        private ImageView smashEggTip;
        private TextView tipDetail;
        private ConstraintLayout smashWinRecord;
        private TextView goldEggTv;
        private TextView goldEggLineTv;
        private TextView rainbowEggTv;
        private TextView rainbowEggLineTv;
        private RecyclerView awardPoolListView;
        private ConstraintLayout smashAwardPool;

        private ListView winRecordListView;
        private TextView choseLeftBg;
        private TextView choseRightBg;
        private TextView eggTypePrice;
        /**
         * Ranking page used as the offset page * 100 with a page size of 100. The luckyRank button
         * resets it to 0.
         */
        private int page = 0;
        private boolean loadMore = false;
        private boolean isCanload = true;
        /**
         * Created in the constructor with the gift overlay and its close button. It plays the
         * smash animation and shows the won gifts inside showGiftLayout.
         */
        private SmashGoldEggView imageView;
        private AwardPoolAdapter awardPoolAdapter;
        private WinRecordAdapter winRecordAdapter;
        private RoomLuckyRankAdapter luckyRankAdapter;
        /**
         * Has exactly one slot. Index 0 holds the latest prize list or null, and the constructor
         * adds that null slot so the later set(0, ...) calls in reset and in the replies cannot go
         * out of range.
         */
        private List<List<SmashGiftBean>> smashGiftBeans;
        private List<AwardPoolBean> awardPoolBeans;
        private List<WinRecordBean> winRecordBeans;
        private List<LuckyRankBean> rankBeans;
        private TextView eggRuleTv;
        private SmashCountView smashCountView;
        private Context context;
        private TextView smashGoldEggPay;
        private View mPopupLayout;
        private ConstraintLayout showGiftLayout;
        private ImageView showGiftClose;
        private ImageView closeSmashEgg;
        private Builder.ShareListener shareListener;
        private String room_id;

        private ConstraintLayout smashEggLayout;

        private ConstraintLayout eggView;
        private ImageView winRecord;
        private ImageView awardPool;
        private ImageView luckyRank;


        private ScrollView tipTop;
        /**
         * Time of the last accepted ranking request. Any getRankList call within 5000 ms of it is
         * dropped.
         */
        private long lastTime = 0;
        /**
         * Time of the last balance fetch. Within 120000 ms of it, getSmashCount shows the cached
         * preference value without a network call.
         */
        private long lastSmashTime = 0;

        /**
         * True at the start of a run. The first smash start clears the gift overlay and sets this
         * to false, so later smashes in the same run keep the overlay content. It is also passed
         * to showGiftView.
         */
        private boolean isFirstInto = true;


        /**
         * The order of steps matters here. initData has to run first because it creates the lists
         * and adapters that initRecycler attaches, and the smashGiftBeans list filled at the slot
         * step below. The ranking reply arrives later on the main thread, after every view here is
         * bound.
         */
        public Builder(Context context, String room_id) {
            Log.e("EggPopupWindow", "Builder");
            this.context = context;
            this.room_id = room_id;
            this.initData();
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.smash_egg_layout, null, true);
            closeSmashEgg = mPopupLayout.findViewById(R.id.closeSmashEgg);
            winRecordListView = mPopupLayout.findViewById(R.id.winRecordListView);
            choseRightBg = mPopupLayout.findViewById(R.id.choseRightBg);
            choseLeftBg = mPopupLayout.findViewById(R.id.choseLeftBg);
            smashWinRecord = mPopupLayout.findViewById(R.id.smashWinRecord);
            awardPoolListView = mPopupLayout.findViewById(R.id.awardPoolListView);
            smashAwardPool = mPopupLayout.findViewById(R.id.smashAwardPool);
            tipTop = mPopupLayout.findViewById(R.id.tipTop);
            luckyRankLayout = mPopupLayout.findViewById(R.id.luckyRankLayout);
            luckyRankRv = mPopupLayout.findViewById(R.id.luckyRankRv);
            smashGoldEggPay = mPopupLayout.findViewById(R.id.smashGoldEggPay);
            endGold = mPopupLayout.findViewById(R.id.endGold);
            smashCountView = mPopupLayout.findViewById(R.id.smashCountView);
            eggRuleTv = mPopupLayout.findViewById(R.id.eggRuleTv);
            smashEggLayout = mPopupLayout.findViewById(R.id.smashEggLayout);
            eggLayoutBg = mPopupLayout.findViewById(R.id.eggLayoutBg);
            eggLayout = mPopupLayout.findViewById(R.id.eggLayout);
            eggView = mPopupLayout.findViewById(R.id.egg_view);
            smashEggTip = mPopupLayout.findViewById(R.id.smashEggTip);
            winRecord = mPopupLayout.findViewById(R.id.winRecord);
            awardPool = mPopupLayout.findViewById(R.id.awardPool);
            luckyRank = mPopupLayout.findViewById(R.id.luckyRank);
            showGiftLayout = mPopupLayout.findViewById(R.id.showGiftLayout);
            showGiftClose = mPopupLayout.findViewById(R.id.showGiftClose);
            functionBgIv = mPopupLayout.findViewById(R.id.functionBgIv);
            functionCloseIv = mPopupLayout.findViewById(R.id.functionCloseIv);
            functionTitleTv = mPopupLayout.findViewById(R.id.functionTitleTv);
            eggGoldenTitle = mPopupLayout.findViewById(R.id.eggGoldenTitle);
            eggRainbowTitle = mPopupLayout.findViewById(R.id.eggRainbowTitle);
            eggTypePrice = mPopupLayout.findViewById(R.id.eggTypePrice);
            goldEggTv = mPopupLayout.findViewById(R.id.goldEggTv);
            goldEggLineTv = mPopupLayout.findViewById(R.id.goldEggLineTv);
            rainbowEggTv = mPopupLayout.findViewById(R.id.rainbowEggTv);
            rainbowEggLineTv = mPopupLayout.findViewById(R.id.rainbowEggLineTv);
            luckyTextTv = mPopupLayout.findViewById(R.id.luckyTextTv);
            functionIv = mPopupLayout.findViewById(R.id.functionIv);
            smashSvgLayout = mPopupLayout.findViewById(R.id.smashSvgLayout);
            // The callback is attached before the view joins smashSvgLayout. smashCallBack is a
            // field initialiser, so it is already non-null when the constructor body runs.
            imageView = new SmashGoldEggView(MyApplication.getInstance().getApplicationContext(),showGiftLayout,showGiftClose);
            imageView.setSmashCallBack(smashCallBack);
            smashSvgLayout.addView(imageView);
            functionTitleTv.setTypeface(MyApplication.getInstance().getNoticeTypeFace());
            // Reserves slot 0 of smashGiftBeans for the prize list of the latest smash.
            smashGiftBeans.add(null);
            tipDetail = mPopupLayout.findViewById(R.id.tipDetail);
            // Html.fromHtml turns the font tags into coloured spans inside the rule text.
            eggRuleTv.setText(Html.fromHtml("连砸<font color='#FF9547'>中大奖</font>机会更高哦，最高<font color='#FF9547'>52000钻</font>！"));
            initRecycler();
            initEvent();
            smashCountView.setOnStartListener(new SmashCountView.onStartListener() {
                @Override
                public void onStartNum(int num,TextView goldCount) {
                    // The price is num times 20 for gold or times 100 for rainbow, computed as a
                    // double. It is turned into a string, passed through BaseUtils.trimZero and
                    // parsed as an int, so trimZero must return a plain integer string. For
                    // example, 3 gold smashes give 3.0 × 20.0 = 60.0 before the trim.
                    int payCount = Integer.valueOf(BaseUtils.trimZero(nowEggPosition ==1?String.valueOf(Double.valueOf(num)*Double.valueOf(100)):String.valueOf(Double.valueOf(num)*Double.valueOf(20))));
                        // The balance check happens inside startSmashEgg. The overlay is cleared
                        // afterwards either way, but only on the first start of a run.
                        startSmashEgg(payCount);
                        checkIsFirstIntoAndShow();
                }
            });
            // Lays the prize pool out as a 4-column vertical grid. The adapter was already set in
            // initRecycler.
            awardPoolListView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        }

        /**
         * Clears the gift overlay only on the first smash start of a run and then marks the run as
         * started. Later calls return early until reset, showEggByType, initShowLaoyut or the
         * overlay close button sets isFirstInto back to true.
         */
        private void checkIsFirstIntoAndShow() {
            if (!isFirstInto) {
                return;
            }
            showGiftLayout.setVisibility(View.GONE);
            showGiftLayout.removeAllViews();
            isFirstInto = false;

        }

        private void initRecycler() {
            // Win records page in on scroll. Image loading pauses while the list moves, and the
            // next page loads when scrolling stops at the last row of a non-empty list while
            // paging is still allowed.
            winRecordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                boolean isSlidingToLast = false;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        Glide.with(context).resumeRequests();
                        // With 20 rows loaded, the last visible position is 19, which equals count
                        // - 1. winPage then becomes 1 and the request starts at offset 20.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            //停止滑动并且滑动到底部时加载下一页
                            if (isSlidingToLast) {
                                if (winRecordCanLoad) {
                                    winPage++;
                                    winRecordLoadMore = true;
                                    showWinRecord();
                                }
                            }
                        }
                    } else {
                        //滑动列表的时候停止加载图片，这样能达到更流畅的目的
                        Glide.with(context).pauseRequests();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The count must be above zero because an empty list reports a last visible
                    // position of -1, which equals count - 1 = -1 and would otherwise request page
                    // 1 with nothing loaded.
                    isSlidingToLast = totalItemCount > 0;
                }
            });
            WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, RecyclerView.VERTICAL, false);
            luckyRankRv.setLayoutManager(manager);

            luckyRankRv.setAdapter(luckyRankAdapter);
            awardPoolListView.setAdapter(awardPoolAdapter);
            winRecordListView.setAdapter(winRecordAdapter);
            // Starts on the "time" view, which matches the default value of chonseWinRecord.
            winRecordAdapter.setType("time");
        }

        /**
         * The adapters keep references to these exact lists, so later code clears and refills them
         * in place and never reassigns them. The ranking request passes the 5 s throttle here
         * because lastTime starts at 0.
         */
        private void initData() {
            winRecordBeans = new ArrayList<>();
            smashGiftBeans = new ArrayList<>();
            awardPoolBeans = new ArrayList<>();
            rankBeans = new ArrayList<>();
            awardPoolAdapter = new AwardPoolAdapter(context, awardPoolBeans);
            winRecordAdapter = new WinRecordAdapter(context, winRecordBeans);
            luckyRankAdapter = new RoomLuckyRankAdapter(context, rankBeans);
            getRankList("lucky", "day");

        }

        private void initEvent() {
            // Buying more balance is left to the host. The popup stays open, and the balance shown
            // changes only through the next getSmashCount or smash reply.
            smashGoldEggPay.setOnClickListener(v -> {
                if (this.shareListener != null) {
                    this.shareListener.pay_layout();
                }
            });
            // When the gift overlay is showing, the close button only dismisses it, starts a fresh
            // run and reloads the egg image. When the overlay is hidden, the same button asks the
            // host to cancel.
            closeSmashEgg.setOnClickListener(v -> {
                if (showGiftLayout.getVisibility() == View.VISIBLE) {
                    isFirstInto = true;
                    showGiftLayout.setVisibility(View.GONE);
                    showGiftLayout.removeAllViews();
                    eggNum = 0;
                    // isFirstInto was set to true just before, so instantiateItem passes true to
                    // showGiftView.
                    instantiateItem();
                } else {
                    if (this.shareListener != null) {
                        this.shareListener.cancel();
                    }
                }
            });
            // Acts as the back control of the panel frame; see closeSmashEgg.
            functionCloseIv.setOnClickListener(v -> closeSmashEgg());
            // Selects the "time" tab and restarts paging from page 0, so the reply replaces the
            // list instead of adding to it.
            choseLeftBg.setOnClickListener(v -> {
                choseLeftBg.setBackgroundResource(R.drawable.ic_smash_winrecord_sel);
                choseRightBg.setBackground(null);
                winPage = 0;
                winRecordCanLoad = true;
                winRecordLoadMore = false;
                chonseWinRecord = "time";
                winRecordAdapter.setType("time");
                showWinRecord();
            });
            // Same as the left tab, but it selects the "value" view.
            choseRightBg.setOnClickListener(v -> {
                choseLeftBg.setBackground(null);
                choseRightBg.setBackgroundResource(R.drawable.ic_smash_winrecord_sel);
                winPage = 0;
                winRecordCanLoad = true;
                winRecordLoadMore = false;
                chonseWinRecord = "value";
                winRecordAdapter.setType("value");
                showWinRecord();
            });
            // The pool request uses the current hammer_type, which is the egg shown or the pool
            // tab chosen last.
            awardPool.setOnClickListener(v -> {
                initShowLaoyut("award");
                showAwardPool();
            });

            // Paging restarts and the last chosen tab is reapplied before fetching, so reopening
            // shows page 0 in the same order as before.
            winRecord.setOnClickListener(v -> {
                winPage = 0;
                winRecordLoadMore = false;
                winRecordCanLoad = true;
                initShowLaoyut("win_record");
                winRecordAdapter.setType(chonseWinRecord);
                showWinRecord();
            });

            // The help text is a string resource and is set again each time the panel opens.
            smashEggTip.setOnClickListener(v -> {
                initShowLaoyut("tip");
                tipDetail.setText(context.getString(R.string.activity_rules_detail));
            });
            // Resets the ranking paging and fetches again, but getRankList drops calls within 5 s
            // of the last one, so reopening quickly shows the list already loaded.
            luckyRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initShowLaoyut("lucky_rank");
                    page = 0;
                    isCanload = true;
                    loadMore = false;
                    getRankList("lucky", "day");
                }
            });

            // Switches the prize pool to gold; see showAwardPoolType.
            goldEggTv.setOnClickListener(v -> {
                showAwardPoolType("gold");
            });
            // Switches the prize pool to diamond.
            rainbowEggTv.setOnClickListener(v -> {
                showAwardPoolType("diamond");
            });

            // Switches the egg screen to gold; see showEggByType.
            eggGoldenTitle.setOnClickListener(v -> {
                showEggByType(0);
            });
            // Switches the egg screen to rainbow.
            eggRainbowTitle.setOnClickListener(v -> {
                showEggByType(1);
            });

        }


        /**
         * Both tabs are reset to white with no underline, and then the chosen one is highlighted.
         * Any value other than "gold" counts as diamond. hammer_type is overwritten, which also
         * changes the win-record filter, and then the pool is fetched again.
         */
        private void showAwardPoolType(String poolType) {
            goldEggTv.setTextColor(context.getResources().getColor(R.color.white));
            rainbowEggTv.setTextColor(context.getResources().getColor(R.color.white));
            goldEggLineTv.setVisibility(View.GONE);
            rainbowEggLineTv.setVisibility(View.GONE);
            if (poolType.equals("gold")) {
                hammer_type = "gold";
                goldEggTv.setTextColor(context.getResources().getColor(R.color.color_00efff));
                goldEggLineTv.setVisibility(View.VISIBLE);
            } else {
                hammer_type = "diamond";
                rainbowEggTv.setTextColor(context.getResources().getColor(R.color.color_00efff));
                rainbowEggLineTv.setVisibility(View.VISIBLE);
            }
            showAwardPool();
        }

        /**
         * Applies the gold (0) or rainbow (1) skin to every button. Other values leave the
         * backgrounds unchanged but still pass eggType to smashCountView.
         */
        private void changeBgByEggType(int eggType) {
            //判断当前的位置显示不用的view
            if (eggType == 0) {
                eggGoldenTitle.setBackgroundResource(R.drawable.ic_btn_golden_egg_s);
                eggRainbowTitle.setBackgroundResource(R.drawable.ic_btn_rainbow_egg_s);
                awardPool.setBackgroundResource(R.drawable.ic_egg_awardool);
                winRecord.setBackgroundResource(R.drawable.ic_egg_winrecord);
                smashEggTip.setBackgroundResource(R.drawable.ic_egg_help);
                luckyRank.setBackgroundResource(R.drawable.ic_egg_lukcy_list);
                closeSmashEgg.setBackgroundResource(R.drawable.icon_egg_layout_close);
                eggLayout.setBackgroundResource(R.drawable.egg_pic_background);
                functionIv.setBackgroundResource(R.drawable.egg_pic_background);
                functionCloseIv.setBackgroundResource(R.drawable.icon_egg_layout_close);

            } else if (eggType == 1) {
                eggGoldenTitle.setBackgroundResource(R.drawable.ic_btn_diamond_egg_s);
                eggRainbowTitle.setBackgroundResource(R.drawable.ic_btn_diamond_rainbow_egg);
                awardPool.setBackgroundResource(R.drawable.ic_diamond_egg_awardool);
                winRecord.setBackgroundResource(R.drawable.ic_diamond_egg_winrecord);
                smashEggTip.setBackgroundResource(R.drawable.ic_diamond_egg_help);
                luckyRank.setBackgroundResource(R.drawable.ic_diamond_egg_lukcy_list);
                closeSmashEgg.setBackgroundResource(R.drawable.icon_diamond_egg_layout_close);
                eggLayout.setBackgroundResource(R.drawable.egg_diamond_pic_background);
                functionIv.setBackgroundResource(R.drawable.egg_diamond_pic_background);
                functionCloseIv.setBackgroundResource(R.drawable.icon_diamond_egg_layout_close);

            }
            smashCountView.setEggType(eggType);
        }

        /**
         * Back action for the panel frame. It restores the egg-screen controls, then hides the
         * first visible panel in the order help, prize pool, win records, lucky rank, and returns.
         * Only when no panel was visible does it ask the host to cancel.
         */
        private void closeSmashEgg() {
            closeSmashEgg.setVisibility(View.VISIBLE);
            eggLayoutBg.setVisibility(View.VISIBLE);
            functionBgIv.setVisibility(View.GONE);
            functionCloseIv.setVisibility(View.GONE);
            functionTitleTv.setVisibility(View.GONE);
            winRecord.setVisibility(View.VISIBLE);
            awardPool.setVisibility(View.VISIBLE);
            smashEggTip.setVisibility(View.VISIBLE);
            if (tipTop.getVisibility() == View.VISIBLE) {
                tipTop.setVisibility(View.GONE);
                return;
            }
            if (smashAwardPool.getVisibility() == View.VISIBLE) {
                smashAwardPool.setVisibility(View.GONE);
                return;
            }
            if (smashWinRecord.getVisibility() == View.VISIBLE) {
                smashWinRecord.setVisibility(View.GONE);
                return;
            }
            if (luckyRankLayout.getVisibility() == View.VISIBLE) {
                luckyRankLayout.setVisibility(View.GONE);
                return;
            }
            if (this.shareListener != null) {
                this.shareListener.cancel();
            }

        }

        /**
         * An empty panel shows the egg screen; any other value shows the function panel frame.
         * All panels are hidden first, and at most one is shown again by the switch.
         */
        private void initShowLaoyut(String panel) {
            // Any non-empty value, even one the switch below does not know, shows the panel frame.
            // An unknown value therefore shows the frame with an empty title and no panel.
            if(!TextUtils.isEmpty(panel)){
                eggLayoutBg.setVisibility(View.GONE);
                functionBgIv.setVisibility(View.VISIBLE);
                functionCloseIv.setVisibility(View.VISIBLE);
                functionTitleTv.setVisibility(View.VISIBLE);
            }else{
                eggLayoutBg.setVisibility(View.VISIBLE);
                functionBgIv.setVisibility(View.GONE);
                functionCloseIv.setVisibility(View.GONE);
                functionTitleTv.setVisibility(View.GONE);

            }

            // Every panel change also empties the gift overlay and starts a new run, so counters
            // and overlay from a smash run do not carry over to the next screen.
            smashWinRecord.setVisibility(View.GONE);
            smashAwardPool.setVisibility(View.GONE);
            luckyRankLayout.setVisibility(View.GONE);
            tipTop.setVisibility(View.GONE);
            functionTitleTv.setText("");
            showGiftLayout.setVisibility(View.GONE);
            showGiftLayout.removeAllViews();
            isFirstInto = true;
            eggNum = 0;
            switch (panel) {
                case "award":
                    //奖池：
                    smashAwardPool.setVisibility(View.VISIBLE);
                    functionTitleTv.setText("奖池");
                    break;
                case "win_record":
                    //中奖记录
                    smashWinRecord.setVisibility(View.VISIBLE);
                    functionTitleTv.setText("中奖记录");
                    break;
                case "tip":
                    //帮助
                    tipTop.setVisibility(View.VISIBLE);
                    functionTitleTv.setText("帮助");
                    break;
                case "lucky_rank":
                    //幸运榜
                    luckyRankLayout.setVisibility(View.VISIBLE);
                    functionTitleTv.setText("手气榜");
                    break;
            }

        }

        //获取余额，两分钟内直接显示本地保存的余额
        private void getSmashCount() {
            // The cache window is checked against the last fetch. For example, reopening 90 s
            // after a fetch shows the cached value, while reopening after 130 s calls the network.
            Date time = new Date(System.currentTimeMillis());
            if (time.getTime() - lastSmashTime < 120000) {
                int balance = PreferencesUtils.getInstance().getPreferenceInt("CREDIT_BALANCE");
                endGold.setText(String.valueOf(balance));
                return;
            }
            // The time is recorded before the request is sent, so a failed request also starts the
            // two-minute window, and the next opening within it shows the cached value.
            lastSmashTime = time.getTime();
            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JsonObject>> observable = requestInterface.getUserAccounts("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"));
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                            try {
                                // A reply with a body is a success. With no body, the error body
                                // is logged, and reading it with string() can throw the
                                // IOException caught below.
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {
                                    JsonObject data = jsonObject.getAsJsonObject("data");
                                    AccountBean accountBean = new Gson().fromJson(data, AccountBean.class);
                                    // The text and the preference are updated together because
                                    // startSmashEgg and updateGold read the balance from endGold's
                                    // text.
                                    endGold.setText(String.valueOf(accountBean.getCredit_balance()));
                                    PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE", accountBean.getCredit_balance());
                                } else if (error != null) {
                                    LogUtil.e("EggPopupWindow", HttPErrorUtils.getHttpErrorStr(((error.string()))));
                                    ToastUtils.ToastShow("网络连接错误");
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e("EggPopupWindow", e.toString());
                            ToastUtils.ToastShow("网络连接错误");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * The balance refresh is started first and runs asynchronously. nowEggPosition is assigned
         * before showEggByType, which sets it again for 0 and 1. Other values are stored as they
         * are but load no egg image.
         */
        private void resetData(int eggPosition) {
            Log.e("EggPopupWindow", "resetData==eggPosition" + eggPosition);
            getSmashCount();
            nowEggPosition = eggPosition;
            showEggByType(eggPosition);
        }

        /**
         * isFirstInto is set to true so that checkIsFirstIntoAndShow empties the overlay, which
         * sets it to false; initShowLaoyut("") then sets it back to true. num returns to 0, so the
         * ranking marquee starts from the first entry the next time it restarts.
         */
        private void reset() {
            Log.e("EggPopupWindow", "reset()");
            isFirstInto = true;
            checkIsFirstIntoAndShow();
            eggNum = 0;
            num = 0;
            smashGiftBeans.set(0, null);
            initShowLaoyut("");
        }


        /**
         * The overlay is cleared and a new run starts. For 0 and 1 the hammer type, price label
         * and position are set; any other value leaves them unchanged. Then the egg image loads
         * and the matching skin is applied.
         */
        private void showEggByType(int eggType) {

            isFirstInto = true;
            showGiftLayout.setVisibility(View.GONE);
            showGiftLayout.removeAllViews();
            eggNum = 0;
            if (eggType == 0) {
                hammer_type = "gold";
                eggTypePrice.setText("20");
                nowEggPosition = 0;
            } else if (eggType == 1) {
                hammer_type = "diamond";
                eggTypePrice.setText("100");
                nowEggPosition = 1;
            }
            instantiateItem();
            changeBgByEggType(eggType);
        }

        /**
         * The view gets the egg type and the drawable for gold or rainbow. isFirstInto tells
         * showGiftView whether a run is just beginning.
         */
        private void instantiateItem() {
            imageView.setEgg_type(nowEggPosition);
            switch (nowEggPosition) {
                case 0:
                    GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(R.drawable.egg_egg, imageView.getSvgaImageView());
                    break;
                case 1:
                    GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(R.drawable.egg_blue_egg, imageView.getSvgaImageView());
                    break;
            }
            imageView.showGiftView(isFirstInto,false);
        }

        //砸蛋动画回调
        private SmashCallBack smashCallBack = new SmashCallBack() {
            @Override
            public void onStartAnim(int position) {

            }

            @Override
            public void onEndAnim(int position,SmashGoldEggView smashGoldEggView) {
                Log.e("EggPopupWindow"," 砸金蛋 动画完成回调---");
                smashGoldEggView.setReset();
                eggNum = 0;
            }
        };

        /**
         * The listener is read each time an event happens, so it can be set before or after build.
         */
        public Builder setShareListener(Builder.ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        /**
         * The new popup shows this builder's inflated layout.
         */
        public EggPopupWindow build() {
            return new EggPopupWindow(this);
        }

        /**
         * Requests up to 100 prizes from offset 0 for the current hammer_type, with no paging. The
         * reply replaces the contents of awardPoolBeans in place and notifies the adapter.
         */
        private void showAwardPool() {
            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JsonObject>> observable = requestInterface.getSmashAwardPoolList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 100, hammer_type);
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        /**
                         * 请求成功
                         */
                        @Override
                        public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                            try {
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {
                                    JsonObject datas = jsonObject.get("data").getAsJsonObject();
                                    JsonArray prizes = datas.getAsJsonArray("prizes");
                                    // The list is cleared rather than replaced because the adapter
                                    // holds this same list instance.
                                    awardPoolBeans.clear();
                                    for (int i = 0; i < prizes.size(); i++) {
                                        AwardPoolBean awardPoolBean = new Gson().fromJson(prizes.get(i), AwardPoolBean.class);
                                        awardPoolBeans.add(awardPoolBean);
                                    }
                                    awardPoolAdapter.notifyDataSetChanged();
                                } else if (error != null) {
                                    LogUtil.e("EggPopupWindow", HttPErrorUtils.getHttpErrorStr(((error.string()))));
                                    ToastUtils.ToastShow("网络连接错误");
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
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
         * Requests winCount records starting at winPage * winCount for the current hammer_type.
         * winRecordLoadMore decides whether the reply replaces the list or is added to it.
         */
        private void showWinRecord() {
            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JsonObject>> observable = requestInterface.getWinRecordList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "time", winPage * winCount, winCount, hammer_type);
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        /**
                         * 请求成功
                         */
                        @Override
                        public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                            try {
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {
                                    JsonObject datas = jsonObject.get("data").getAsJsonObject();
                                    JsonArray data = datas.getAsJsonArray("get_lucky_logs");
                                    // Without load-more the list is cleared first, so opening a
                                    // panel or switching tabs shows only page 0.
                                    if (!winRecordLoadMore) {
                                        winRecordBeans.clear();
                                    }
                                    // A short page marks the end of the data. For example, 13
                                    // records against a page size of 20 stop further scroll loads.
                                    if (data.size() < winCount) {
                                        winRecordCanLoad = false;
                                    }
                                    for (int i = 0; i < data.size(); i++) {
                                        WinRecordBean winRecordBean = new Gson().fromJson(data.get(i), WinRecordBean.class);
                                        winRecordBeans.add(winRecordBean);
                                    }
                                    winRecordAdapter.notifyDataSetChanged();
                                } else if (error != null) {
                                    LogUtil.e("EggPopupWindow", HttPErrorUtils.getHttpErrorStr(((error.string()))));
                                    ToastUtils.ToastShow("网络连接错误");
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }


        //检查余额是否足够后发起砸蛋请求
        private void startSmashEgg(int paycount) {
            // The check uses the balance shown on screen, not a fresh server value. While that
            // text is empty, for example before the first balance arrives, nothing happens and no
            // message is shown.
            String gold = endGold.getText().toString();
            if(TextUtils.isEmpty(gold)){
                return;
            }
            Log.e("EggPopupWindow","startSmashEgg---smashCountView.getGoldCount()==="+paycount);
            // For example, 5 gold smashes cost 100, so a shown balance of 80 gives the low-balance
            // message and sends no request.
            if(paycount > Integer.valueOf(gold)){
                ToastUtils.ToastShow("钻石数量不足,请先充值");
                return;
            }
            Log.e("EggPopupWindow","startSmashEgg---nowEggPosition==="+nowEggPosition);
            // Position 0 sends the gold request, and any other position sends the diamond request.
            if(nowEggPosition == 0){
                postGetLucky(smashCountView.getCount());
            }else{
                postGetLuckyDiamond(smashCountView.getCount());
            }
        }

        /**
         * Sends a signed gold smash request. The count sent is read from smashCountView when the
         * call runs. The prizes in the reply lower the shown balance and start or extend the smash
         * animation.
         */
        private void postGetLucky(int num) {
            Log.e("EggPopupWindow", "postGetLucky====");
            //发送连砸请求
            Map<String, String> map = new TreeMap<String, String>();
            map.put("broadcast", String.valueOf(1));
            map.put("count", String.valueOf(smashCountView.getCount()));
            map.put("room_id", room_id);
            map.put("hammer_type", "gold");
            String sign = SignUtils.getSignStr(map);
            // The signature is added only after it is computed, so it is not part of its own
            // input.
            map.put("sign",sign);

            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JsonObject>> observable = requestInterface.postGetLucky("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map);
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                            try {
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {

                                    JsonObject data = jsonObject.getAsJsonObject("data");
                                    JsonArray prizes = data.getAsJsonArray("prizes");
                                    JsonObject account = data.getAsJsonObject("account");
                                    List<SmashGiftBean> beans = new ArrayList<>();
                                    JsonObject gift = new JsonObject();
                                    // Each prize becomes a SmashGiftBean in beans, and the list is
                                    // then stored in slot 0 of smashGiftBeans.
                                    for (JsonElement e : prizes) {
                                        JsonObject gift_info = new JsonObject();
                                        SmashGiftBean smashGiftBean = new Gson().fromJson(e, SmashGiftBean.class);
                                        beans.add(smashGiftBean);
                                        gift_info.addProperty("gift_id",smashGiftBean.getId());
                                        gift_info.addProperty("gift_count",smashGiftBean.getCount());
                                        gift.addProperty("gift", gift_info.toString());
                                    }
                                    smashGiftBeans.set(0, beans);
                                    //本地扣除砸蛋花费的余额
                                    Log.e("EggPopupWindow", "postGetLucky-----onNext------creditBalance===" + account.get("credit_balance").getAsInt());
                                    // Lowers the shown balance by the total prize count times 20.
                                    updateGold(beans,20);
                                    eggNum++;
                                    // If the view reports its animation as paused, the new prizes
                                    // join that run through moreEggNUm together with the run
                                    // count. Otherwise a new animation starts and the gift view is
                                    // shown.
                                    if (imageView.isSVGAPause) {
                                        imageView.smashEggClearData();
                                        imageView.moreEggNUm(eggNum, beans);
                                    } else {
                                        imageView.setGiftBeans(beans);
                                        imageView.startSmashEgg();
                                        imageView.showGiftView(true,true);
                                    }

                                } else if (error != null) {
                                    String errorStr = HttPErrorUtils.getHttpErrorStr(((error.string())));
                                    ToastUtils.ToastShow(errorStr);
                                    LogUtil.e("EggPopupWindow", errorStr);
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e("EggPopupWindow", e.toString());
                            ToastUtils.ToastShow("网络连接错误");
                            // A transport failure also resets the builder, which hides the overlay
                            // and returns to the plain egg screen.
                            Builder.this.reset();
                        }

                        @Override
                        public void onComplete() {


                        }
                    });
        }

        /**
         * 彩虹蛋砸蛋请求
         */
        private void postGetLuckyDiamond(int num) {
            Log.e("EggPopupWindow", "getLuckyDiamond====");
            //发送连砸请求
            Map<String, String> map = new TreeMap<String, String>();
            map.put("broadcast", String.valueOf(1));
            map.put("count", String.valueOf(smashCountView.getCount()));
            map.put("room_id", room_id);
            map.put("hammer_type", "diamond");
            String sign = SignUtils.getSignStr(map);
            map.put("sign",sign);
            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JsonObject>> observable = requestInterface.postGetLuckyDiamond("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map);
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                            try {
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {

                                    JsonObject data = jsonObject.getAsJsonObject("data");
                                    JsonArray prizes = data.getAsJsonArray("prizes");
                                    JsonObject account = data.getAsJsonObject("account");
                                    List<SmashGiftBean> beans = new ArrayList<>();
                                    JsonObject gift = new JsonObject();
                                    for (JsonElement e : prizes) {
                                        JsonObject gift_info = new JsonObject();
                                        SmashGiftBean smashGiftBean = new Gson().fromJson(e, SmashGiftBean.class);
                                        beans.add(smashGiftBean);
                                        gift_info.addProperty("gift_id",smashGiftBean.getId());
                                        gift_info.addProperty("gift_count",smashGiftBean.getCount());
                                        gift.addProperty("gift", gift_info.toString());
                                    }
                                    smashGiftBeans.set(0, beans);
                                    //本地扣除砸蛋花费的余额
                                    Log.e("EggPopupWindow", "postGetLuckyDiamond-----onNext------creditBalance===" + account.get("credit_balance").getAsInt());
                                    updateGold(beans,100);
                                    eggNum++;
                                    if (imageView.isSVGAPause) {
                                        imageView.smashEggClearData();
                                        imageView.moreEggNUm(eggNum, beans);
                                    } else {
                                        imageView.setGiftBeans(beans);
                                        imageView.startSmashEgg();
                                        imageView.showGiftView(true,true);
                                    }

                                } else if (error != null) {
                                    String errorStr = HttPErrorUtils.getHttpErrorStr(((error.string())));
                                    ToastUtils.ToastShow(errorStr);
                                    LogUtil.e("EggPopupWindow", errorStr);
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e("EggPopupWindow", e.toString());
                            ToastUtils.ToastShow("网络连接错误");
                        }

                        @Override
                        public void onComplete() {


                        }
                    });
        }

        /**
         * 普通砸蛋请求
         */
        private void postGetLuckyCommon(int num) {
            Log.e("EggPopupWindow", "getLuckyDiamond====");
            //发送连砸请求
            Map<String, String> map = new TreeMap<String, String>();
            map.put("broadcast", String.valueOf(1));
            map.put("count", String.valueOf(smashCountView.getCount()));
            map.put("room_id", room_id);
            map.put("hammer_type", "common");
            String sign = SignUtils.getSignStr(map);
            map.put("sign",sign);
            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JsonObject>> observable = requestInterface.postGetLuckyCommon("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map);
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                            try {
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {

                                    JsonObject data = jsonObject.getAsJsonObject("data");
                                    JsonArray prizes = data.getAsJsonArray("prizes");
                                    JsonObject account = data.getAsJsonObject("account");
                                    List<SmashGiftBean> beans = new ArrayList<>();
                                    JsonObject gift = new JsonObject();
                                    for (JsonElement e : prizes) {
                                        JsonObject gift_info = new JsonObject();
                                        SmashGiftBean smashGiftBean = new Gson().fromJson(e, SmashGiftBean.class);
                                        beans.add(smashGiftBean);
                                        gift_info.addProperty("gift_id",smashGiftBean.getId());
                                        gift_info.addProperty("gift_count",smashGiftBean.getCount());
                                        gift.addProperty("gift", gift_info.toString());
                                    }
                                    smashGiftBeans.set(0, beans);
                                    //本地扣除砸蛋花费的余额
                                    Log.e("EggPopupWindow", "postGetLuckyDiamond-----onNext------creditBalance===" + account.get("credit_balance").getAsInt());
                                    updateGold(beans,100);
                                    eggNum++;

                                } else if (error != null) {
                                    String errorStr = HttPErrorUtils.getHttpErrorStr(((error.string())));
                                    ToastUtils.ToastShow(errorStr);
                                    LogUtil.e("EggPopupWindow", errorStr);
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.e("EggPopupWindow", e.toString());
                            ToastUtils.ToastShow("网络连接错误");
                        }

                        @Override
                        public void onComplete() {


                        }
                    });
        }


        //本地更新一下宝石值
        private void updateGold(List<SmashGiftBean> beans,int unitPrice) {
            // Lowers the shown balance by the total prize count times the unit price. It does
            // nothing when the balance text is empty or there are no prizes.
            if (!TextUtils.isEmpty(endGold.getText().toString())) {
                // The count taken off is the sum of the prize counts, not the number of smashes
                // requested.
                if(beans != null && beans.size() > 0){
                    int number = 0;
                    for(SmashGiftBean gift:beans){
                        number += gift.getCount();
                    }
                    // Example: prize counts 3 and 2 with unitPrice = 20 take off 100, so a balance
                    // of 150 becomes 50.
                    int onlyCount = Integer.valueOf(endGold.getText().toString()).intValue() - number*unitPrice;
                    // Only the text is clamped at 0. The preference receives the raw difference,
                    // for example 50 - 100 saves -50 while the screen shows 0.
                    if(onlyCount < 0){
                        endGold.setText("0");
                    }else{
                        endGold.setText(String.valueOf(onlyCount));
                    }
                    PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE",onlyCount);
                }
            }
        }

        //获取幸运排行榜
        private void getRankList(String type, String timeType) {
            Date time = new Date(System.currentTimeMillis());
            if (time.getTime() - lastTime < 5000) {
                return;
            }
            lastTime = time.getTime();
            RequestInterface requestInterface = APIRequest.getRequestInterface();
            Observable<Response<JSONObject>> observable = requestInterface.getRankList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), type, timeType, page * 100, 100);
            observable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JSONObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        /**
                         * 请求成功
                         */
                        @Override
                        public void onNext(@NonNull Response<JSONObject> jsonObjectResponse) {
                            try {
                                ResponseBody error = jsonObjectResponse.errorBody();
                                JSONObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {
                                    Object datas = jsonObject.get("data");
                                    // rankBeans is cleared before its shape is checked. If data is
                                    // not an ArrayList, the list stays empty and the adapter is
                                    // not notified.
                                    rankBeans.clear();
                                    if (datas instanceof ArrayList) {
                                        ArrayList rankList = (ArrayList) datas;
                                        if (rankList.size() < 100) {
                                            isCanload = false;
                                        }
                                        for (Object item : rankList) {
                                            // Each entry arrives as a Map. It is wrapped in a
                                            // JSONObject and then mapped to a LuckyRankBean.
                                            JSONObject itemJson = new JSONObject((Map) item);
                                            LuckyRankBean luckyRankBean = JSONObject.toJavaObject(itemJson, LuckyRankBean.class);
                                            rankBeans.add(luckyRankBean);
                                        }
                                        // After the rank list refreshes, the marquee restarts at
                                        // the current num.
                                        luckyRankAdapter.notifyDataSetChanged();
                                        //开始显示
                                        carouselLuckyInfo(num);
                                    }

                                } else if (error != null) {
                                    ToastUtils.ToastShow(HttPErrorUtils.getHttpErrorStr(((error.string()))));
                                } else {
                                    ToastUtils.ToastShow("网络连接错误,请重试");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Index of the entry the ranking marquee is showing. The marquee listener advances it, the
         * wrap step in carouselLuckyInfo sets it back to 0, and reset sets it to 0 as well.
         */
        int num = 0;

        /**
         * Does nothing when the list is empty. The entry is picked as index modulo the list size,
         * so with one entry, entry 0 is always shown while num keeps growing. For example, with 3
         * entries and num 3, num goes back to 0 and entry 0 is shown.
         */
        private void carouselLuckyInfo(int index) {
            if (rankBeans != null && rankBeans.size() > 0) {
                // When num passes the last index of a list with more than one entry, num goes
                // back to 0 and the first entry is shown again.
                if (num > (rankBeans.size() - 1) && rankBeans.size() > 1) {
                    num = 0;
                    carouselLuckyInfo(num);
                    return;
                }
                LuckyRankBean luckyRankBean = rankBeans.get(index % rankBeans.size());
                String huodetuType = "在黄金蛋中砸到";
                // A prize hammer type of "diamond" selects the rainbow-egg wording, and any other
                // value keeps the gold wording.
                if (luckyRankBean.getLucky_info().getPrize().getHammer_type().equals("diamond")) {
                    huodetuType = "在彩虹蛋中砸到";
                }
                // The user name is HTML-encoded before it goes into the markup. The gift name and
                // count are inserted as they are.
                String message = "恭喜" + TextUtils.htmlEncode(String.valueOf(luckyRankBean.getUser_info().getName())) + huodetuType + "<font color='#FFD200'>" + luckyRankBean.getLucky_info().getPrize().getGift().getName() + " x" + luckyRankBean.getLucky_info().getGet_count() +"</font>";
                luckyTextTv.setText(Html.fromHtml(message));
                luckyTextTv.setMarquee(true);
                //跑马灯监听
                luckyTextTv.setMarqueeListener(new MyMarqueeTextView.OnMarqueeListener() {
                    @Override
                    public void onMarqueeRepeateChanged(int repeatCount) {
                        num++;
                        carouselLuckyInfo(num);
                    }
                });

            }
        }


    }

    /**
     * Reports whether the wrapped PopupWindow is currently showing.
     */
    public boolean isShow() {
        return this.mPopupWindow.isShowing();
    }


    public void buyhammr_result(AccountBean accountBean) {
        mBuilder.buyhammr_result(accountBean);
    }

}
