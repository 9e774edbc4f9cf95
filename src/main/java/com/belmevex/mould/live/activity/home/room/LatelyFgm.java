/*
 * Shows two lists from the server: a grid of up to ten followed rooms and a paged list of recently
 * visited rooms. Every request sends the ACCESS_TOKEN preference as a bearer token.
 * xpRefreshLoadUtil drives paging and calls httpListRecord for each load, which fetches one page
 * of the track list and, on page 0 only, the follow list. Tapping a row in either list goes
 * through interRoom, which posts a room-entry event on EventBus. Removing one row or clearing all
 * history calls a delete endpoint and then updates the shared list. The fragment is registered on
 * EventBus only between onCreateView and onDestroyView, and reacts there to clear-history and
 * online-state events.
 */
package com.belmevex.mould.live.activity.home.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.activity.home.user.userdetail.FocusActivity;
import com.belmevex.mould.live.adapter.MyFollowAdapter;
import com.belmevex.mould.live.adapter.RoomRecommendAdapter;
import com.belmevex.mould.live.bean.LatelyItemBean;
import com.belmevex.mould.live.bean.MyFocusBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;
import com.belmevex.mould.live.view.NoScrollRecyclerView;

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

public class LatelyFgm extends Fragment {

    /**
     * Returned by ButterKnife.bind so that onDestroyView can release the bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_select_me)
    ImageView ivSelectMe;
    @BindView(R.id.tv_selec_me)
    TextView tvSelecMe;
    @BindView(R.id.followRecyclerView)
    NoScrollRecyclerView followRecyclerView;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.traceRecyclerView)
    NoScrollRecyclerView traceRecyclerView;
    @BindView(R.id.cl_follow_head)
    ConstraintLayout clFollowHead;
    /**
     * Holds the paging and refresh state for the track list, built on refreshLayout. startRefresh
     * hands it the same list and adapter that the rows are bound from.
     */
    private RefreshLoadUtil<LatelyItemBean> xpRefreshLoadUtil;
    private BaseRecyclerAdapter<LatelyItemBean> adapter;
    /**
     * Backing list of myFollowAdapter. getFansList refills it in place, so the adapter keeps the
     * same list object, and it never holds more than 10 entries.
     */
    private List<MyFocusBean> followList = new ArrayList<>();
    /**
     * Shared by adapter and xpRefreshLoadUtil. Single deletes remove entries from it directly, and
     * MessageMsg checks it for emptiness.
     */
    private List<LatelyItemBean> list = new ArrayList<>();
    /**
     * Created in onCreateView before initRecyclerView because convert uses it to decode the row
     * animation each time a row is bound.
     */
    private SVGAParser parser;
    private MyFollowAdapter myFollowAdapter;
    /**
     * Holds only the follow-list subscription, so that onDestroyView can dispose a request that is
     * still pending.
     */
    private final CompositeDisposable fansDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lately_fgm,container,false);
        // Binding must come before initRecyclerView, which reads refreshLayout and both recycler
        // views.
        unbinder = ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so MessageMsg only runs while the
        // bound views exist.
        RegisiterEventBus(true);
        parser = new SVGAParser(getContext());
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        xpRefreshLoadUtil = new RefreshLoadUtil<>(getActivity(),refreshLayout,true);
        new LayoutManagerTool.Builder(getActivity(), traceRecyclerView)
                .size(1)
                .orientation(OrientationHelper.VERTICAL)
                .build()
                .linearLayoutMgr();
        traceRecyclerView.setNestedScrollingEnabled(false);
        // Binds one track row: gender background, avatar, name, id, capped online count, enter and
        // delete clicks, favourite icon and animation.
        adapter = new BaseRecyclerAdapter<LatelyItemBean>(getActivity(), R.layout.item_lately_layout, list) {
            @Override
            public void convert(ViewHolder holder, LatelyItemBean latelyItemBean, int position) {
                View gbImg = holder.getView(R.id.img_gb);
                android.widget.ImageView imageView = holder.getView(R.id.iv_img);
                TextView roomNameText = holder.getView(R.id.tv_room_name);
                TextView roomIdText = holder.getView(R.id.tv_room_id);
                TextView roomLiveNum = holder.getView(R.id.roomListNum);
                SVGAImageView svgaImg = holder.getView(R.id.svga_img);
                ImageView collectIcon = holder.getView(R.id.iv_collection);
                //按房主性别设置背景
                if (!StringUtil.isEmpty(latelyItemBean.getOwner_gender())) {
                    // Only "F" selects the girl background. Any other non-empty value gets the boy
                    // one, and an empty value clears the background.
                    if (latelyItemBean.getOwner_gender().equals("F")) {
                        gbImg.setBackgroundResource(R.drawable.lately_item_img_girl_bg);
                    } else {
                        gbImg.setBackgroundResource(R.drawable.lately_item_img_boy_bg);
                    }
                } else {
                    gbImg.setBackgroundResource(0);
                }
                GlideUtils.getGlideUtils().glideLoadToImg(LatelyFgm.this.getContext(), latelyItemBean.getAvatar(), imageView);
                //房间名称
                if (!StringUtil.isEmpty(latelyItemBean.getName())) {
                    roomNameText.setText(latelyItemBean.getName());
                } else {
                    // An empty name shows a fixed placeholder, so a rebound row never keeps an
                    // earlier room's name.
                    roomNameText.setText("暂未设置房间名称");
                }
                //房间id
                roomIdText.setText("ID:" + latelyItemBean.getId());
                //房间在线人数
                roomLiveNum.setText(latelyItemBean.getOnline_user_counts() > 9999 ? "9999+" : String.valueOf(latelyItemBean.getOnline_user_counts()));
                //进入房间
                holder.getView(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enters the room using this row's password and tag, so a room with a
                        // password takes the password event path in interRoom.
                        interRoom(latelyItemBean.getId(), latelyItemBean.getPassword(), latelyItemBean.getTag());
                    }
                });
                //删除item
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up by id and removed locally once the server
                        // confirms the delete.
                        deleteTrackHistory(latelyItemBean.getId(), position);
                    }
                });
                //是否已收藏
                if (latelyItemBean.isIs_focused()) {
                    // GONE removes the icon from the layout, so rows that are not favourites do
                    // not keep its space.
                    collectIcon.setVisibility(View.VISIBLE);
                } else {
                    collectIcon.setVisibility(View.GONE);
                }
                // The asset is decoded again on every bind. onError is empty, so a failed decode
                // leaves the animation view as it was.
                parser.decodeFromAssets("room_main_hot.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        svgaImg.setVideoItem(videoItem);
                        svgaImg.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        };
        // Called for every load. Page 0 also reloads the follow grid, so a pull-to-refresh updates
        // both lists, while later pages fetch only track rows.
        xpRefreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int pageSize) {
                if (page == 0) {
                    getFansList();
                }
                getMyTrackListData(page, pageSize);
            }
        });
        // The adapter is attached after startRefresh has registered it with the refresh utility.
        traceRecyclerView.setAdapter(adapter);

        // Five columns, so the ten follows fetched fill at most two rows of five.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        myFollowAdapter = new MyFollowAdapter(followList, getContext());
        followRecyclerView.setLayoutManager(gridLayoutManager);
        myFollowAdapter.setOnItemClickListener(new RoomRecommendAdapter.OnItemClickListener<MyFocusBean>() {
            @Override
            public void onItemClick(int position, MyFocusBean myFocusBean, View view) {
                // Follow items enter a room through the same path as track rows, using roomid,
                // password and room_tag.
                interRoom(myFocusBean.getRoomid(), myFocusBean.getPassword(), myFocusBean.getRoom_tag());
            }
        });
        followRecyclerView.setAdapter(myFollowAdapter);

    }

    /**
     * 进入房间
     *
     * @param roomNo
     * @param password
     */
    public void interRoom(String roomNo, String password, String liveTags) {
        // Both branches store liveTags under ROOM_TAG before posting. With no password, roomNo
        // must parse as an integer (for example "1234" becomes 1234). Otherwise room_id, pwd and
        // the source type "LATELY_FGM" travel as JSON under ENTER_NEW_PWD_ROOM.
        MessageEvent msg;
        if (StringUtil.isEmpty(password)) {
            PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", liveTags);
            msg = new MessageEvent<Integer>("ENTER_NEW_ROOM", Integer.valueOf(roomNo));
        } else {
            JSONObject sendData = new JSONObject();
            sendData.put("room_id", roomNo);
            sendData.put("pwd", password);
            sendData.put("type", "LATELY_FGM");
            PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", liveTags);
            msg = new MessageEvent<JSONObject>("ENTER_NEW_PWD_ROOM", sendData);
        }
        EventBus.getDefault().post(msg);
    }

    /**
     * 获取我的足迹
     *
     * @param page
     * @param pageSize
     */
    private void getMyTrackListData(int page, int pageSize) {
        // The second argument is an item offset: page 2 with pageSize 20 asks for items starting
        // at 40.
        APIRequest.getRequestInterface().getMyTrackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorStr = jsonObjectResponse.errorBody();
                            JsonObject data = jsonObjectResponse.body();
                            if (data != null) {
                                // The rows are read from body.data.trackrooms and passed to the
                                // refresh utility, which turns them into LatelyItemBean objects.
                                JsonArray trackList = data.get("data").getAsJsonObject().getAsJsonArray("trackrooms");
                                xpRefreshLoadUtil.refreshListData(trackList, LatelyItemBean.class);
                            } else if (errorStr != null) {
                                // Reading the error body can throw IOException, which the catch
                                // below handles.
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every onNext path, so the refresh or load indicator stops
                            // whether parsing succeeded, a toast was shown or reading threw.
                            xpRefreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the indicator on a failed request as well, so refreshLayout does
                        // not stay in its loading state.
                        xpRefreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {
                        xpRefreshLoadUtil.stopRefreshLoad();
                    }
                });
    }


    /**
     * 获取关注列表
     */
    private void getFansList() {
        // Always asks for the first 10 follows at offset 0. There is no paging for this grid.
        APIRequest.getRequestInterface().getFollowList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fansDisposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorStr = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                JsonArray followList = jsonObject.get("data").getAsJsonObject().getAsJsonArray("following");
                                // The list is cleared before refilling, so each refresh replaces
                                // the grid instead of appending to it.
                                LatelyFgm.this.followList.clear();
                                for (int i = 0; i < followList.size(); i++) {
                                    // Only indexes 0 to 9 are kept: a reply of 12 entries gives 10
                                    // items.
                                    if (i <= 9) {
                                        MyFocusBean myFocusBean = new Gson().fromJson(followList.get(i), MyFocusBean.class);
                                        LatelyFgm.this.followList.add(myFocusBean);
                                    }
                                }
                                // The follow header is hidden when the list is empty and shown
                                // again once any follow arrives.
                                if (LatelyFgm.this.followList.size() == 0) {
                                    clFollowHead.setVisibility(View.GONE);
                                } else {
                                    clFollowHead.setVisibility(View.VISIBLE);
                                }
                                myFollowAdapter.notifyDataSetChanged();
                            } else if (errorStr != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr.string()));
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
     * 删除单个足迹
     */
    private void deleteTrackHistory(String id, int position) {
        APIRequest.getRequestInterface().deleteMyTrackHistory("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // Any 2xx code counts as success. Other codes show the server's error text
                        // from the error body.
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            for (int i = 0; i < list.size(); i++) {
                                if (id.equals(list.get(i).getId())) {
                                    list.remove(i);
                                    // The index found by the id match is the row's current place
                                    // in list, so notifyItemRemoved updates just that row.
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            MyToastUtil.showMyToast(getContext(), "删除成功");
                        } else {
                            try {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the pending follow request before unbind keeps its callback from touching
        // clFollowHead or the adapter after the views are released.
        fansDisposables.clear();
        unbinder.unbind();
        // Matches the register call in onCreateView. After this line the fragment receives no more
        // events.
        RegisiterEventBus(false);
    }

    private void RegisiterEventBus(boolean isRegisiter) {
        if (isRegisiter) {
            EventBus.getDefault().register(LatelyFgm.this);
        } else {
            EventBus.getDefault().unregister(LatelyFgm.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent msgEvent) {
        // Dispatches on the event's tag string. Tags other than the two handled here are ignored.
        switch (msgEvent.getTag()) {
            case "CLEAR_TRACK_HISTORY": //显示清空足迹的dialog
                // With no rows loaded, only a toast is shown and no dialog appears.
                if (list.isEmpty()) {
                    MyToastUtil.showMyToast(getContext(), "暂无可清除的邂逅记录");
                } else {
                    showClearTrackDialog();
                }
                break;
            case "ONLINE_STATE_CHANGE":
                // Rebinds the follow grid from the current followList. No data is fetched again.
                myFollowAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.tv_look_more)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_more:
                // Opens FocusActivity with the "follow" type, where the full follow list is shown
                // beyond the ten in the grid.
                FocusActivity.actionStart(getContext(), "follow");
                break;
        }
    }

    /**
     * 是否清除足迹的 dialog
     */
    private void showClearTrackDialog() {
        CommDialog mDialog = new CommDialog(getContext(), "是否清除全部足迹?");
        mDialog.setRightBtnText("清除");
        mDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {
                // The dialog is dismissed before the clear-all request starts. This calls the
                // overload without arguments, not the single-row delete.
                mDialog.dismiss();
                deleteTrackHistory();
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 清空足迹
     */
    private void deleteTrackHistory() {
        // Deletes every history entry on the server. The local list is changed only after a 2xx
        // reply.
        APIRequest.getRequestInterface().deleteMyAllTrackHistory("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            MyToastUtil.showMyToast(getContext(), "清除成功");
                            // On success the list is reloaded through the refresh utility instead
                            // of being cleared locally.
                            xpRefreshLoadUtil.reloadListData();//刷新列表
                        } else {
                            try {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
