/*
 * Shows a paged, pull-to-refresh list of the users returned by getFollowList, with a total count
 * in the header and an empty-state image and text. onCreateView binds the views, registers with
 * EventBus and builds the list. RefreshLoadUtil then asks for pages through a callback, and that
 * callback calls getFansList with a page index and a page size. Each reply fills the shared list
 * through refreshLoadUtil, and the header and empty state are updated on the main thread. Rows
 * open a chat or the user's detail page, two event tags reload the list, and onDestroyView cancels
 * requests, unbinds the views and unregisters, in that order.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.MyFocusBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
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

public class FocusFgm extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.noFansImg)
    ImageView noFansImg;
    @BindView(R.id.noFans)
    TextView noFans;
    /**
     * Holds the paging and refresh state for list. It is created in initRecyclerView, so nothing
     * may call it before onCreateView has run.
     */
    private RefreshLoadUtil<MyFocusBean> refreshLoadUtil;
    private BaseRecyclerAdapter<MyFocusBean> adapter;
    private Unbinder unbinder;
    /**
     * Collects the Disposable of each list request so onDestroyView can cancel them. It is final
     * and cleared rather than disposed, so it still accepts requests after the view is recreated.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The single list instance handed to both the adapter and startRefresh. The empty-state check
     * in onNext reads its size, so it must not be replaced with a new list.
     */
    private List<MyFocusBean> list = new ArrayList<>();

    public FocusFgm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_focus_fgm, container, false);
        // Views must be bound before initRecyclerView, which reads recyclerView and refreshLayout.
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        RegisiterEventBus(true);

        initRecyclerView();
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(getActivity(), refreshLayout, true);
        LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(getActivity(), recyclerView)
                .size(1)
                .orientation(RecyclerView.VERTICAL)
                .paddingTop(5)
                .build();
        layoutManagerTool.linearLayoutMgr();
        recyclerView.setNestedScrollingEnabled(false);
        // Each row uses item_messge_friend_layout and is filled from the MyFocusBean at its
        // position in list.
        adapter = new BaseRecyclerAdapter<MyFocusBean>(getActivity(), R.layout.item_messge_friend_layout, list) {
            @Override
            public void convert(ViewHolder holder, MyFocusBean userBean, int position) {
                ImageView headImg = holder.getView(R.id.iv_head_img);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvId = holder.getView(R.id.iv_id);
                ImageView gender = holder.getView(R.id.iv_gender);
                GlideUtils.getGlideUtils().glideLoadToImg(getContext(), userBean.getAvatar(), headImg);
                tvName.setText(userBean.getName());
                // Renders as, for example, ID:1024.
                tvId.setText("ID:" + userBean.getId());
                // The gender icon is set only when a gender string is present. "F" picks the girl
                // icon and any other non-empty value the boy icon. With no gender, the icon is
                // cleared.
                if (!StringUtil.isEmpty(userBean.getGender())) {
                    if (userBean.getGender().equals("F")) {
                        gender.setImageResource(R.drawable.icon_model_girl);
                    } else {
                        gender.setImageResource(R.drawable.icon_model_boy);
                    }
                } else {
                    gender.setImageDrawable(null);
                }

                holder.getView(R.id.tv_chat_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat opens only when the bean is present and its id is non-empty;
                        // otherwise the tap does nothing.
                        if (EmptyUtils.isNotEmpty(userBean) && EmptyUtils.isNotEmpty(userBean.getId())){
                            NimUIKit.startP2PSession(getContext(), userBean.getId());
                        }
                    }
                });
                // Integer.valueOf parses the string id, so "1024" is sent as 1024; a non-numeric
                // id throws NumberFormatException.
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page reads the id as the int "userId" extra.
                        startActivity(new Intent(getContext(), UserDetailActivity.class)
                                .putExtra("userId", Integer.valueOf(userBean.getId())));
                    }
                });
            }
        };
        // Hands list and adapter to RefreshLoadUtil. Whenever it asks for a page through
        // httpListRecord, getFansList fetches it.
        refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int currPagePosi, int pageSize) {
                getFansList(currPagePosi, pageSize);
            }
        });
        // The adapter is attached after paging is wired.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取关注列表
     */
    private void getFansList(int currPagePosi, int pageSize) {
        // The second argument is currPagePosi * pageSize, so page 2 with size 10 sends 20. The
        // token from preferences goes in a Bearer header. The work runs on the io scheduler, and
        // replies arrive on the main thread, where the views can be touched.
        APIRequest.getRequestInterface()
                .getFollowList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        currPagePosi * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the request before the views are
                        // unbound.
                        compositeDisposable.add(d);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Response<JsonObject> httpData) {
                        try {
                            ResponseBody errorBody = httpData.errorBody();
                            JsonObject jsonObject = httpData.body();
                            // Retrofit leaves body null and fills errorBody for a non-2xx reply,
                            // so a non-null body means success.
                            if (jsonObject != null) {
                                // Expects data.following as an array and data.focuscount as a
                                // number. A count of 12 makes the header read 全部关注（12）.
                                JsonArray array = jsonObject.get("data").getAsJsonObject().getAsJsonArray("following");
                                int focuscount = jsonObject.get("data").getAsJsonObject().get("focuscount").getAsInt();
                                tvAllCount.setText("全部关注（" + focuscount + "）");
                                // The array is parsed into MyFocusBean items through
                                // refreshLoadUtil. The visibility check below runs after this
                                // call, so it sees list as the call leaves it.
                                refreshLoadUtil.refreshListData(array, MyFocusBean.class);
                                // INVISIBLE rather than GONE keeps the space of the empty-state
                                // views in the layout.
                                if (list.size() != 0) {
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                }
                            } else if (null != errorBody) {
                                // string() reads the body stream and can throw the IOException
                                // caught below.
                                String errorStr = errorBody.string();
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr));
                            } else {
                                // With neither a body nor an error body, a generic network error
                                // is shown.
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every outcome of onNext, including an IOException, so the
                            // refresh or load indicator always stops.
                            refreshLoadUtil.stopRefreshLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator is stopped here too, because onNext and its finally block
                        // do not run on this path.
                        refreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 取消订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight requests first, so no callback touches views after unbind nulls them.
        compositeDisposable.clear();
        unbinder.unbind();
        RegisiterEventBus(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        switch (tag) {
            case "NOTIFY_DYNAMIC_UPDATE"://动态更新
            case "UPDATE_FOCUS_STATE"://关注状态更新
                // Both tags re-fetch the list; any other tag is ignored.
                refreshLoadUtil.reloadListData();
                break;

        }
    }

    /**
     * 是否注册所有事件
     */
    private void RegisiterEventBus(boolean isRegisiter) {
        // Called with true from onCreateView and false from onDestroyView.
        if (isRegisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }


}
