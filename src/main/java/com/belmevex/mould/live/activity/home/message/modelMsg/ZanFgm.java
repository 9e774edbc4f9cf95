/*
 * Shows the list of likes the signed-in user's posts have received, one page at a time, with
 * pull-to-refresh and load-more. onCreateView binds the views, builds the adapter and scroll
 * listeners in initRecyclerView, then asks getInteractionGiveList for page 1. Both listeners set
 * the shared page and loadMore fields before each request, and the response handler reads loadMore
 * to decide between replacing and appending to the shared list. The handler then toggles the
 * empty-state views and redraws. Each request's subscription goes into disposables, which
 * onDestroyView clears before unbinding the views.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belmevex.model.live.activity.find.DynamicsDetailsActivity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.InteractionGiveBean;
import com.belmevex.mould.live.bean.InteractionGiveListBean;
import com.belmevex.mould.live.bean.TopicBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * description: 赞:收到的赞
 * (被赞.)
 */
public class ZanFgm extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noFansImg)
    ImageView noFansImg;
    @BindView(R.id.noFans)
    TextView noFans;

    private Unbinder unbinder;

    /**
     * One-based page number of the most recent request; refresh resets it to 1 and each load-more
     * adds one.
     */
    private int page = 1;
    /**
     * Read by the response handler: true appends the page to list, false replaces list with it.
     */
    private boolean loadMore;
    /**
     * The adapter is built around this same instance, so the handler must mutate it in place
     * rather than assign a new list.
     */
    private List<InteractionGiveBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<InteractionGiveBean> adapter;
    private RefreshLoadUtil<InteractionGiveBean> refreshLoadUtil;
    /**
     * Holds the in-flight request subscriptions so they can be dropped when the view goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zan_fgm, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // The load runs from page 1 with loadMore false, so its result replaces the list.
        loadMore = false;
        page = 1;
        getInteractionGiveList(page);
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since it uses refreshLayout and recyclerView, and before
     * any response arrives, since the handler calls adapter.notifyDataSetChanged.
     */
    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(getActivity(), refreshLayout, true);
        LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(getActivity(), recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .paddingTop(5)
                .build();
        layoutManagerTool.linearLayoutMgr();
        // Turns off nested scrolling, so the RecyclerView does not pass its scroll deltas on to
        // nested-scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        // Each row is bound from an item of list using the item_zan_layout row layout; convert
        // fills one row's views.
        adapter = new BaseRecyclerAdapter<InteractionGiveBean>(getActivity(), R.layout.item_zan_layout, list) {
            @Override
            public void convert(ViewHolder holder, InteractionGiveBean giveBean, int position) {
                ImageView headImg = (ImageView) holder.getView(R.id.iv_head_img);
                ImageView genderImg = (ImageView) holder.getView(R.id.iv_gender);
                TextView nameTv = (TextView) holder.getView(R.id.tv_name);
                TextView idTv = (TextView) holder.getView(R.id.iv_id);
                ImageView pictureImg = (ImageView) holder.getView(R.id.img_fist_picture);
                ConstraintLayout contentLayout = (ConstraintLayout) holder.getView(R.id.contentLayout);

                // Fields prefixed give_ describe the user who gave the like, while the unprefixed
                // fields describe the liked post.
                GlideUtils.getGlideUtils().glideLoadToImg(getActivity(), giveBean.getGive_avatar(), headImg);
                // Only the exact value "F" picks the girl icon; any other gender string shows the
                // boy icon.
                genderImg.setImageResource(giveBean.getGive_gender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
                nameTv.setText(giveBean.getGive_name());

                if (!TextUtils.isEmpty(giveBean.getImage_url())) {
                    // image_url may hold several comma-separated URLs, and only the first is
                    // shown. With no URL, a pending load is cancelled and the placeholder shown.
                    String[] strings = giveBean.getImage_url().split(",");
                    GlideUtils.getGlideUtils().glideLoadToListRadius(getActivity(), strings[0], pictureImg);
                } else {
                    Glide.with(pictureImg).clear(pictureImg);
                    pictureImg.setImageResource(R.drawable.ph_image);
                }

                if (!TextUtils.isEmpty(giveBean.getGive_create_time())) {
                    // Takes the five characters at indexes 5 to 9 of the like's timestamp, so this
                    // branch needs a value at least 10 characters long.
                    idTv.setText("赞了你的动态 " + giveBean.getGive_create_time().substring(5, 10));
                } else {
                    idTv.setText("赞了你的动态");
                }

                // Listeners are set again on every bind, so a recycled row always opens the item
                // it currently shows.
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the profile of the user who gave the like, passing their id under
                        // the "userId" extra.
                        startActivity(new Intent(getContext(), UserDetailActivity.class)
                                .putExtra("userId", giveBean.getGive_user_id()));
                    }
                });

                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the liked post as a TopicBean from the item's post fields, so
                        // the details screen gets the post's data along with its uid.
                        TopicBean dataBean = new TopicBean();
                        dataBean.setUuid(giveBean.getUid());
                        dataBean.setAvatar(giveBean.getAvatar());
                        dataBean.setName(giveBean.getName());
                        dataBean.setGender(giveBean.getGender());
                        dataBean.setCreate_time(giveBean.getCreate_time());
                        dataBean.setImage_url_array(giveBean.getImage_url());
                        dataBean.setComments_total(giveBean.getComments_total());
                        dataBean.setGive_total(giveBean.getGive_total());
                        dataBean.setGive_status(giveBean.getGive_status());
                        dataBean.setContent(giveBean.getContent());
                        DynamicsDetailsActivity.actionStart(getContext(), giveBean.getUid(), dataBean);
                    }
                });
            }
        };
        // Refresh reloads from page 1 and, through loadMore false, replaces the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMore = false;
                page = 1;
                getInteractionGiveList(page);
                // Called right after the request is started, without waiting for its response.
                ZanFgm.this.refreshLoadUtil.stopRefreshLoad();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances to the next page; with loadMore true the response is appended. Example:
                // after pages 1 and 2 are shown, this requests page 3.
                loadMore = true;
                page++;
                getInteractionGiveList(page);
                // The load-more footer is finished as soon as the request is sent, not when its
                // response arrives.
                refreshLayout.finishLoadMore();
            }

            // This object is registered only as the load-more listener, so pull-to-refresh goes to
            // the listener set above and this body stays empty.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of up to 10 likes for the stored USER_ID, sending the stored ACCESS_TOKEN
     * as a Bearer header. The call runs on an io thread and its result is handled on the main
     * thread, where the views may be touched.
     */
    private void getInteractionGiveList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));
        map.put("page", page);
        map.put("limit", 10);
        APIRequest.getModelRequestInterface()
                .getInteractionGiveList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        // The try exists because errorBody.string() can throw IOException.
                        try {
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            if (jsonObject != null) {
                                // The list payload sits under the response's "data" object, which
                                // is parsed into InteractionGiveListBean.
                                JsonObject jsonObject1 = jsonObject.get("data").getAsJsonObject();
                                InteractionGiveListBean bean = new Gson().fromJson(jsonObject1, InteractionGiveListBean.class);
                                // An empty or missing refresh page clears the list, and an
                                // empty load-more adds nothing.
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Load-more keeps the earlier pages and adds this one after
                                    // them.
                                    if (loadMore) {
                                        List<InteractionGiveBean> data = bean.getData();
                                        list.addAll(data);
                                    } else {
                                        list.clear();
                                        list.addAll(bean.getData());
                                    }
                                } else if (!loadMore) {
                                    list.clear();
                                }

                                // The empty-state image and text show only when list ends up
                                // empty, for example after a refresh that returns no items.
                                if (list.size() != 0) {
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                }

                                adapter.notifyDataSetChanged();
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed to ErrorObserver's own onError handling.
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending requests so no response touches views after unbinding, and
        // unlike dispose it leaves this final composite able to accept requests if the view is
        // created again.
        disposables.clear();
        // Sets the bound view fields back to null; it runs after the requests are dropped so no
        // late callback sees those cleared fields.
        unbinder.unbind();
    }
}
