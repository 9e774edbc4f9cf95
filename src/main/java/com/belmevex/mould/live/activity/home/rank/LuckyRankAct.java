/*
 * Shows a paged list of daily lucky-rank entries and lets the user go back. onCreate binds the
 * views and calls initRecyclerView, which builds the adapter over the shared list and hands it to
 * RefreshLoadUtil together with a page callback. Each page request goes through getLuckyRankData,
 * which parses the response into cacheList, passes it to refreshLoadUtil and then runs
 * showRankTip. showRankTip shows or hides the empty-state views by the size of list. Every request
 * subscription is added to disposables, which onDestroy disposes.
 */
package com.belmevex.mould.live.activity.home.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 幸运排行榜页面
 */
public class LuckyRankAct extends BaseActivity {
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
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;
    private BaseRecyclerAdapter<LuckyRankBean> adapter;
    private RefreshLoadUtil<LuckyRankBean> refreshLoadUtil;
    /**
     * Backing list shared by the adapter and refreshLoadUtil; showRankTip decides the empty state
     * from its size.
     */
    private List<LuckyRankBean> list = new ArrayList<>();
    /**
     * Reused buffer for one response's parsed entries, cleared at the start of each non-null body
     * before refreshLoadUtil receives it.
     */
    private List<LuckyRankBean> cacheList = new ArrayList<>();
    /**
     * Holds every request subscription so onDestroy can cancel the ones still running and stop
     * their callbacks from touching a finished activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_rank_notice);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightMode(this);
        // Runs after ButterKnife.bind, since it needs refreshLayout and recyclerView to be filled
        // in.
        initRecyclerView();
    }

    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout, true);
        LayoutManagerTool managerTool = new LayoutManagerTool.Builder(this, recyclerView)
                .size(1)
                .orientation(RecyclerView.VERTICAL)
                .build();
        managerTool.linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // Each row reads the bean's user_info, lucky_info and smash_info to fill the item views.
        adapter = new BaseRecyclerAdapter<LuckyRankBean>(this, R.layout.rank_lucky_item_layout, list) {
            @Override
            public void convert(ViewHolder holder, LuckyRankBean t, int position) {
                TextView msgContent = holder.getView(R.id.msgContent);
                LinearLayout conssLayout = holder.getView(R.id.conss);
                ImageView userImg = holder.getView(R.id.userImg);
                TextView userLevel = holder.getView(R.id.userLevel);
                TextView userName = holder.getView(R.id.userName);
                TextView luckyText = holder.getView(R.id.lucky_text);
                TextView luckyNum = holder.getView(R.id.lucky_num);
                ImageView giftImg = holder.getView(R.id.giftImg);
                TextView smashTime = holder.getView(R.id.smash_time);
                ImageView broadcastStatus = holder.getView(R.id.broadcastStatus);
                ImageView genderImg = holder.getView(R.id.genderTv);

                // An empty or null name clears the text left from a recycled row.
                if (!TextUtils.isEmpty(t.getUser_info().getName())){
                    userName.setText(t.getUser_info().getName());
                }else {
                    userName.setText("");
                }
                // Picks the chest label by hammer type: "diamond" gives purple, "common" gives
                // silver, and any other value gives gold. The total count follows, e.g. common
                // with count 5 shows 开银宝箱x5.
                if (t.getLucky_info().getPrize().getHammer_type().equals("diamond")){
                    luckyText.setText("开紫宝箱x"+t.getSmash_info().getTotal_count());
                }else if (t.getLucky_info().getPrize().getHammer_type().equals("common")){
                    luckyText.setText("开银宝箱x"+t.getSmash_info().getTotal_count());
                }else {
                    luckyText.setText("开金宝箱x"+t.getSmash_info().getTotal_count());
                }

                // With a gift the text is its name, "x" and the get count, e.g. a gift named Rose
                // with count 3 shows Rosex3; without a gift the text is cleared.
                if (t.getLucky_info().getPrize().getGift()!=null){
                    luckyNum.setText(t.getLucky_info().getPrize().getGift().getName()+"x"+t.getLucky_info().getGet_count());
                }else {
                    luckyNum.setText("");
                }
                if (t.getLucky_info().is_broadcast()){
                    broadcastStatus.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether
                    // or not the entry was broadcast.
                    broadcastStatus.setVisibility(View.INVISIBLE);
                }

                GlideUtils.getGlideUtils().glideLoadToImg(LuckyRankAct.this, t.getUser_info().getAvatar(), userImg);
                if (t.getLucky_info().getPrize().getGift()!=null){
                    GlideUtils.getGlideUtils().glideLoadToUrlNormal(t.getLucky_info().getPrize().getGift().getIcon(),giftImg);
                }else {
                    // Cancelling any Glide load still bound to this recycled view stops it from
                    // replacing the placeholder set next.
                    Glide.with(giftImg).clear(giftImg);
                    giftImg.setImageResource(R.drawable.ph_image);
                }
                GlideUtils.getGlideUtils().glideLoadToWealth(t.getUser_info().getProfile().getCurrent_wealth_class(),userLevel);
                // Only an exact "F" picks the girl icon; null, empty or any other value shows the
                // boy icon.
                if (!EmptyUtils.isEmpty(t.getUser_info().getGender())&&t.getUser_info().getGender().equals("F")){
                    genderImg.setImageResource(R.drawable.icon_girl);
                }else {
                    genderImg.setImageResource(R.drawable.icon_boy);
                }
                // The server time has a "T" between date and time, so it is swapped for a space to
                // match this pattern. parse(String) stops after the seconds, so any trailing
                // fraction or zone text is ignored. The elapsed time from CommUtils is shown with
                // the 前 suffix.
                SimpleDateFormat format  =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                try {
                    Date date =format.parse(t.getSmash_info().getCreated_at().replace("T"," "));
                    smashTime.setText(CommUtils.getDistanceTime(date.getTime())+"前");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        // RefreshLoadUtil calls httpListRecord with the page index and page size whenever it needs
        // a page, so all loading goes through getLuckyRankData.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int index, int size) {
                getLuckyRankData(index, size);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 幸运排行榜数据
     * @param index 第几页
     * @param size 一页多少条
     */
    private void getLuckyRankData(int index, int size) {
        // The offset sent is index*size, e.g. index 2 with size 20 requests entries from offset
        // 40. The rank type is fixed to lucky and the period to day.
        APIRequest.getRequestInterface().getRankList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                "lucky","day", index*size, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JSONObject> response) {
                        ResponseBody errorBody = response.errorBody();
                        // Retrofit leaves body null for an unsuccessful response, so null is
                        // treated as an error, and the message comes from errorBody when there is
                        // one.
                        JSONObject jsonObject = response.body();
                        try {
                            if (jsonObject!=null){
                                Object obj = jsonObject.get("data");
                                cacheList.clear();
                                // If data is missing or not a list, cacheList stays empty and an
                                // empty page is still passed on. Each element is wrapped as a
                                // fastjson JSONObject and converted to LuckyRankBean.
                                if (obj instanceof List<?>){
                                    for (Object o:(List<?>)obj){
                                        JSONObject item = new JSONObject((Map)o);
                                        LuckyRankBean bean = JSONObject.toJavaObject(item, LuckyRankBean.class);
                                        cacheList.add(bean);
                                    }
                                }
                                refreshLoadUtil.refreshModleListData(cacheList,LuckyRankBean.class);
                                // Called after refreshModleListData so the empty-state check runs
                                // on list after the page has been handed over.
                                showRankTip();
                            }else {
                                if (errorBody!=null){
                                    // errorBody.string() can throw IOException, which is caught
                                    // below.
                                    MyToastUtil.showMyToast(LuckyRankAct.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                }else {
                                    MyToastUtil.showMyToast(LuckyRankAct.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the refresh or load-more indicator stops on
                            // every path, including the error branch and an IOException.
                            refreshLoadUtil.stopRefreshLoad();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error path stops the indicator as well, because onNext and its
                        // finally never run here.
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //没有幸运排行数据时显示空提示,有数据时隐藏
    private void showRankTip(){
            // The null checks keep this from failing if the bound views have already been cleared.
            if (list.size()!=0){
                if (noGift!=null){
                    noGift.setVisibility(View.INVISIBLE);
                }
                if (noGiftImg!=null){
                    noGiftImg.setVisibility(View.INVISIBLE);
                }
            }else {
                if (noGift!=null){
                    noGift.setVisibility(View.VISIBLE);
                }
                if (noGiftImg!=null){
                    noGiftImg.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * 跳转-幸运排行榜页面activity
     * @param context
     *
     */
    public static void actionStart(Context context) {
        // The bundle is empty because this screen reads no extras.
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, LuckyRankAct.class, bundle);
    }

    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes before super so pending requests are cancelled before the activity is torn
        // down.
        disposables.dispose();
        super.onDestroy();
    }
}
