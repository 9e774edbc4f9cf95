/*
 * Lists a room's managers in a paged, pull-to-refresh list and lets the viewer revoke a manager
 * from a button on each row. The room id comes from the launch extras. RefreshLoadUtil asks
 * getmanagerList for each page, and the response fills the list shared with the adapter. The row
 * button opens a confirmation dialog, and confirming calls unManagerList. On a 2xx reply,
 * unManagerList drops the matching user from the list, updates the empty-state views and redraws.
 * showOpentionManager offers the same revoke through an action sheet.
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
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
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

public class RoomManageActivity extends BaseActivity {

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
     * Same list instance given to the adapter and to RefreshLoadUtil; unManagerList edits it
     * directly after a revoke.
     */
    private List<UserBean> list = new ArrayList<>();
    private int roomId;
    /**
     * Created on first use and reused for every later row; each open replaces its listener, so the
     * most recent userid is the one revoked.
     */
    private CommDialog commDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manage);
        ButterKnife.bind(this);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // roomId stays 0 when no extras are passed; actionStart always supplies it.
        if (bundle != null) {
            roomId = bundle.getInt("roomId");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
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
        // Rows use manager_list_item, which has the same view ids as the blacklist row plus
        // cancelManegeBtn.
        adapter = new BaseRecyclerAdapter<UserBean>(this, R.layout.manager_list_item, list) {
            @Override
            public void convert(ViewHolder viewHolder, UserBean userBean, int position) {
                ImageView headImg = viewHolder.getView(R.id.blackListImg);
                TextView name = viewHolder.getView(R.id.blackListName);
                TextView userSex = viewHolder.getView(R.id.userSex);
                TextView userLevel = viewHolder.getView(R.id.userLevel);
                GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), userLevel);
                GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), headImg);
                Drawable drawable = null;
                // Only the exact value "F" picks the first icon and border; every other value
                // takes the else branch.
                if (userBean.getGender().equals("F")) {
                    drawable = context.getResources().getDrawable(R.drawable.home_icon_gril_small);
                    userSex.setBackgroundResource(R.drawable.border_user_sex_famle);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.home_icon_boy_small);
                    userSex.setBackgroundResource(R.drawable.border_user_sex);

                }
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
                // Padding is applied after setBackgroundResource, which can replace the view's
                // padding with the drawable's own.
                userSex.setPaddingRelative(DpUtils.dip2px(4.0f), 0, 0, 0);
                name.setText(userBean.getName());
                // Only this button, not the whole row, starts a revoke. The position is captured
                // here, but the removal later matches by user id.
                viewHolder.getView(R.id.cancelManegeBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       commDialog(userBean.getId(), position);
                    }
                });
            }
        };
        // As on the blacklist screen, the indicator is stopped in the response handler's
        // finally block and in onError.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int pageNum) {
                getmanagerList(page, pageNum);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of managers with offset page * pageNum, so page 3 with pageNum 20 asks for
     * 20 entries from 60. The request runs on IO and results arrive on the main thread.
     */
    private void getmanagerList(int page, int pageNum) {
        APIRequest
                .getRequestInterface()
                .getRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        roomId + "",
                        page * pageNum,
                        pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {

            @Override
            public void onNext(Response<JsonObject> response) {
                try {
                    ResponseBody errorBody = response.errorBody();
                    // Retrofit fills body() only for a successful status. Otherwise the error body
                    // becomes the toast, or a fixed network-error message is shown when there is
                    // none.
                    JsonObject data = response.body();

                    if (data != null) {
                        // Rows are read from data.managers. The empty-state views are not changed
                        // after a load, only in unManagerList.
                        JsonArray arrays = data.get("data").getAsJsonObject().getAsJsonArray("managers");
                        refreshLoadUtil.refreshListData(arrays, UserBean.class);
                    } else {
                        if (errorBody != null) {
                            // string() reads the error stream and can throw IOException, which is
                            // caught and only logged.
                            MyToastUtil.showMyToast(RoomManageActivity.this,
                                    HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                        } else {
                            MyToastUtil
                                    .showMyToast(RoomManageActivity.this, "网络连接错误,请重试");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    refreshLoadUtil.stopRefreshLoad();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLoadUtil.stopRefreshLoad();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the confirmation for one manager. The listener is set on every call, after show(),
     * replacing the previous one so that confirming acts on this userid; both buttons dismiss the
     * dialog.
     */
    private void commDialog(int userid, int position) {
        if (commDialog==null) {
            commDialog = new CommDialog(context,"确定要取消管理员？");
        }
        commDialog.show();
        commDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {
                // The request starts before the dismiss, and the dialog object is kept for reuse
                // rather than discarded.
                unManagerList(userid, position);
                commDialog.dismiss();
            }

            @Override
            public void cancel() {
                commDialog.dismiss();
            }
        });
    }

    /**
     * Action-sheet route to the same revoke, with one option; only an index within data calls
     * unManagerList.
     */
    private void showOpentionManager(int userId, int position) {
        String[] data = {"取消管理权限"};
        AlertView builder = new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setTitle("管理员操作")
                .setOthers(data)
                .setOnItemClickListener((object, p) -> {
                    if (p >= 0 && p < data.length) {
                        unManagerList(userId, position);
                    }
                }).build();
        builder.setCancelable(true).show();
    }

    /**
     * Revokes manager rights for userId in this room, sending user_id in a map. Nothing is
     * reloaded; the local list is edited instead.
     */
    private void unManagerList(int userId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId + "");
        APIRequest
                .getRequestInterface()
                .deleteRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        roomId + "",
                        params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<ResponseBody>>() {

            @Override
            public void onNext(Response<ResponseBody> response) {

                // 2xx codes such as 200 or 204 count as success; anything else, such as 404, shows
                // the parsed error body.
                if (response.code() >= 200 && response.code() < 300) {
                    MyToastUtil.showMyToast(RoomManageActivity.this, "取消成功");
                    // Removes the row whose user id matches the revoked manager.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == userId) {
                            list.remove(i);
                            break;
                        }
                    }
                    // The empty-state views follow the list after removal, so removing the last
                    // manager shows them.
                    if (list.size() != 0) {
                        noGift.setVisibility(View.INVISIBLE);
                        noGiftImg.setVisibility(View.INVISIBLE);
                    } else {
                        noGift.setVisibility(View.VISIBLE);
                        noGiftImg.setVisibility(View.VISIBLE);
                    }
                    // A full redraw lets the rows after the removed one rebind with their new
                    // positions.
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        MyToastUtil
                                .showMyToast(RoomManageActivity.this,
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
            public void onError(Throwable e) {
                // Errors go only to ErrorObserver's shared handling, and the list is left
                // unchanged.
                super.onError(e);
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
     * Opens the screen for roomId; the extras key must match the one onCreate reads.
     */
    public static void actionStart(Context context, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        IntentUtil.intentToActivity(context, RoomManageActivity.class, bundle);
    }
}
