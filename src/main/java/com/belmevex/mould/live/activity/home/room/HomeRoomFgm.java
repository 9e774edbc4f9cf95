/*
 * Builds the home room screen: an auto-playing image banner above four tabs, each a RoomListFgm
 * page in a ViewPager, all inside a pull-to-refresh layout. onCreateView binds the views, then
 * init wires the listeners, the banner and the pager. getBannerList then loads banner data from
 * the server and falls back to a copy cached in preferences. Every tab change, from a title click
 * or a swipe, goes through refreshTitleState, which stores the selected index in currentPage;
 * refresh and load-more gestures broadcast that index on EventBus. The isDestory flag, set in
 * onDestroyView, makes late network callbacks return before they touch unbound views.
 */
package com.belmevex.mould.live.activity.home.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.GiftWallActivity;
import com.belmevex.mould.live.activity.home.rank.RankActivity;
import com.belmevex.mould.live.activity.home.room.firstPagePackage.MyRefreshLayout;
import com.belmevex.mould.live.activity.home.room.firstPagePackage.RoomListFgm;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.bean.BannerBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideImageLoader;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.MRefreshHeader;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class HomeRoomFgm extends Fragment {

    @BindView(R.id.classics_header)
    MRefreshHeader classicsHeader;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.cl_inner)
    ConstraintLayout clInner;
    @BindView(R.id.ctl_layout)
    CollapsingToolbarLayout ctlLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_girl_friend)
    TextView tvGirlFriend;
    @BindView(R.id.tv_boy_friend)
    TextView tvBoyFriend;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_selec_title)
    LinearLayout tvSelecTitle;
    @BindView(R.id.abl_layout)
    AppBarLayout ablLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.cl_head)
    CoordinatorLayout clHead;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;

    /**
     * Index of the selected tab, sent with refresh and load-more events. It starts at -1, but
     * initTabPager sets it to 0 before any gesture can fire.
     */
    private int currentPage = -1;
    /**
     * True once the view is destroyed; network callbacks check it and return early. onCreateView
     * resets it to false because the same fragment instance can create a new view.
     */
    private boolean isDestory = false;
    /**
     * Banner entries kept parallel to img: the picture at index i in img belongs to
     * bannerBeans.get(i), and the banner click handler relies on this to pick the name and URL.
     */
    private List<BannerBean> bannerBeans;
    private Context context;
    private Unbinder unbinder;
    /**
     * Tab title views in page order: 0 recommend, 1 girl friend, 2 boy friend, 3 music. The click
     * switch and the RoomListFgm type argument use the same indexes.
     */
    private TextView[] tvTitle;
    private List<String> img;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_room_fgm, container, false);

        // Binding must come before init, because init reads the bound views. The returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        isDestory = false;
        init();
        getBannerList();
        return v;
    }

    /**
     * A title click highlights that title and moves the pager to the matching page. The index must
     * follow tvTitle order, so boy friend is 2 and girl friend is 1. The other three views open
     * the gift wall, open the rank screen with type wealth, or ask the server for a room to enter.
     */
    @OnClick({R.id.tv_recommend ,R.id.tv_boy_friend ,R.id.tv_girl_friend , R.id.tv_music ,R.id.iv_home_rank ,R.id.iv_home_gift,R.id.iv_connection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend:
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_boy_friend:
                refreshTitleState(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_girl_friend:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_music:
                refreshTitleState(3);
                viewPager.setCurrentItem(3);
                break;

            case R.id.iv_home_gift:
                GiftWallActivity.actionStart(context);
                break;
            case R.id.iv_home_rank:
                //排行榜
                startActivity(new Intent(context, RankActivity.class).putExtra("type","wealth"));
                break;
            case R.id.iv_connection:
            //进入指定房间
                getRoomChange();
                break;
        }
    }

    /**
     * Tab pages, one per title; filled in initTabPager and handed to the pager adapter.
     */
    List<Fragment> fragments;
    /**
     * Order matters: tvTitle must exist before initTabPager loops over it and calls
     * refreshTitleState. The empty img list is given to the banner before any data arrives.
     */
    private void init() {
        this.context = getContext();
        img = new ArrayList<>();
        bannerBeans=new ArrayList<>();
        tvTitle = new TextView[]{tvRecommend, tvGirlFriend, tvBoyFriend, tvMusic};
        addRefleshListener();
        addScrollListener();
        initBanner();
        initTabPager();
    }

    private void addScrollListener() {
        ablLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The converted offset is negated and compared with 195. For example, a converted
                // offset of -200 gives 200, which is over 195, so the home header background is
                // shown; -100 gives 100 and the bar turns white.
                if (-DpUtils.px2dip(verticalOffset) > 195) {
                    tvSelecTitle.setBackgroundResource(R.drawable.home_head_bg);
                } else {
                    tvSelecTitle.setBackgroundResource(R.color.white);
                }
            }
        });
    }

    private void addRefleshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("ViewPagerTestAct", "打印内容为：下啦刷新");
                // Broadcasts the selected tab index instead of reloading here. The refresh
                // indicator is closed at once, without waiting for any subscriber to finish.
                MessageEvent<Integer> event = new MessageEvent("HOME_REFRESH_DATA", currentPage);
                EventBus.getDefault().post(event);
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("ViewPagerTestAct", "打印内容为：上啦加载");
                // Same pattern for load-more, tagged HOME_LOAD_MORE_DATA, and the indicator is
                // closed immediately.
                MessageEvent<Integer> event = new MessageEvent("HOME_LOAD_MORE_DATA", currentPage);
                EventBus.getDefault().post(event);
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        mBanner.setImages(img);
        //设置banner的样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置启动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3500);
        //设置指示器位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Height is 75/250 of the display width, multiplied before dividing so integer division
        // loses less. For example, a 1080 px width gives 1080 * 75 / 250 = 324 px.
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.height = BaseUtils.getDisplayWidth() * 75 / 250;
        mBanner.setLayoutParams(layoutParams);
        // Opens WebActivity with the clicked entry's name as topStr and its url; position is used
        // directly as an index into bannerBeans.
        mBanner.setOnBannerListener(position -> {
            //跳转到webView界面
            startActivity(new Intent(getContext(), WebActivity.class)
                    .putExtra("topStr", bannerBeans.get(position).getName())
                    .putExtra("url", bannerBeans.get(position).getUrl()));
        });
        //轮播
        mBanner.start();
    }

    /**
     * Restores the last banner set that getBannerList saved in preferences; it runs when the
     * server returns no banners or the request fails. Both lists are cleared first, so an empty or
     * missing cache leaves the banner with no images.
     */
    private void showBanner(){
        if (isDestory){
            return;
        }

        if (bannerBeans==null){
            bannerBeans=new ArrayList<>();
        }
        if (img==null){
            img=new ArrayList<>();
        }
        String bannerBeanStr = PreferencesUtils.getInstance().getPreferenceStr("BANNER_BEAN");
        String bannerImgStr = PreferencesUtils.getInstance().getPreferenceStr("BANNER_IMG");
        bannerBeans.clear();
        img.clear();
        if (EmptyUtils.isNotEmpty(bannerBeanStr)) {
            bannerBeans.addAll(new Gson().fromJson(bannerBeanStr,new TypeToken<List<BannerBean>>() {}.getType()));
        }
        if (EmptyUtils.isNotEmpty(bannerImgStr)) {
            img.addAll(new Gson().fromJson(bannerImgStr,new TypeToken<List<String>>() {}.getType()));
        }
        // unbind sets mBanner to null, so it is checked before use.
        if (mBanner != null) {
            mBanner.setImages(img);
            mBanner.start();
        }
    }

    /**
     * Creates one RoomListFgm per title and passes its index as the type argument, so page i
     * belongs to title i.
     */
    private void initTabPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < tvTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            Fragment fragment = new RoomListFgm();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title highlighting in step with swipes as well as clicks.
                refreshTitleState(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Highlights the first title and sets currentPage to 0 before any page event occurs.
        refreshTitleState(0);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not rebuild
        // the room lists.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Stores index as currentPage and gives the title at that index white text on the selected
     * background; every other title gets black text and the normal background. An index outside
     * 0..3 still gets stored but leaves all titles unselected.
     */
    private void refreshTitleState(int index) {
        currentPage = index;
        for (int i = 0; i < tvTitle.length; i++) {
            if (index == i) {
                tvTitle[i].setTextColor(getResources().getColor(R.color.white));
                tvTitle[i].setBackground(getResources().getDrawable(R.drawable.border_home_tab_title_select_bg));
                continue;
            }
            tvTitle[i].setTextColor(getResources().getColor(R.color.black));
            tvTitle[i].setBackground(getResources().getDrawable(R.drawable.border_home_tab_title_nornal_bg));
        }

    }

    /**
     * Requests banners with getBanner(0, 10) on an IO thread and handles the result on the main
     * thread.
     */
    private void getBannerList() {
        APIRequest.getRequestInterface().getBanner(0,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (isDestory){
                            return;
                        }
                        try {
                            ResponseBody errorBody = response.errorBody();
                            if (response.body() != null) {
                                JsonObject object = response.body();
                                // Reads the banners array from the data object of the response
                                // body.
                                JsonArray banners = object.get("data").getAsJsonObject().getAsJsonArray("banners");

                                img.clear();
                                bannerBeans.clear();
                                // An empty list falls back to the cached banners instead of
                                // leaving the header blank.
                                if (banners.size()==0){
                                    showBanner();
                                }else {
                                    // Each entry goes into bannerBeans, and its picture goes into
                                    // img at the same index. Both lists are then cached as JSON
                                    // under the keys showBanner reads.
                                    for (int i=0;i<banners.size();i++){
                                        BannerBean bannerBean = new Gson().fromJson(banners.get(i), BannerBean.class);
                                        bannerBeans.add(bannerBean);
                                        img.add(bannerBean.getPicture());
                                    }
                                    PreferencesUtils.getInstance().savePreferencesStr("BANNER_IMG", new Gson().toJson(img));
                                    PreferencesUtils.getInstance().savePreferencesStr("BANNER_BEAN", new Gson().toJson(bannerBeans));
                                    mBanner.setImages(img);
                                    mBanner.start();
                                }

                            } else {
                                // A response without a body shows the server's error text through
                                // HttPErrorUtils, or a generic network message when there is no
                                // error body. Reading the error body can throw the IOException
                                // caught below.
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If the request fails, the cached banners are shown instead.
                        showBanner();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server for a room, sending the stored access token as a Bearer authorization value.
     */
    private void getRoomChange(){
        APIRequest.getRequestInterface()
                .getRoomChange("Bearer "+PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (isDestory) {
                            return;
                        }
                        try {
                            ResponseBody errorBody = response.errorBody();
                            if (response.body() != null) {
                                // data is used only when it is present and is a JSON object;
                                // otherwise the response is ignored.
                                JsonObject dataObj = response.body().has("data") && response.body().get("data").isJsonObject() ? response.body().get("data").getAsJsonObject() : null;
                                if (dataObj!=null){
                                    RoomBean room=new Gson().fromJson(dataObj.toString(),RoomBean.class);

                                    // Entering the room is left to the subscribers of ENTER_ROOM.
                                    // The room tag is saved under ROOM_TAG after the event is
                                    // posted.
                                    MessageEvent<RoomBean> event = new MessageEvent("ENTER_ROOM", room);
                                    EventBus.getDefault().post(event); //跳入房间
                                    //缓存房间信息
                                    PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", room.getTag());

                                }
                            } else {
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding, so callbacks still in flight return early instead of touching the
        // nulled views.
        isDestory = true;
        unbinder.unbind();
    }
}
