/*
 * Lists, page by page, the users on the blacklist for the stored access token, and lets each one
 * be removed. initRecyclerView connects a RefreshLoadUtil to the refresh layout and adapter. It
 * calls back into getBlackList with a page index and size, and getBlackList hands the "blacklist"
 * array from the response to refreshLoadUtil. Tapping a row's delete view calls unBlackList, which
 * on a 2xx reply removes that user's row from list and updates the adapter. Both requests run on
 * an io thread, deliver their results on the main thread and send the token as a bearer header.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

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

public class BlackListAct extends BaseActivity {
    /**
     * Same object as the activity, kept for the adapter's image loading.
     */
    private Context context;
    @BindView(R.id.settingBack)
    ImageView settingBack;
    @BindView(R.id.messageTopText)
    TextView messageTopText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseRecyclerAdapter<UserBean> adapter;
    private RefreshLoadUtil<UserBean> refreshLoadUtil;
    /**
     * The same list instance is handed to both the adapter and startRefresh, so both work on the
     * same rows.
     */
    private List<UserBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llack_list);
        ButterKnife.bind(this);
        context = this;
        initRecyclerView();
    }

    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout,false);
        LayoutManagerTool.Builder builder = new LayoutManagerTool.Builder(this, recyclerView);
        builder.size(1).orientation(LinearLayoutManager.VERTICAL).build().linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new BaseRecyclerAdapter<UserBean>(this, R.layout.item_black_layout, list) {
            @Override
            public void convert(ViewHolder holder, UserBean bean, int position) {
                ImageView userHead = holder.getView(R.id.iv_head_img);
                TextView userName = holder.getView(R.id.tv_name);
                TextView userId = holder.getView(R.id.iv_id);
                ImageView userGender = holder.getView(R.id.iv_gender);
                View removeBlackImg = holder.getView(R.id.iv_delete);

                // When clicked, the handler reads list at the bound position rather than using
                // bean, so it acts on whatever row sits at that index at that moment.
                removeBlackImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.get(position) != null) {
                            unBlackList(list.get(position).getId(), position);
                        }
                    }
                });

                GlideUtils.getGlideUtils().glideLoadToImg(context, bean.getAvatar(), userHead);
                // Any gender value other than "F" shows the boy icon.
                if (bean.getGender().equals("F")) {
                    userGender.setImageResource(R.drawable.icon_model_girl);
                } else {
                    userGender.setImageResource(R.drawable.icon_model_boy);
                }
                userName.setText(bean.getName());
                // Prefixes the numeric id; for example, id 1024 is shown as "ID:1024".
                userId.setText("ID:" + bean.getId());
            }
        };
        // startRefresh takes over paging. Whenever it needs a page it calls httpListRecord, which
        // only forwards the index and size to getBlackList.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int oPageIndex, int oPageSize) {
                getBlackList(oPageIndex, oPageSize);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void getBlackList(int oPageIndex, int oPageSize) {
        // The server takes an offset rather than a page number: index 2 with size 20 asks for 20
        // users starting at offset 40.
        APIRequest.getRequestInterface().getBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                oPageIndex * oPageSize, oPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // A null body means a non-success reply. The loading indicator is stopped
                        // on both branches, and in the error branch before the error body is read.
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject json = response.body();
                            if (json != null) {
                                // Expects a "data" object that holds a "blacklist" array.
                                JsonArray dataArray = json.get("data").getAsJsonObject().getAsJsonArray("blacklist");
                                refreshLoadUtil.refreshListData(dataArray, UserBean.class);
                                refreshLoadUtil.stopRefreshLoad();
                            } else {
                                refreshLoadUtil.stopRefreshLoad();
                                // Shows the server's error text when there is an error body, and
                                // otherwise a generic network-error toast.
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(BlackListAct.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(BlackListAct.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            // Reading the error body can throw IOException, which is only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After ErrorObserver's own handling, the loading indicator is stopped as
                        // well.
                        super.onError(e);
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes one user from the blacklist and, on success, drops that user's row from the list.
     */
    private void unBlackList(int unblackId, final int pos) {
        // The server expects the user id as a string field named user_id.
        Map<String, String> unblackMap = new HashMap<>();
        unblackMap.put("user_id", unblackId+"");
        APIRequest.getRequestInterface().unPushBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                unblackMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody> response) {
                if (response.code() >= 200 && response.code() < 300) {
                    // The row is located again by id rather than by pos, because the list may have
                    // changed while the request was running.
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null && list.get(i).getId() == unblackId) {
                            index = i;
                            break;
                        }
                    }
                    // If the user is no longer in the list, no row is removed, but the success
                    // toast is still shown.
                    if (index >= 0) {
                        list.remove(index);
                        // With 5 rows and index 1, this removes row 1; the range update then
                        // rebinds rows 1 to 3 of the 4 that remain.
                        adapter.notifyItemRemoved(index);
                        // rebind the following rows so their click handlers use the shifted positions
                        adapter.notifyItemRangeChanged(index, list.size() - index);
                    }
                    MyToastUtil.showMyToast(BlackListAct.this, "解除成功");
                } else {

                    // For a non-2xx reply, the server's error text is shown.
                    try {
                        ResponseBody errorBody = response.errorBody();
                        MyToastUtil.showMyToast(BlackListAct.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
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
     * Opens this screen from any context with an empty extras bundle.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, BlackListAct.class, new Bundle());
    }

    /**
     * Only the back view is bound to this handler, so it needs no view argument.
     */
    @OnClick(R.id.settingBack)
    public void onViewClicked() {
        finish();
    }
}
