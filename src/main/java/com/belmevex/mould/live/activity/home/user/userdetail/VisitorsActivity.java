/*
 * Shows the signed-in user's visitors in a paged, pull-to-refresh list and lets the user delete
 * one visitor or clear them all. onCreate binds the views, registers on the EventBus and calls
 * initRecyclerView, which hands the shared list and adapter to RefreshLoadUtil. That helper calls
 * getVisitorsList with a page and page size, and each response goes back through refreshListData
 * into the same list. Single and bulk deletes use separate requests, then remove a row or reload
 * the list, and post a CLEAR_VISITOR_HISTORY_SUCCESS event. An ONLINE_STATE_CHANGE event redraws
 * every row so the online badges are recomputed.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.MyVisitorBean;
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

/**
 * Describe:我的访客界面
 *
 */

public class VisitorsActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topRight)
    TextView topRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noFansImg)
    ImageView noFansImg;
    @BindView(R.id.noFans)
    TextView noFans;
    /**
     * Built once in initRecyclerView over list; single deletes and online-state events also notify
     * it directly.
     */
    private BaseRecyclerAdapter<MyVisitorBean> adapter;
    /**
     * The one list shared by the adapter and RefreshLoadUtil; its size decides the empty-state
     * hint and whether clear-all is offered.
     */
    private List<MyVisitorBean> list = new ArrayList<>();
    /**
     * Paging helper bound to refreshLayout; its callback issues getVisitorsList, stopRefreshLoad
     * ends the spinner, and reloadListData starts over after a clear-all.
     */
    private RefreshLoadUtil<MyVisitorBean> xpRefreshLoadUtil;
    /**
     * Collects the list-request subscriptions added in getVisitorsList so onDestroy can clear
     * them.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_visitor_layout);
        // Views must be bound before the top bar is set up and before initRecyclerView uses
        // recyclerView and refreshLayout.
        ButterKnife.bind(this);

        // Unregistered in onDestroy; MessageMsg only receives events between the two calls.
        RegisiterEventBus(true);
        topText.setText("访客列表");
        topRight.setVisibility(View.VISIBLE);
        // The top-right view acts as the clear-all button, handled in onViewClicked.
        topRight.setBackgroundResource(R.drawable.icon_message_clean);
        initRecyclerView();
    }

    private void initRecyclerView() {
        xpRefreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout, false);

        new LayoutManagerTool.Builder(this, recyclerView)
                .size(1).orientation(RecyclerView.VERTICAL)
                .build().linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<MyVisitorBean>(this, R.layout.item_visitors_layout, list) {
            @Override
            public void convert(ViewHolder holder, MyVisitorBean bean, int position) {

                ImageView fansImg = (ImageView) holder.getView(R.id.fansImg);
                TextView sexImg = (TextView) holder.getView(R.id.sexImg);
                TextView wealthImg = (TextView) holder.getView(R.id.wealthImg);
                View imgBg = holder.getView(R.id.img_bg);
                TextView tvPlaying = (TextView) holder.getView(R.id.tv_palying);
                TextView fansName = (TextView) holder.getView(R.id.fansName);
                TextView focusUser = (TextView) holder.getView(R.id.focusUser);
                ConstraintLayout conss = (ConstraintLayout) holder.getView(R.id.conss);
                GlideUtils.getGlideUtils().glideLoadToImg(VisitorsActivity.this, bean.getAvatar(), fansImg);
                fansName.setText(bean.getName());

                // Both stay 0 when gender is empty, and the badge block below then passes 0 to
                // setBackgroundResource, which removes those backgrounds.
                int imgBgId = 0;
                int imgPlaying = 0;
                // Only the exact value "F" picks the girl drawables; any other non-empty gender,
                // e.g. "M", gets the boy set.
                if (!StringUtil.isEmpty(bean.getGender())) {
                    if (bean.getGender().equals("F")) {
                        sexImg.setBackgroundResource(R.drawable.icon_model_girl);
                        imgBgId = R.drawable.lately_item_img_girl_bg;
                        imgPlaying = R.drawable.border_focus_play_girl_bg;
                    } else {
                        sexImg.setBackgroundResource(R.drawable.icon_model_boy);
                        imgBgId = R.drawable.lately_item_img_boy_bg;
                        imgPlaying = R.drawable.border_focus_paly_boy_bg;
                    }
                } else {
                    // Resource 0 removes the icon, so a recycled row does not keep the previous
                    // user's gender icon.
                    sexImg.setBackgroundResource(0);
                }

                // Integer.valueOf throws NumberFormatException if the wealth class is not a plain
                // integer string. A missing level hides wealthImg.
                if (!StringUtil.isEmpty(bean.getCurrent_wealth_class())) {
                    wealthImg.setVisibility(View.VISIBLE);
                    GlideUtils.getGlideUtils().glideLoadToWealth(Integer.valueOf(bean.getCurrent_wealth_class()), wealthImg);
                } else {
                    wealthImg.setVisibility(View.INVISIBLE);
                }
                // The row and the avatar both open UserDetailActivity with the id parsed to an
                // int; a non-numeric id throws NumberFormatException at click time.
                conss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(VisitorsActivity.this, UserDetailActivity.class).
                                putExtra("userId", Integer.valueOf(bean.getId())));
                    }
                });

                // The row is not removed here; deleteTrackHistory removes it only after the server
                // confirms.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteTrackHistory(bean.getId());
                    }
                });

                fansImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(VisitorsActivity.this, UserDetailActivity.class).
                                putExtra("userId", Integer.valueOf(bean.getId())));
                    }
                });


                // Badge views are hidden unless both flags are present. Certified users who
                // are online show "开播中", other online users show "正在玩". Offline users get
                // INVISIBLE, so the row keeps its layout space.
                if(!StringUtil.isEmpty(bean.getUser_online()) && !StringUtil.isEmpty(bean.getIs_certificated())) {
                    // Backgrounds come from the gender branch above and are set before visibility
                    // is decided.
                    imgBg.setBackgroundResource(imgBgId);
                    tvPlaying.setBackgroundResource(imgPlaying);
                    // Only the exact string "1" counts as certified or online; any other value,
                    // e.g. "0" or "true", takes the other branch.
                    if (bean.getIs_certificated().equals("1")) {
                        if (bean.getUser_online().equals("1")) {
                            imgBg.setVisibility(View.VISIBLE);
                            tvPlaying.setVisibility(View.VISIBLE);
                            tvPlaying.setText("开播中");
                        } else {
                            imgBg.setVisibility(View.INVISIBLE);
                            tvPlaying.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (bean.getUser_online().equals("1")) {
                            imgBg.setVisibility(View.VISIBLE);
                            tvPlaying.setVisibility(View.VISIBLE);
                            tvPlaying.setText("正在玩");
                        } else {
                            imgBg.setVisibility(View.INVISIBLE);
                            tvPlaying.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    imgBg.setVisibility(View.INVISIBLE);
                    tvPlaying.setVisibility(View.INVISIBLE);
                }
            }
        };
        // The callback runs whenever the helper needs a page, handing it to getVisitorsList; the
        // helper works on this same list and adapter.
        xpRefreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int pageSize) {

                getVisitorsList(page, pageSize);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /*
     * 获得我的访客列表
     * */
    private void getVisitorsList(int page, int pageSize) {
        // The offset sent is page * pageSize, e.g. page 2 with pageSize 10 asks from record 20;
        // the bearer token is read from preferences on each call.
        APIRequest.getRequestInterface().getMyVisitors("Bearer " + PreferencesUtils.getInstance().
                        getPreferenceStr("ACCESS_TOKEN"), page * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroy can dispose it if the activity closes while the
                        // request is pending.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> o) {

                        try {
                            ResponseBody errorBody = o.errorBody();
                            final JsonObject object = o.body();
                            // The progress indicator is dismissed for every outcome before the
                            // body is inspected.
                            ProDismiss();
                            if (object != null) {
                                // Expects data.visitors to be an array; refreshListData fills the
                                // shared list from it as MyVisitorBean rows, so list is only
                                // checked afterwards.
                                JsonArray asJsonArray = object.get("data").getAsJsonObject().getAsJsonArray("visitors");
                                xpRefreshLoadUtil.refreshListData(asJsonArray, MyVisitorBean.class);

                                //判断访客是否为空，如果为空显示提示
                                if (list.size() != 0) {
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                    noFans.setText("暂无访客");
                                }
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(VisitorsActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(VisitorsActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every exit from the try, so the refresh or load-more spinner
                            // is always stopped.
                            xpRefreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick({R.id.topBack, R.id.topRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.topRight:
                // With no visitors the user gets a toast instead of the dialog, so no clear
                // request is sent.
                if (list.isEmpty())
                    MyToastUtil.showMyToast(this,"暂无可清除的访客记录");
                else
                    showClearVisitorDialog();
                break;
        }
    }

    /**
     * Both buttons dismiss the dialog; only sure() goes on to deleteVisitorHistory.
     */
    private void showClearVisitorDialog(){
        CommDialog mDialog = new CommDialog(this, "是否清除全部访客？");
        mDialog.setRightBtnText("清除");
        mDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {
                mDialog.dismiss();
                deleteVisitorHistory();
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Any 2xx code counts as success; the list is then reloaded from the server rather than
     * emptied locally, and an "ALL" event is posted.
     */
    private void deleteVisitorHistory(){
        APIRequest.getRequestInterface().deleteMyAllVisitors("Bearer " + PreferencesUtils.getInstance().
                getPreferenceStr("ACCESS_TOKEN"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            MyToastUtil.showMyToast(VisitorsActivity.this,"清除成功");
                            xpRefreshLoadUtil.reloadListData();
                            MessageEvent event = new MessageEvent<String>("CLEAR_VISITOR_HISTORY_SUCCESS","ALL");
                            EventBus.getDefault().post(event);
                        } else {
                            try {
                                // The error body is read as text for HttPErrorUtils; if reading
                                // fails the error is only logged and no toast is shown.
                                MyToastUtil.showMyToast(VisitorsActivity.this,HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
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

    /**
     * 删除用户的浏览历史
     * @param visitorId
     */
    private void deleteTrackHistory(String visitorId){
        // On a 2xx reply the first row with this id is removed and a "ONE" event is posted; other
        // codes show the server's error text.
        APIRequest.getRequestInterface().deleteMyVisitors("Bearer " + PreferencesUtils.getInstance().
                getPreferenceStr("ACCESS_TOKEN"),visitorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            // The row is looked up by id when the reply arrives; removal and
                            // notifyItemRemoved use that index.
                            for (int i = 0; i < list.size(); i++) {
                                if (visitorId.equals(list.get(i).getId())) {
                                    // remove(i) must come before notifyItemRemoved(i) so the
                                    // adapter sees the shorter list; break stops at the first
                                    // match, so a duplicate id leaves later rows in place.
                                    list.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            // Posted even when no row with that id was found in list.
                            MessageEvent event = new MessageEvent<String>("CLEAR_VISITOR_HISTORY_SUCCESS","ONE");
                            EventBus.getDefault().post(event);
                            MyToastUtil.showMyToast(VisitorsActivity.this,"删除成功");
                        } else {
                            try {
                                MyToastUtil.showMyToast(VisitorsActivity.this,HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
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
    protected void onDestroy() {

        super.onDestroy();
        // Clears the pending list subscriptions so their callbacks do not run after the activity
        // is gone.
        compositeDisposable.clear();
        RegisiterEventBus(false);

    }

    /**
     * true registers and false unregisters this activity; MessageMsg is its subscriber method.
     */
    private void RegisiterEventBus(boolean isRegisiter) {
        if (isRegisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly; only
     * ONLINE_STATE_CHANGE is acted on, redrawing all rows so convert recomputes the badges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "ONLINE_STATE_CHANGE":
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
