/*
 * Shows a paged list of comments on the current user's posts, with pull-to-refresh and load-more.
 * getInteractionCommentsList sends the stored USER_ID with page and limit and, depending on
 * loadMore, appends the returned items to list or replaces it, so callers set page and loadMore
 * first. Loads on view creation, on becoming visible again and on refresh use page 1 in replace
 * mode; load-more uses the next page and appends. Each row opens the commenter's profile or the
 * commented post, and request subscriptions gather in disposables, cleared with the view.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belmevex.model.live.activity.find.DynamicsDetailsActivity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.InteractionCommBean;
import com.belmevex.mould.live.bean.InteractionCommListBean;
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
 * 评论列表
 */
public class CommentFgm extends Fragment {


    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noFansImg)
    ImageView noFansImg;
    @BindView(R.id.noFans)
    TextView noFans;

    private RefreshLoadUtil<InteractionCommBean> refreshLoadUtil;
    private BaseRecyclerAdapter<InteractionCommBean> adapter;
    /**
     * Page index sent to the server, starting at 1; reset to 1 for a replacing load and
     * incremented only for load-more.
     */
    private int page = 1;
    /**
     * Page size, sent as limit with every request.
     */
    private int limit = 10;
    /**
     * Set before each request and read in onNext: true appends the page to list, false replaces
     * list.
     */
    private boolean loadMore;
    /**
     * The same instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<InteractionCommBean> list = new ArrayList<>();
    /**
     * Cleared, not disposed, in onDestroyView, so it still accepts subscriptions when the view is
     * created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_fgm, container, false);
        // Kept for onDestroyView, which unbinds the views.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // The load runs from page 1 with loadMore false, so its result replaces the list.
        loadMore = false;
        page = 1;
        getInteractionCommentsList();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 with loadMore false, so the result replaces the list.
        if (!hidden) {
            //重新获取数据
            loadMore = false;
            page = 1;
            getInteractionCommentsList();
        }
    }

    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(getActivity(), refreshLayout, true);
        (new LayoutManagerTool.Builder(getActivity(), recyclerView))
                .size(1).
                orientation(RecyclerView.VERTICAL).build().linearLayoutMgr();

        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<InteractionCommBean>(getActivity(), R.layout.item_comment_layout, list) {
            @Override
            public void convert(ViewHolder holder, InteractionCommBean data, final int position) {
                ImageView ivHeadImg = (ImageView) holder.getView(R.id.iv_head_img);
                ImageView ivGender = (ImageView) holder.getView(R.id.iv_gender);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView iv_id = (TextView) holder.getView(R.id.iv_id);
                ImageView img_fist_picture = (ImageView) holder.getView(R.id.img_fist_picture);
                TextView tv_comment_content = (TextView) holder.getView(R.id.tv_comment_content);
                TextView tv_replay = (TextView) holder.getView(R.id.tv_replay);
                ConstraintLayout commentLayout = (ConstraintLayout) holder.getView(R.id.commentLayout);
                // A comment gender of "F" selects the girl icon; any other value shows the boy
                // icon.
                String sex = "F";
                //用户头像
                GlideUtils.getGlideUtils().glideLoadToImg(getActivity(), data.getComment_avatar(), ivHeadImg);
                //女
                if (data.getComment_gender().equals(sex)) {
                    ivGender.setImageResource(R.drawable.icon_item_girl);
                } else {
                    ivGender.setImageResource(R.drawable.icon_item_boy);
                }

                //评论人名字
                tvName.setText(data.getComment_name());
                //被评论的那张图片
                GlideUtils.getGlideUtils().glideLoadToListRadius(getActivity(), data.getImage_url(), img_fist_picture);
                //设置评论的时间
                if (!TextUtils.isEmpty(data.getComment_create_time())) {
                    // substring(5, 10) keeps characters 5 through 9, which for a time written as
                    // yyyy-MM-dd HH:mm:ss is the MM-dd part; the string must be at least 10
                    // characters long.
                    iv_id.setText("评论了你的动态 " + data.getComment_create_time().substring(5, 10));
                } else {
                    iv_id.setText("评论了你的动态");
                }

                //动态文字
                tv_comment_content.setText(data.getContent());
                //评论文字
                tv_replay.setText(data.getComment_content());
                ivHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the commenter's profile, keyed by the comment's user id rather
                        // than the post author's.
                        CommentFgm.this.startActivity(new Intent(getContext(), UserDetailActivity.class)
                                .putExtra("userId", data.getComment_user_id()));
                    }
                });

                commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the commented post as a TopicBean from fields carried on the
                        // comment; the single image_url fills image_url_array.
                        TopicBean topicBean = new TopicBean();
                        topicBean.setUuid(data.getUid());
                        topicBean.setAvatar(data.getAvatar());
                        topicBean.setName(data.getName());
                        topicBean.setGender(data.getGender());
                        topicBean.setCreate_time(data.getCreate_time());
                        topicBean.setImage_url_array(data.getImage_url());
                        topicBean.setComments_total(data.getComments_total());
                        topicBean.setGive_total(data.getGive_total());
                        topicBean.setGive_status(data.getGive_status());
                        topicBean.setContent(data.getContent());
                        DynamicsDetailsActivity.actionStart(getContext(), data.getUid(), topicBean);
                    }
                });


            }
        };


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 in replace mode; the refresh indicator is stopped right after
                // the request is sent, while the list updates later in onNext.
                loadMore = false;
                page = 1;
                getInteractionCommentsList();
                refreshLoadUtil.stopRefreshLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore = true;
                // The page advances before the request: after a first load of page 1, this asks
                // for page 2 and appends it. finishLoadMore is likewise called without waiting for
                // the response.
                page++;
                getInteractionCommentsList();
                refreshLayout.finishLoadMore();
            }

            // Left empty; refresh is handled by the OnRefreshListener set above.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    //获取互动评论数据
    private void getInteractionCommentsList() {
        // Parameters go in a map: the stored USER_ID with the current page and limit.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));
        params.put("page", page);
        params.put("limit", limit);
        APIRequest.getModelRequestInterface()
                .getInteractionCommentsList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                // The payload's data object maps to InteractionCommListBean, whose
                                // own data list holds the rows.
                                JsonObject data = body.get("data").getAsJsonObject();
                                InteractionCommListBean userFansListBean = new Gson().fromJson(data, InteractionCommListBean.class);
                                // An empty or missing refresh page clears the list, and an
                                // empty load-more adds nothing.
                                if (userFansListBean.getData() != null && userFansListBean.getData().size() > 0) {
                                    if (loadMore) {
                                        List<InteractionCommBean> data1 = userFansListBean.getData();
                                        list.addAll(data1);
                                    } else {
                                        list.clear();
                                        list.addAll(userFansListBean.getData());

                                    }
                                } else if (!loadMore) {
                                    list.clear();
                                }
                                // Empty-state views follow the list after the update, so an empty
                                // load-more on an already empty list keeps them shown.
                                if (list.size() != 0) {
                                    noFansImg.setVisibility(View.INVISIBLE);
                                    noFans.setVisibility(View.INVISIBLE);
                                } else {
                                    noFansImg.setVisibility(View.VISIBLE);
                                    noFans.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (errorBody != null) {
                                // A non-2xx reply shows the server message from errorBody, and
                                // with neither body a generic retry toast is shown; the list is
                                // left unchanged in both cases.
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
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

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added so onDestroyView can cancel a request whose view is gone.
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing cancels running requests, so onNext cannot touch views once unbind has nulled
        // them.
        disposables.clear();
        unbinder.unbind();
    }
}
