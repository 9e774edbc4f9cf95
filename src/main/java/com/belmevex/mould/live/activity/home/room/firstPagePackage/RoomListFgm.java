/*
 * Shows one tab of a live-room list, picked by the integer "type" argument: 0 is the home tab,
 * with a header holding recommended rooms, a lucky-rank marquee and an online-host list, while 1
 * to 3 map to a room tag and hide that header. Requests run on an IO thread through RxJava and are
 * handled on the main thread, where the handlers refill shared lists and notify the adapters built
 * in initRecyclerView. Paging and pull-to-refresh are driven by EventBus messages whose payload
 * must equal this fragment's type. The first room page is cached per tag and replayed when a
 * refresh request fails. Tapping any room posts an ENTER_ROOM event and saves that room's tag.
 */
package com.belmevex.mould.live.activity.home.room.firstPagePackage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.OnlineHostAdapter;
import com.belmevex.mould.live.adapter.RoomRecommendAdapter;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.bean.OnlineHostBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CacheUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.GsonUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.marqueeview.MarqueeViewAdapter;
import com.belmevex.mould.live.view.marqueeview.XMarqueeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class RoomListFgm extends Fragment {
    private RecyclerView recommendRecyclerView;
    /**
     * Rooms for the header's three-column grid, filled only for type 0 by showNetWorkData, which
     * moves the leading rooms of a refreshed page here.
     */
    private List<RoomBean> recommendBeans = new ArrayList<>();//推荐房间
    private XMarqueeView marqueeView;//跑马灯界面
    private MarqueeViewAdapter marqueeViewAdapter;//跑马灯Adapter
    private List<LuckyRankBean> marqueeBeanList;//跑马灯数据源
    private List<OnlineHostBean> onlineHostList = new ArrayList<>();//在线主播
    private OnlineHostAdapter onlineHostAdapter;//在线主播Adapter
    private RecyclerView onlineHostRecyclerView;
    /**
     * Main two-column room grid, bound by ButterKnife in onCreateView; its adapter also carries
     * the header view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ConstraintLayout headRootLayout;//头部跟布局
    private RoomRecommendAdapter recommendAdapter;//推荐房间Adapter
    /**
     * Adapter for the main grid; it receives the header in initRecyclerView and is notified after
     * each change to roomBeans.
     */
    private RoomListAdapter roomTwoAdapter;
    /**
     * Rooms for the main grid, created in onCreateView; for type 0, after a refresh, it holds only
     * the rooms left over from the recommend split.
     */
    private List<RoomBean> roomBeans;
    private long lastTimeMarquee = 0;//上次刷新跑马灯数据,限制刷新次数1次/60S
    private long lastTimeHost = 0;//上次刷新在线主播数据,限制刷新次数1次/0.5S
    private Unbinder unbinder;
    /**
     * Collects the subscription of every request; clearing it in onDestroyView disposes them, so
     * no handler runs against a destroyed view.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Tag sent with the room-list request and used as the cache key; it stays empty for type 0 and
     * for any type outside 1 to 3, and then the key HOME_HOT_TAG is used instead.
     */
    private String nowTag = "";
    /**
     * Zero-based page index; each room request asks for 20 rooms starting at page * 20.
     */
    private int page = 0;
    /**
     * Tells getRoomList whether to append the page or replace the list; loadMoreRoomData sets it
     * and refreshRoomData clears it.
     */
    private boolean isLoadMore = false;//是否加载更多
    /**
     * Also compared with every EventBus payload in MessageMsg.
     */
    private int type = -1;//0-首页 1-3
    private TextView tvRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays -1: no tag is set and the header is hidden, but the
        // empty-tag room list is still loaded.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        //设置的type是不是有效数字
        if (type != -1) {
            initCurrentTag();
        }
    }

    /**
     * Values outside 0 to 3 leave nowTag empty.
     */
    private void initCurrentTag() {
        switch (type) {
            case 0:
                nowTag = "";
                break;
            case 1:
                nowTag = "girls";
                break;
            case 2:
                nowTag = "boys";
                break;
            case 3:
                nowTag = "interactive";
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_room_list_fgm, container, false);
        // Binding must come before initRecyclerView, which uses the bound recyclerView.
        unbinder = ButterKnife.bind(this, view);
        //注册EventBus
        RegisiterEventBus(true);
        // This list is passed to RoomListAdapter in initRecyclerView; the handlers later clear and
        // fill it and then notify that adapter.
        roomBeans = new ArrayList<>();
        marqueeBeanList = new ArrayList<>();
        // Must run before initData, because the response handlers notify the adapters created
        // here.
        initRecyclerView();
        initData();
        return view;
    }

    /**
     * For type 0 this also reloads the marquee and the online hosts, each under its own throttle,
     * and then requests the current room page; refreshRoomData reuses it after resetting page.
     */
    private void initData() {
        if (type == 0) {
            //跑马灯数据刷新
            refreshMarqueeData();
            //在线主播数据刷新
            refreshOnlineHostData();
        }
        //获取房间列表
        getRoomList(nowTag);
    }

    private void initRecyclerView() {
        roomTwoAdapter = new RoomListAdapter(getContext(), recyclerView, roomBeans);

        // The local root is the view added as the grid header, while the field keeps only its
        // inner cl_inner layout, whose visibility is set by type at the end.
        ConstraintLayout headRootLayout = (ConstraintLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.home_room_list_head_layout, null, false);
        this.headRootLayout = headRootLayout.findViewById(R.id.cl_inner);

        //推荐房间
        recommendRecyclerView = headRootLayout.findViewById(R.id.recommend_recyclerView);
        //3列,垂直方向
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recommendRecyclerView.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RoomRecommendAdapter(recommendBeans, getContext());
        recommendRecyclerView.setAdapter(recommendAdapter);

        // Each room tap, here and in the marquee, host list and main grid, posts ENTER_ROOM with
        // the room and stores its tag under ROOM_TAG.
        recommendAdapter.setOnItemClickListener(new RoomRecommendAdapter.OnItemClickListener<RoomBean>() {
            @Override
            public void onItemClick(int position, RoomBean data, View view) {
                MessageEvent<RoomBean> messageEvent = new MessageEvent<>("ENTER_ROOM", data);
                EventBus.getDefault().post(messageEvent);
                PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", data.getTag());
            }
        });

        //跑马灯
        marqueeView = headRootLayout.findViewById(R.id.marqueeView);
        //绑定数据源和跑马灯
        marqueeViewAdapter = new MarqueeViewAdapter(marqueeBeanList, getContext());
        marqueeViewAdapter.setOnClickListener(new MarqueeViewAdapter.ClickListener() {
            @Override
            public void onClick(LuckyRankBean rankBean) {
                // Entries without room info are ignored, so tapping them does nothing.
                if (rankBean.getRoom_info() != null) {
                    MessageEvent<RoomBean> messageEvent = new MessageEvent<>("ENTER_ROOM", rankBean.getRoom_info());
                    EventBus.getDefault().post(messageEvent);
                    PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", rankBean.getRoom_info().getTag());
                }
            }
        });

        marqueeView.setAdapter(marqueeViewAdapter);

        //在线主播
        onlineHostRecyclerView = headRootLayout.findViewById(R.id.recyclerViewSelectMe);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        onlineHostRecyclerView.setLayoutManager(linearLayoutManager1);
        onlineHostAdapter = new OnlineHostAdapter(onlineHostList, getContext());
        onlineHostAdapter.setOnItemClickListener(new OnlineHostAdapter.OnItemClickListener<RoomBean>() {
            @Override
            public void onItemClick(int position, RoomBean data, View view) {
                MessageEvent<RoomBean> messageEvent = new MessageEvent<>("ENTER_ROOM", data);
                EventBus.getDefault().post(messageEvent);
                PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", data.getTag());
            }
        });
        //刷新按钮
        tvRefresh = headRootLayout.findViewById(R.id.tv_refresh);
        // Manual reload of the host list; repeated taps within 500 ms are dropped by
        // refreshOnlineHostData.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOnlineHostData();
            }
        });
        onlineHostRecyclerView.setAdapter(onlineHostAdapter);

        // Hands the inflated header root to the main adapter, which is set on recyclerView a few
        // steps later.
        roomTwoAdapter.addHeaderView(headRootLayout);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        roomTwoAdapter.setCallback(new RoomListItemClickListener<RoomBean>() {
            @Override
            public void onItemClick(int position, RoomBean data, View view) {
                MessageEvent<RoomBean> messageEvent = new MessageEvent<>("ENTER_ROOM", data);
                EventBus.getDefault().post(messageEvent);
                PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", data.getTag());
            }
        });
        recyclerView.setAdapter(roomTwoAdapter);

        // Only the home tab shows the header; for other types its inner layout is GONE, though its
        // lists and adapters are still built.
        if (type == 0) {
            this.headRootLayout.setVisibility(View.VISIBLE);
        } else {
            this.headRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新跑马灯数据
     */
    private void refreshMarqueeData() {
        // Example: a last fetch at 100,000 ms and a call at 130,000 ms give a gap of 30,000, under
        // 60,000, so no request is made. The first call passes because lastTimeMarquee starts at
        // 0.
        Date date = new Date(System.currentTimeMillis());
        long time = date.getTime();
        if (time - lastTimeMarquee < 1000 * 60) {
            return;
        }
        lastTimeMarquee = time;
        //获取幸运榜前30名
        getRankList();
    }

    /**
     * 获取幸运榜
     */
    private void getRankList() {
        // Sends the stored ACCESS_TOKEN with a Bearer prefix; the call runs on the IO scheduler
        // and is observed on the main thread, so the handler can touch the adapters.
        APIRequest.getRequestInterface()
                .getRankList(
                        "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        "lucky",
                        "day",
                        0,
                        30
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JSONObject> response) {
                        // A non-null body means success. Otherwise the error body is turned into a
                        // message by HttPErrorUtils and shown as a toast, and with neither body a
                        // generic network error is shown. An IOException from reading the error
                        // body is only printed.
                        try {
                            ResponseBody responseBody = response.errorBody();
                            JSONObject success = response.body();
                            if (success != null) {
                                Object data = success.get("data");
                                //刷新
                                marqueeBeanList.clear();
                                // The marquee list is cleared before this check, so when data is
                                // not an ArrayList the list stays empty and the adapter is not
                                // told.
                                if (data instanceof ArrayList) {
                                    for (Object object : (List) data) {
                                        // Each element is read as a Map, wrapped in a fastjson
                                        // JSONObject and converted to LuckyRankBean.
                                        JSONObject jsonObject = new JSONObject((Map) object);
                                        Log.e("rank", jsonObject.toString());
                                        LuckyRankBean parseObject = JSONObject.toJavaObject(jsonObject, LuckyRankBean.class);
                                        marqueeBeanList.add(parseObject);
                                    }
                                    marqueeViewAdapter.notifyDataChanged();
                                }

                            } else if (responseBody != null) {
                                String errorStr = responseBody.string();
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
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

    /**
     * 刷新在线主播数据
     */
    private void refreshOnlineHostData() {
        Date date = new Date(System.currentTimeMillis());
        long time = date.getTime();
        // Example: a last fetch at 2,000 ms and a tap at 2,300 ms give 300, under 500, so no
        // request is made.
        if (time - lastTimeHost < 500) {
            return;
        }
        lastTimeHost = time;
        //获取在线主播
        getOnlineHostList();
    }

    /**
     * 获取在线主播
     */
    private void getOnlineHostList() {
        APIRequest.getRequestInterface()
                .getOnlineHostList(
                        "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody responseBody = response.errorBody();
                            JsonObject success = response.body();
                            if (success != null) {
                                // Old hosts are dropped, then the micphoners array inside data
                                // replaces them and the list is redrawn.
                                onlineHostList.clear();
                                JsonObject jsonObject = success.get("data").getAsJsonObject();
                                JsonArray jsonArray = jsonObject.getAsJsonArray("micphoners");
                                List<OnlineHostBean> mysticRecommendBeans = GsonUtil.gsonToList(jsonArray.toString(), OnlineHostBean.class);
                                onlineHostList.addAll(mysticRecommendBeans);
                                onlineHostAdapter.notifyDataSetChanged();
                            } else if (responseBody != null) {
                                String errorStr = responseBody.string();
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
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

    /**
     * Clears the grid and replays the rooms cached under the same key that a successful refresh
     * writes; if there is no cache, the grid stays empty.
     */
    private void showCacheRoom() {
        roomBeans.clear();
        String roomString = CacheUtils.getCacheUtils().getPerferenceStr(EmptyUtils.isEmpty(nowTag) ? "HOME_HOT_TAG" : nowTag);
        if (EmptyUtils.isNotEmpty(roomString)) {
            JsonArray items = new Gson().fromJson(roomString, JsonArray.class);
            showNetWorkData(items);
        }
    }


    /**
     * 获取房间列表
     */
    private void getRoomList(String nowTag) {
        // Example: page 2 requests 20 rooms from offset 40.
        APIRequest.getRequestInterface()
                .getRoomList(
                        "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        nowTag,
                        page * 20,
                        20,
                        0
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody responseBody = response.errorBody();
                            JsonObject success = response.body();
                            if (success != null) {
                                JsonObject jsonObject = success.get("data").getAsJsonObject();
                                JsonArray jsonArray = jsonObject.getAsJsonArray("rooms");
                                Log.e("tag", jsonArray.toString());
                                //是否刷新
                                if (!isLoadMore) {
                                    roomBeans.clear();
                                } else {
                                    //空数据且不是第一页
                                    if (jsonArray.size() == 0 && page != 0) {
                                        // An empty page undoes the increment from
                                        // loadMoreRoomData, so the next load-more asks for the
                                        // same offset again.
                                        page--;
                                    }
                                }

                                // Load-more pages are appended straight to the main grid, without
                                // the recommend split and without caching; only a refresh goes
                                // through showNetWorkData and overwrites the cache for this tag.
                                if (isLoadMore) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        RoomBean roomBean = new Gson().fromJson(jsonArray.get(i), RoomBean.class);
                                        roomBeans.add(roomBean);
                                    }
                                    roomTwoAdapter.notifyDataSetChanged();
                                } else {
                                    //显示并加入缓存
                                    showNetWorkData(jsonArray);
                                    // The raw rooms array is cached before the split, so
                                    // showCacheRoom can run it through showNetWorkData and split
                                    // it again.
                                    CacheUtils.getCacheUtils()
                                            .savePerferenceStr(EmptyUtils.isEmpty(nowTag) ? "HOME_HOT_TAG" : nowTag, new Gson().toJson(jsonArray));
                                }
                                Log.e("UserFragment", "首页加载更多:页面大小" + page);
                            } else if (responseBody != null) {
                                //错误信息
                                String errorStr = responseBody.string();
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed refresh falls back to the cache. A failed load-more keeps
                        // what is shown and steps page back.
                        if (!isLoadMore) {
                            showCacheRoom();
                        } else if (page != 0) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends the parsed rooms to roomBeans, which callers clear first. For type 0 the leading
     * rooms move to the recommend grid: with five or fewer, all of them move and the main grid is
     * emptied; otherwise indices 0 to 5 move, so eight rooms give six recommended and two in the
     * grid. When roomBeans is empty, no adapter is notified.
     */
    private void showNetWorkData(JsonArray jsonArray) {
        //显示数据
        for (int i = 0; i < jsonArray.size(); i++) {
            RoomBean roomBean = new Gson().fromJson(jsonArray.get(i), RoomBean.class);
            roomBeans.add(roomBean);
        }
        if (roomBeans.size() > 0) {
            if (type == 0) {
                //前几个房间放入推荐区
                List<RoomBean> tempList = new ArrayList<>();
                recommendBeans.clear();
                if (roomBeans.size() <= 5) {
                    recommendBeans.addAll(roomBeans);
                    roomBeans.clear();
                } else {
                    tempList.clear();
                    for (int i = 0; i < roomBeans.size(); i++) {
                        if (i <= 5) {
                            recommendBeans.add(roomBeans.get(i));
                        } else {
                            tempList.add(roomBeans.get(i));
                        }
                    }
                    roomBeans.clear();
                    roomBeans.addAll(tempList);
                }

                recommendAdapter.notifyDataSetChanged();
                roomTwoAdapter.notifyDataSetChanged();
            } else {
                roomTwoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called with true in onCreateView and with false in onDestroyView, so MessageMsg receives
     * events only while the view exists.
     */
    private void RegisiterEventBus(boolean flag) {
        if (flag) {
            //注册
            EventBus.getDefault().register(this);
        } else {
            //注销
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onDestroyView() {
        Log.e("UserFragment", "onDestroyView++++" + type);
        super.onDestroyView();
        // Unregistering stops a destroyed view from receiving load or refresh messages. isLoadMore,
        // page and the marquee throttle are reset so the next view starts with a refresh.
        unbinder.unbind();
        RegisiterEventBus(false);
        compositeDisposable.clear();
        isLoadMore = false;
        page = 0;
        lastTimeMarquee = 0;
    }

    /**
     * 刷新房间(第一页)
     */
    private void refreshRoomData() {
        // With page reset and isLoadMore false, getRoomList clears roomBeans and caches the new
        // first page.
        page = 0;
        isLoadMore = false;
        initData();
    }

    /**
     * 加载更多
     */
    private void loadMoreRoomData() {
        // page is raised before the request; getRoomList lowers it again on an empty page, and
        // onError lowers it on failure.
        page++;
        isLoadMore = true;
        getRoomList(nowTag);
    }

    /**
     * Runs on the main thread. The payload is cast to int and compared with type, so each message
     * reaches only the tab of that type; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "HOME_LOAD_MORE_DATA":
                Log.e("UserFragment", "首页加载更多");
                if (type == (int) messageEvent.getMessage()) {
                    loadMoreRoomData();
                }
                break;
            case "HOME_REFRESH_DATA":
                Log.e("UserFragment", "首页下拉刷新");
                if (type == (int) messageEvent.getMessage()) {
                    //清除这个页面的数据,第几页置回0,加载第一页的数据
                    refreshRoomData();
                }
                break;
            default:
                break;
        }
    }

}
