/*
 * Shows the users banned from one room as a paged, pull-to-refresh list and lets the viewer lift a
 * ban from a row. onCreate reads the room id from the launch extras and builds the list.
 * RefreshLoadUtil drives paging by calling back into getBlackList, whose response fills the list
 * shared with the adapter and toggles the empty-state views. Tapping a row opens an action sheet,
 * and choosing its single entry calls unBlackList. On success, unBlackList removes the matching
 * user from that same list and redraws. actionStart opens the screen for a given room id.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.AgeUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.TimeUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;
import com.belmevex.mould.live.view.BottomAlert.AlertView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RoomBlackListActivity extends BaseActivity {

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
    @BindView(R.id.noGiftImg)
    ImageView noGiftImg;
    @BindView(R.id.noGift)
    TextView noGift;
    @BindView(R.id.randRootView_layout)
    ConstraintLayout randRootViewLayout;
    private BaseRecyclerAdapter<UserBean> adapter;
    private RefreshLoadUtil<UserBean> refreshLoadUtil;
    private Context context;
    /**
     * Single backing list handed to both the adapter and RefreshLoadUtil. Loading, removal and the
     * empty-state checks all read or change this one instance, so replacing it would leave the
     * adapter showing a stale list.
     */
    private List<UserBean> list = new ArrayList<>();
    /**
     * Room whose blacklist is shown. It stays 0 when the activity starts without extras, and that
     * 0 is then sent to the server as the room id.
     */
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        ButterKnife.bind(this);
        context = this;
        // The key must match the one actionStart writes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomId = bundle.getInt("roomId");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Must exist before startRefresh below and before any response arrives, since
        // getBlackList's handlers call stopRefreshLoad on it.
        refreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout, false);
        new LayoutManagerTool
                .Builder(this, recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .paddingTop(5)
                .build()
                .linearLayoutMgr();
        // With nested scrolling off, the list does not dispatch nested scroll events to the
        // refresh layout around it.
        recyclerView.setNestedScrollingEnabled(false);
        // Binds each UserBean to a black_list_item row: wealth level badge, avatar, a
        // gender-styled age tag and the name.
        adapter = new BaseRecyclerAdapter<UserBean>(this, R.layout.black_list_item, list) {
            @Override
            public void convert(ViewHolder viewHolder, UserBean userBean, int position) {
                ImageView headImg = viewHolder.getView(R.id.blackListImg);
                TextView name = viewHolder.getView(R.id.blackListName);
                TextView userSex = viewHolder.getView(R.id.userSex);
                TextView userLevel = viewHolder.getView(R.id.userLevel);
                GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), userLevel);
                GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), headImg);
                Drawable drawable = null;
                // Only the exact value "F" selects the first icon and border; every other value
                // falls to the else branch.
                if (userBean.getGender().equals("F")) {
                    drawable = context.getResources().getDrawable(R.drawable.home_icon_gril_small);
                    userSex.setBackgroundResource(R.drawable.border_user_sex_famle);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.home_icon_boy_small);
                    userSex.setBackgroundResource(R.drawable.border_user_sex);

                }
                // The icon goes on the start side at its intrinsic size, with 4px between it and
                // the age text.
                userSex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                userSex.setCompoundDrawablePadding(4);
                // Without a birthday, the age text is cleared.
                if (userBean.getBirthday() != null) {
                    // The age is computed by formatting the birthday with TimeUtils, parsing that
                    // result with AgeUtils and taking the age from it; only the number is shown.
                    userSex.setText(String.valueOf(AgeUtils.getAge(AgeUtils.parse(TimeUtils.getYearDateDaytime(userBean.getBirthday()))))
                    );
                } else {
                    userSex.setText("");
                }
                // Padding is set after setBackgroundResource, because assigning a background can
                // replace the view's padding with the drawable's own.
                userSex.setPaddingRelative(DpUtils.dip2px(4.0f), 0, 0, 0);
                name.setText(userBean.getName());
                // The whole row is clickable. The position is captured at bind time, but the later
                // removal matches by user id.
                viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOpentionManager(userBean.getId(), position);
                    }
                });
            }
        };
        // startRefresh receives the shared list and adapter and asks for each page through
        // httpListRecord, with page and pageNum chosen by RefreshLoadUtil.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int pageNum) {
                getBlackList(page, pageNum);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches one page of the blacklist with offset page * pageNum, so page 2 with pageNum 10 asks
     * for 10 entries starting at 20. The request runs on the IO scheduler and results arrive on
     * the main thread, where views may be touched.
     */
    private void getBlackList(int page, int pageNum) {
        APIRequest
                .getRequestInterface()
                .getRoomBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        roomId + "",
                        page * pageNum,
                        pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {

            @Override
            public void onNext(Response<JsonObject> response) {
                try {
                    ResponseBody errorBody = response.errorBody();
                    // Retrofit fills body() only for a successful status. Otherwise the error
                    // body, if any, becomes the toast text, and with no error body a fixed
                    // network-error message is shown.
                    JsonObject data = response.body();

                    if (data != null) {
                        // Rows are read from data.blacklist in the response body.
                        JsonArray arrays = data.get("data").getAsJsonObject().getAsJsonArray("blacklist");
                        refreshLoadUtil.refreshListData(arrays, UserBean.class);
                        // The empty-state views are decided after refreshListData, so they reflect
                        // the list as that call left it.
                        if (list.size() != 0) {
                            noGift.setVisibility(View.INVISIBLE);
                            noGiftImg.setVisibility(View.INVISIBLE);
                        } else {
                            noGift.setVisibility(View.VISIBLE);
                            noGiftImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (errorBody != null) {
                            // string() reads the error stream and can throw IOException, which the
                            // catch below only logs.
                            MyToastUtil.showMyToast(RoomBlackListActivity.this,
                                    HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                        } else {
                            MyToastUtil
                                    .showMyToast(RoomBlackListActivity.this, "网络连接错误,请重试");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block stops the refresh or load-more indicator on every path
                    // through onNext, including the error toasts and the IOException.
                    refreshLoadUtil.stopRefreshLoad();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // After ErrorObserver's shared handling, the indicator is stopped here because
                // onNext never runs on this path.
                super.onError(e);
                refreshLoadUtil.stopRefreshLoad();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens a bottom action sheet whose only option is the single entry in data.
     */
    private void showOpentionManager(int userId, int position) {
        String[] data = {"取消黑名单"};
        AlertView builder = new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setTitle("黑名单操作")
                .setOthers(data)
                .setOnItemClickListener((object, p) -> {
                    // Only an index inside data sends the request; any other index leaves the ban
                    // in place.
                    if (p >= 0 && p < data.length) {
                        unBlackList(userId, position);
                    }
                }).build();
        builder.setCancelable(true).show();
    }

    /**
     * Lifts the ban on userId in this room, sending user_id in a map. On success the local list is
     * edited instead of reloading the page.
     */
    private void unBlackList(int userId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId + "");
        APIRequest
                .getRequestInterface()
                .unPushRoomBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        roomId + "",
                        params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<ResponseBody>>() {

            @Override
            public void onNext(Response<ResponseBody> response) {

                // Any 2xx code counts as success, so 200 and 204 both remove the row, while 403
                // goes to the error toast.
                if (response.code() >= 200 && response.code() < 300) {
                    // Matches by user id rather than the captured position and stops at the first
                    // match, so at most one row is removed.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == userId) {
                            list.remove(i);
                            break;
                        }
                    }
                    // A full redraw also rebinds every later row with its new position.
                    adapter.notifyDataSetChanged();
                    MyToastUtil.showMyToast(RoomBlackListActivity.this, "取消成功");
                } else {
                    try {
                        // HttPErrorUtils turns the error body's text into the message; an
                        // IOException while reading it is only logged.
                        MyToastUtil
                                .showMyToast(RoomBlackListActivity.this,
                                        HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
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

    /**
     * ButterKnife wires this to the back arrow; it closes the screen.
     */
    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Starts the screen with roomId in the extras under the key onCreate reads.
     */
    public static void actionStart(Context context, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        IntentUtil.intentToActivity(context, RoomBlackListActivity.class, bundle);
    }
}
