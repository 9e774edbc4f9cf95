/*
 * Shows a paged feed of posts from followed users in a pull-to-refresh list, and lets the user
 * like a post, report it, open it or view its author. onCreateView binds the views, registers the
 * fragment on the default EventBus and then calls init, which builds the adapter before it sends
 * the first page request. The refresh and load-more listeners set page and loadMore, which tell
 * getFollowDataList whether a response replaces newsList, the list the adapter renders, or is
 * appended to it. A like is sent to the server and mirrored in the bean when the call succeeds.
 * DYNAMIC_LIKE_REFRESH events tagged "follow" apply like changes to the matching row.
 * onDestroyView releases the view bindings and the EventBus registration.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.belmevex.mould.live.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belmevex.model.live.activity.find.top.UserInfoPopupWindow;
import com.belmevex.mould.live.bean.DynamicsFollowListBean;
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

public class FollowFragment extends Fragment {

    /**
     * These ids come from other modules' R classes, and FollowFragment_ViewBinding looks up the
     * same ids, so a change here has to match there.
     */
    @BindView(com.netease.nim.uikit.R.id.ll_root)
    LinearLayout llroot;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView newsRecyclerView;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Page numbers start at 1. A refresh resets page to 1 and each load-more increments it before
     * the request is sent.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * True means the next response is appended to newsList; false means it replaces the list.
     */
    private boolean loadMore;
    /**
     * Built around smartRefreshLayout in initRecyclerView. Only the NOTIFY_DYNAMIC_UPDATE event
     * uses it, to call reloadListData.
     */
    private RefreshLoadUtil<TopicBean> refreshLoadUtil;
    /**
     * Passed to newsAdapter once and then changed in place with clear and addAll, so the adapter
     * keeps rendering this same list object.
     */
    private List<TopicBean> newsList = new ArrayList<>();
    private BaseRecyclerAdapter<TopicBean> newsAdapter;
    private List<String> imageList = new ArrayList<>();

    private Context context;
    private DynamicsHttpRequest httpRequest;
    /**
     * Built on first use in showUserInfoWindow and reused for every later avatar click.
     */
    private UserInfoPopupWindow userInfoPopupWindow;
    /**
     * Created once in reportDialog and reused for every report.
     */
    private UserReportDialog reportDialog;
    Unbinder unbinder;

    public static FollowFragment getInstance() {
        return new FollowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_follow, container, false);
        // Binding has to run before init, because initRecyclerView uses the bound
        // smartRefreshLayout and newsRecyclerView.
        unbinder = ButterKnife.bind(this, root);
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        RegisiterEventBus(true);
        init();
        return root;
    }

    private void init() {
        // The host activity is kept here and used as the context for the adapter's image loads,
        // the popup, the report dialog and the follow requests.
        context = getActivity();
        httpRequest = DynamicsHttpRequest.getInstance();
        initRecyclerView();
        getFollowDataList();
    }

    /**
     * Requests one page of posts for the USER_ID stored in preferences, limit entries per page.
     * The callback uses loadMore to decide whether the page is appended or replaces the list.
     */
    private void getFollowDataList() {
        Map<String, Object> map = new HashMap<>();
        String userId = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        map.put("user_id", userId);
        map.put("page", page);
        map.put("limit", limit);

        httpRequest.getUserFollowList(getContext(), map, new RequestCallBack() {
            @Override
            public void success(Object object) {
                DynamicsFollowListBean followBean = (DynamicsFollowListBean) object;
                // An empty page leaves newsList and the adapter untouched, so a refresh that
                // returns nothing keeps the rows already shown.
                if (followBean.getData().getData().size() > 0) {
                    if (loadMore) {
                        if (followBean.getData().getData().size() > 0) {
                            List<TopicBean> data = followBean.getData().getData();
                            newsList.addAll(data);
                        }
                    } else {
                        // This is the replace path for the first load and for pull-to-refresh.
                        // Clearing first removes rows from earlier pages.
                        newsList.clear();
                        newsList.addAll(followBean.getData().getData());
                    }
                    newsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecyclerView() {
        refreshLoadUtil = new RefreshLoadUtil<>(getContext(), smartRefreshLayout, true);
        LayoutManagerTool.Builder build = new LayoutManagerTool.Builder(getActivity(), newsRecyclerView);
        build.canScroll(true).build().linearLayoutMgr();

        newsAdapter = new BaseRecyclerAdapter<TopicBean>(getContext(), R.layout.item_dynamic, newsList) {
            @Override
            public void convert(ViewHolder holder, TopicBean topicBean, int position) {
                ImageView headIv = (ImageView) holder.getView(R.id.iv_head);
                ImageView genderIv = (ImageView) holder.getView(R.id.iv_gender);
                TextView nickTv = (TextView) holder.getView(R.id.tv_nick);
                TextView timeTv = (TextView) holder.getView(R.id.tv_time);
                TextView contentTv = (TextView) holder.getView(R.id.tv_title);
                ImageView likeIv = (ImageView) holder.getView(R.id.likeNumIv);

                GlideUtils.getGlideUtils().glideLoadToImg(context, topicBean.getAvatar(), headIv);
                // "F" selects the girl icon. Any other value, including an empty string, selects
                // the boy icon.
                genderIv.setBackgroundResource(topicBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
                nickTv.setText(topicBean.getName());

                String dayNum = TimeUtils.getDayNum(topicBean.getCreate_time());
                timeTv.setText(dayNum);
                contentTv.setText(topicBean.getContent());

                // Any status other than 0 also shows the liked icon.
                likeIv.setBackgroundResource(topicBean.getGive_status() == 0 ? R.drawable.icon_fine_like : R.drawable.icon_fine_like_s);//0未点赞 1已点赞
                TextView likeNumTv = (TextView) holder.getView(R.id.likeNumTv);
                likeNumTv.setText(String.valueOf(topicBean.getGive_total()));
                TextView commentNumTv = (TextView) holder.getView(R.id.commentNumTv);
                commentNumTv.setText(String.valueOf(topicBean.getComments_total()));
                // The icon and the count both toggle the like. Each listener holds this bean and
                // the adapter position it was bound at.
                likeIv.setOnClickListener(new likeOnClick(topicBean, position));
                likeNumTv.setOnClickListener(new likeOnClick(topicBean, position));

                // A new local list is made for each row, so rows never share an image list.
                List<String> imageList = new ArrayList<>();
                imageList.clear();
                // Rows without an image string set up the child grid with an empty list.
                if (!TextUtils.isEmpty(topicBean.getImage_url_array())) {
                    // The URLs arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two
                    // entries. Arrays.asList gives a fixed-size list backed by the split array.
                    String[] split = topicBean.getImage_url_array().split(",");
                    imageList = Arrays.asList(split);
                }
                ImageView oneImage = (ImageView) holder.getView(R.id.iv_one_image);
                RecyclerView recyclerView = (RecyclerView) holder.getView(com.luck.picture.lib.R.id.recyclerView);
                TopicUtil.initChildRecycler(getActivity(), recyclerView, imageList, oneImage);

                holder.getView(R.id.fineMoreIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportDialog(topicBean);
                    }
                });

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bean is stamped with its row position and the type "follow" before
                        // the detail screen opens. These are the two values the
                        // DYNAMIC_LIKE_REFRESH handler checks before it updates this row.
                        topicBean.setSelPosition(position);
                        topicBean.setType("follow");
                        DynamicsDetailsActivity.actionStart(getContext(), topicBean.getUuid(), topicBean);
                    }
                });
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showUserInfoWindow(topicBean);
                    }
                });
            }
        };
        newsRecyclerView.setAdapter(newsAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 in replace mode.
                page = 1;
                loadMore = false;
                getFollowDataList();

                // The indicator is closed as soon as the request is sent, and the list changes
                // later, when the callback runs.
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("NewestFragment", "onLoadMore====");
                // For example, after the first page, page becomes 2 and loadMore becomes true, so
                // posts 11 to 20 are appended.
                page++;
                loadMore = true;
                getFollowDataList();

                smartRefreshLayout.finishLoadMore();
            }

            // Pull-to-refresh goes to the OnRefreshListener registered above; this body does
            // nothing.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 用户点赞
     */
    private void requestUserAddGive(TopicBean topicBean, final int position) {
        // Sends the opposite of the post's current like state: status 1 when the bean has
        // give_status 0, and 0 for any other value.
        Map<String, Object> map = new HashMap<>();
        String userId = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        map.put("user_id", userId);
        map.put("user_post_uid", topicBean.getUuid());
        map.put("status", topicBean.getGive_status() == 0 ? 1 : 0);// 0是取消点赞 1是点赞
        httpRequest.requestUserAddGive(getContext(), map, new RequestCallBack() {
            @Override
            public void success(Object object) {
                MyToastUtil.showMyToast(getContext(), object.toString());

                // On success the bean is flipped and its count adjusted: status 0 with total 5
                // becomes status 1 with total 6. Only this row is redrawn. A status other than 0
                // or 1 is left unchanged here.
                if(topicBean.getGive_status()==0){
                    topicBean.setGive_status(1);
                    topicBean.setGive_total(topicBean.getGive_total() + 1);
                }else if(topicBean.getGive_status()==1){
                    topicBean.setGive_status(0);
                    topicBean.setGive_total(topicBean.getGive_total() - 1);
                }
                newsAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Holds the bean and the position captured when the row was bound. notifyItemChanged uses that
     * position, so it is the row's index at bind time.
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

    // 用户信息
    private void showUserInfoWindow(TopicBean topicBean) {
        // The popup and its listener are built once. Every callback refers to the
        // userInfoPopupWindow field, so each one acts on this single instance.
        if (userInfoPopupWindow == null) {
            UserInfoPopupWindow.Builder builder = new UserInfoPopupWindow.Builder(context)
                    .setUserListener(new UserInfoPopupWindow.Builder.UserListener() {
                        @Override
                        public void manager(TopicBean bean) {
                            reportDialog(bean);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_chat(String userId) {
                            NimUIKit.startP2PSession(context, userId);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_focus(String userId, int focus) {
                            // After a follow or unfollow call succeeds, the popup's focus state is
                            // updated. Focus values other than 0, 1 and 2 do nothing.
                            switch (focus) {
                                case 1://黑名单
                                    MyToastUtil.showMyToast(context,"请在设置里面取消拉黑");
                                    break;
                                case 0://去关注
                                    httpRequest.postFollow(context, userId, new RequestCallBack() {
                                        @Override
                                        public void success(Object object) {
                                            userInfoPopupWindow.setFocus(true);
                                        }
                                    });
                                    break;
                                case 2://取消关注
                                    httpRequest.postUnFollow(context, userId, new RequestCallBack() {
                                        @Override
                                        public void success(Object object) {
                                            userInfoPopupWindow.setFocus(false);
                                        }
                                    });
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {
                            userInfoPopupWindow.dismiss();
                        }
                    });
            userInfoPopupWindow = builder.build();
        }
        //请求用户关系
        httpRequest.getRelationshipInfo(context, topicBean.getUser_id(), new RequestCallBack() {
            @Override
            public void success(Object relationship) {
                userInfoPopupWindow.setUserRelatipnship((String) relationship);
            }
        });
        // The popup is anchored at the bottom of llroot, and the clicked post is passed along to
        // it.
        userInfoPopupWindow.showAtLocation(llroot, Gravity.BOTTOM, 0, 0, topicBean);
    }

    /**
     * Reuses one dialog, calling initView before setting the post and showing it each time.
     */
    private void reportDialog(TopicBean myReportBean) {
        if (reportDialog == null) {
            reportDialog = new UserReportDialog(context,1);
        }
        reportDialog.initView();
        reportDialog.setTopicBean(myReportBean);
        reportDialog.show();
    }

    // 取消注册
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the three bound view fields back to null.
        unbinder.unbind();
        RegisiterEventBus(false);
    }

    /**
     * 接收 EventBus 传递的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent myMessage) {
        // Runs on the main thread. Tags other than the two handled below are ignored.
        String tag = myMessage.getTag();
        switch (tag) {
            case "NOTIFY_DYNAMIC_UPDATE":
                refreshLoadUtil.reloadListData();
                break;

            case "DYNAMIC_LIKE_REFRESH":
                // The event carries the new like status, the row position and the list type, in
                // that order. The casts expect an Integer, an Integer and a String.
                int give_status = (int) myMessage.getMessage();
                int position = (int) myMessage.getMessage2();
                String type = (String) myMessage.getMessage3();

                // A change is applied only when the type is "follow", the position lies inside
                // newsList and the status differs, so a repeated event does not change the count
                // twice. For example, row 3 with status 0 and total 4 that receives status 1
                // becomes status 1 with total 5.
                if (EmptyUtils.isNotEmpty(type) && type.equals("follow")) {
                    if (position >= 0) {
                        if (newsList != null && position < newsList.size()) {
                            TopicBean topicBean = newsList.get(position);
                            if (EmptyUtils.isNotEmpty(topicBean)) {
                                if (topicBean.getGive_status() != give_status) {
                                    if (give_status == 0) {
                                        topicBean.setGive_status(0);
                                        topicBean.setGive_total(topicBean.getGive_total() - 1);
                                    } else if (give_status == 1) {
                                        topicBean.setGive_status(1);
                                        topicBean.setGive_total(topicBean.getGive_total() + 1);
                                    }
                                    newsAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    // 注册
    private void RegisiterEventBus(boolean isRegisiter) {
        if (isRegisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }
}
