/*
 * Shows the newest posts as a paged list that can be refreshed, extended with load more and
 * filtered by gender. Views are bound in onCreateView, then init builds the adapter over newsList
 * and fetches page 1. Every fetch goes through getNewsDataList, which reads the shared page,
 * loadMore and selGender fields, so callers set those first; the response then replaces or extends
 * newsList. Like taps, the user popup and EventBus messages either redraw single rows or refetch.
 * onDestroyView unregisters from the bus and releases the view bindings.
 */
package com.belmevex.model.live.activity.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belmevex.model.live.activity.find.top.UserInfoPopupWindow;
import com.belmevex.mould.live.bean.DynamicsListBean;
import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.dialog.UserReportDialog;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.RequestCallBack;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.TimeUtils;
import com.belmevex.mould.live.utils.TopicUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewestFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null on unbind in onDestroyView, so
     * these views are only usable between those two calls.
     */
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView newsRecyclerView;
    @BindView(com.belmevex.mould.live.R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ll_root)
    LinearLayout llroot;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to clear the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Set to the host activity in init and used for image loading, the user popup, the chat screen
     * and the report dialog.
     */
    private Context context;

    private DynamicsHttpRequest httpRequest;

    private BaseRecyclerAdapter<TopicBean> newsAdapter;
    private RefreshLoadUtil<TopicBean> refreshLoadUtil;
    /**
     * Page number sent with each request: reset to 1 for every reload and raised by one on each
     * load more, so two load-mores after a refresh make the next request ask for page 3.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Tells getNewsDataList how to apply the response: true appends the page to newsList, false
     * clears newsList first.
     */
    private boolean loadMore;
    /**
     * Handed to the adapter at construction and never reassigned; it is changed in place with
     * clear, addAll or element updates, each followed by a notify call.
     */
    private List<TopicBean> newsList = new ArrayList<>();
    /**
     * Both are created lazily on first use and reused afterwards.
     */
    private UserInfoPopupWindow userInfoPopupWindow;
    private UserReportDialog reportDialog;

    /**
     * Value of the gender request parameter; only a non-empty SELECT_GENDER event replaces it.
     */
    private String selGender = "ALL";//默认全部

    public static NewestFragment getInstance() {
        return new NewestFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmevex.mould.live.R.layout.fragment_follow, container, false);
        // Views must be bound before init runs, because initRecyclerView reads newsRecyclerView
        // and smartRefreshLayout.
        unbinder = ButterKnife.bind(this, view);

        // Matched by the unregister in onDestroyView, so a recreated view registers again.
        RegisiterEventBus(true);

        init();

        return view;
    }

    private void init() {
        // context must be set before the adapter exists, since row binding and popups read it.
        context = this.getActivity();

        httpRequest = DynamicsHttpRequest.getInstance();

        initRecyclerView();
        // Runs with page 1 and loadMore still false, so the first response fills the empty list.
        getNewsDataList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, the list is refetched from the first page
        // with the current filter, replacing what is shown.
        if (!hidden) {
            //重新显示时刷新
            page = 1;
            loadMore = false;
            getNewsDataList();
        }
    }

    /**
     * 获取最新帖子
     */
    private void getNewsDataList() {
        // Builds the parameters from the shared fields at call time, for example page 3, limit 10
        // and gender ALL; only the success callback is overridden here.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));//用户ID
        map.put("page", page);
        map.put("limit", limit);//默认10
        map.put("gender", selGender);


        httpRequest.getUserNewsList(getContext(), map, new RequestCallBack() {
            @Override
            public void success(Object response) {
                // The response is cast straight to DynamicsListBean, so getUserNewsList has to
                // deliver that type for this call.
                DynamicsListBean dynamicsListBean = (DynamicsListBean) response;
                // An empty page leaves newsList and the adapter untouched on a load more; a refresh
                // replaces the list, even with nothing.
                if (!loadMore || dynamicsListBean.getData().getPost_data().size() > 0) {
                    // Example: with 10 rows shown, a load more returning 10 posts grows newsList
                    // to 20, while a refresh returning 3 leaves exactly 3.
                    if (loadMore) {
                        List<TopicBean> postList = dynamicsListBean.getData().getPost_data();
                        newsList.addAll(postList);
                    } else {
                        newsList.clear();
                        newsList.addAll(dynamicsListBean.getData().getPost_data());
                    }
                    newsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化Recycler View
     */
    private void initRecyclerView() {
        // refreshLoadUtil is used here only to stop the refresh indicator and, for
        // NOTIFY_DYNAMIC_UPDATE, to reload the list.
        refreshLoadUtil = new RefreshLoadUtil<>(getActivity(), smartRefreshLayout, true);
        new LayoutManagerTool.Builder(getActivity(), newsRecyclerView).canScroll(true).build().linearLayoutMgr();
        // convert binds each row from the TopicBean at its position; listeners are recreated on
        // every bind, so they point at the bean and position last bound to that row.
        newsAdapter = new BaseRecyclerAdapter<TopicBean>(getContext(), com.belmevex.mould.live.R.layout.item_dynamic, newsList) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolder holder, final TopicBean topicBean, final int position) {
                ImageView imgHead = (ImageView) holder.getView(com.belmevex.mould.live.R.id.iv_head);
                ImageView ivGender = (ImageView) holder.getView(com.belmevex.mould.live.R.id.iv_gender);
                TextView tvNick = (TextView) holder.getView(com.belmevex.mould.live.R.id.tv_nick);
                TextView tvTime = (TextView) holder.getView(com.belmevex.mould.live.R.id.tv_time);
                TextView tvTitle = (TextView) holder.getView(com.belmevex.mould.live.R.id.tv_title);
                ImageView likeNumIv = (ImageView) holder.getView(com.belmevex.mould.live.R.id.likeNumIv);

                GlideUtils.getGlideUtils().glideLoadToImg(NewestFragment.this.context, topicBean.getAvatar(), imgHead);
                // Gender F shows the girl icon, any other non-empty value the boy icon, and an
                // empty value sets resource 0 so a recycled row drops the icon it showed before.
                if (EmptyUtils.isNotEmpty(topicBean.getGender())) {
                    if (topicBean.getGender().equals("F")) {
                        ivGender.setBackgroundResource(com.belmevex.mould.live.R.drawable.icon_item_girl);
                    } else {
                        ivGender.setBackgroundResource(com.belmevex.mould.live.R.drawable.icon_item_boy);
                    }
                } else {
                    ivGender.setBackgroundResource(0);
                }
                tvNick.setText(topicBean.getName());
                tvTime.setText(TimeUtils.getDayNum(topicBean.getCreate_time()));
                tvTitle.setText(topicBean.getContent());
                // Status 0 draws the plain like icon; any other status draws the selected one.
                likeNumIv.setBackgroundResource(topicBean.getGive_status() == 0 ? com.belmevex.mould.live.R.drawable.icon_fine_like : com.belmevex.mould.live.R.drawable.icon_fine_like_s);
                //动态状态（0-点赞取消，1-点赞 ）
                TextView likeNumTv = (TextView) holder.getView(com.belmevex.mould.live.R.id.likeNumTv);
                likeNumTv.setText(String.valueOf(topicBean.getGive_total()));

                TextView commentNumTv = (TextView) holder.getView(com.belmevex.mould.live.R.id.commentNumTv);
                commentNumTv.setText(String.valueOf(topicBean.getComments_total()));

                // Icon and count trigger the same action; each gets its own likeOnClick capturing
                // this bean and bind position.
                likeNumIv.setOnClickListener(new likeOnClick(topicBean, position));
                likeNumTv.setOnClickListener(new likeOnClick(topicBean, position));

                // Stays empty and is passed when the post has no images, so the child grid still
                // receives a list.
                List<String> imgs = new ArrayList<>();
                imgs.clear();
                ImageView ivImage = (ImageView) holder.getView(com.belmevex.mould.live.R.id.iv_one_image);
                // Image URLs come as one comma-separated string; an empty string hides the
                // single-image view and the grid.
                if (!TextUtils.isEmpty(topicBean.getImage_url_array())) {
                    // Example: a value of "a.jpg,b.jpg" splits into two URLs, which go with the
                    // single-image view to TopicUtil.
                    List<String> list = Arrays.asList(topicBean.getImage_url_array().split(","));
                    TopicUtil.initChildRecycler(NewestFragment.this.getActivity(), (RecyclerView) holder.getView(com.luck.picture.lib.R.id.recyclerView), list, ivImage);
                }else {
                    TopicUtil.initChildRecycler(NewestFragment.this.getActivity(), (RecyclerView) holder.getView(com.luck.picture.lib.R.id.recyclerView), imgs, ivImage);
                }

                holder.getView(com.belmevex.mould.live.R.id.fineMoreIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportDialog(topicBean);
                    }
                });

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the row position and the type newest on the bean before opening
                        // details; these are the values the DYNAMIC_LIKE_REFRESH branch of
                        // MessageMsg matches against.
                        topicBean.setSelPosition(position);
                        topicBean.setType("newest");
                        DynamicsDetailsActivity.actionStart(NewestFragment.this.getContext(), topicBean.getUuid(), topicBean);
                    }
                });

                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserInfoWindow(topicBean);
                    }
                });
            }
        };

        newsRecyclerView.setAdapter(newsAdapter);
        // Pull to refresh returns to page 1 in replace mode; stopRefreshLoad is called right after
        // the request is sent, not when its response arrives.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadMore = false;
                getNewsDataList();
                refreshLoadUtil.stopRefreshLoad();
            }
        });
        // Load more moves to the next page in append mode and finishes the load indicator as soon
        // as the request is sent; the page number stays advanced even when the server returns an
        // empty page.
        smartRefreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadMore = true;
                getNewsDataList();
                smartRefreshLayout.finishLoadMore();
            }

            // Refresh is handled by the separate listener above, so this one does nothing.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 展示用户个人信息Window
     */
    private void showUserInfoWindow(TopicBean bean) {
        // The popup and its listener are built once; later calls reuse them and only change the
        // bean that is shown.
        if (userInfoPopupWindow == null) {
            userInfoPopupWindow = new UserInfoPopupWindow.Builder(context)
                    .setUserListener(new UserInfoPopupWindow.Builder.UserListener() {
                        @Override
                        public void manager(TopicBean bean) {
                            // Opens the report dialog for the bean the popup passes back, then
                            // closes the popup.
                            reportDialog(bean);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_chat(String account) {
                            NimUIKit.startP2PSession(context, account);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_focus(String user_id, int focusState) {
                            // State 0 sends a follow and marks the popup focused on success, 1
                            // only shows a toast, and 2 sends an unfollow and clears the mark; any
                            // other value does nothing. The popup is dismissed at once in every
                            // case, before either request returns.
                            switch (focusState) {
                                case 0:
                                    httpRequest.postFollow(context, user_id, new RequestCallBack() {
                                        @Override
                                        public void success(Object object) {
                                            userInfoPopupWindow.setFocus(true);
                                        }
                                    });
                                    break;
                                case 1:
                                    MyToastUtil.showMyToast(context, "请在设置里面取消拉黑");
                                    break;
                                case 2:
                                    httpRequest.postUnFollow(context, user_id, new RequestCallBack() {
                                        @Override
                                        public void success(Object object) {
                                            userInfoPopupWindow.setFocus(false);
                                        }
                                    });
                                    break;
                            }

                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {
                            userInfoPopupWindow.dismiss();
                        }
                    })
                    .build();
        }
        // The relationship is requested on every show while the popup appears straight away; the
        // relationship string is applied whenever the response arrives.
        httpRequest.getRelationshipInfo(context, bean.getUser_id(), new RequestCallBack() {
            @Override
            public void success(Object response) {
                userInfoPopupWindow.setUserRelatipnship((String) response);
            }
        });
        userInfoPopupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0, bean);
    }

    /**
     * 举报Dialog
     */
    private void reportDialog(TopicBean bean) {
        // One dialog is reused; its bean is replaced before every show so the report targets the
        // post just chosen.
        if (reportDialog == null) {
            reportDialog = new UserReportDialog(context,1);
        }
        reportDialog.setTopicBean(bean);
        reportDialog.show();
    }


    /**
     * Click handler that sends a like toggle for the bean and position captured when the row was
     * bound.
     */
    private class likeOnClick implements View.OnClickListener {
        private int position;
        private TopicBean topicBean;

        public likeOnClick(TopicBean topicBean, int position) {
            this.position = position;
            this.topicBean = topicBean;
        }

        @Override
        public void onClick(View view) {
            requestUserAddGive(topicBean, position);
        }
    }

    /**
     * 帖子点赞
     */
    private void requestUserAddGive(TopicBean topicBean, final int position) {
        // Sends the opposite of the bean's current status: status 0 sends 1, and any other status
        // sends 0.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));//用户ID
        map.put("user_post_uid", topicBean.getUuid());
        //动态状态（0-点赞取消，1-点赞 ）
        int give_status = topicBean.getGive_status() == 0 ? 1 : 0;
        map.put("status", give_status);


        httpRequest.requestUserAddGive(getContext(), map, new RequestCallBack() {
            @Override
            public void success(Object response) {
                String msg = response.toString();
                MyToastUtil.showMyToast(getContext(), msg);
                // After the response text is toasted, local state flips: status 0 with 5 likes
                // becomes status 1 with 6, and status 1 with 6 becomes status 0 with 5. Any other
                // status is left as is, but the row is still redrawn at the captured position.
                if (topicBean.getGive_status() == 0) {
                    topicBean.setGive_status(1);
                    topicBean.setGive_total(topicBean.getGive_total() + 1);
                } else if (topicBean.getGive_status() == 1) {
                    topicBean.setGive_status(0);
                    topicBean.setGive_total(topicBean.getGive_total() - 1);
                }
                newsAdapter.notifyItemChanged(position);
            }
        });
    }


    //EvenBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        switch (tag) {
            case "SHOW_DYNAMIC"://发布新帖子
                // Refetches the first page, replacing the list.
                page = 1;
                loadMore = false;
                getNewsDataList();
                break;
            case "SELECT_GENDER"://筛选性别
                String gender = (String) messageEvent.getMessage();
                // An empty gender leaves the filter unchanged and sends no request. The first page
                // is fetched with loadMore cleared, so the response replaces the list.
                if (!TextUtils.isEmpty(gender)) {
                    selGender = gender;
                    page = 1;
                    loadMore = false;
                    getNewsDataList();
                }
                break;
            case "NOTIFY_DYNAMIC_UPDATE"://更新列表
                // Reloading is delegated to refreshLoadUtil; this branch does not call
                // getNewsDataList.
                refreshLoadUtil.reloadListData();
                break;
            case "DYNAMIC_LIKE_REFRESH"://点赞
                // The message fields are cast to int, int and String, so a sender that stores
                // other types, or null for either int, makes these lines throw.
                int give_status = (int) messageEvent.getMessage();
                int selPosition = (int) messageEvent.getMessage2();
                String type = (String) messageEvent.getMessage3();
                // Applies only to events typed newest whose position lies inside newsList. Nothing
                // changes when the row already has the sent status, so a repeated event is not
                // counted twice. Example: a row at status 0 with 4 likes and an event of status 1
                // becomes status 1 with 5.
                if (EmptyUtils.isNotEmpty(type) && type.equals("newest")) {
                    if (selPosition >= 0) {
                        if (newsList != null && selPosition < newsList.size()) {
                            TopicBean bean = newsList.get(selPosition);
                            if (EmptyUtils.isNotEmpty(bean)) {
                                if (bean.getGive_status() != give_status) {
                                    if (give_status == 0) {
                                        bean.setGive_status(0);
                                        bean.setGive_total(bean.getGive_total() - 1);
                                    } else if (give_status == 1) {
                                        bean.setGive_status(1);
                                        bean.setGive_total(bean.getGive_total() + 1);
                                    }
                                    newsAdapter.notifyItemChanged(selPosition);
                                }
                            }
                        }
                    }

                }

                break;
        }
    }

    /**
     * true registers this fragment on the default EventBus and false unregisters it; calls come in
     * pairs from onCreateView and onDestroyView.
     */
    private void RegisiterEventBus(boolean isRegister) {
        if (isRegister) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery first, then clears the view fields bound in onCreateView.
        RegisiterEventBus(false);
        unbinder.unbind();
    }

}
