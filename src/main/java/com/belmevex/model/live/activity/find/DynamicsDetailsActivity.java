/*
 * Shows one post's detail screen: a paged list of comments, the post's like list, and an input box
 * that either posts a new top-level comment or replies to a chosen comment. The post id and
 * TopicBean come from the launching Intent extras. initView must run before addRefleshListener and
 * initData, because those use the adapter and httpRequest it creates. Comment pages come back
 * through getUserCommentList, where page and loadMore decide between replacing and appending.
 * submitChildMsgId is the switch that sendMsg, clickComment and dispatchTouchEvent share to pick
 * between new-comment and reply mode, and like changes update topicBean locally and are posted on
 * the EventBus.
 */
package com.belmevex.model.live.activity.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.adapter.DynamicsCommentAdapter;
import com.belmevex.mould.live.bean.CommentBean;
import com.belmevex.mould.live.bean.CommentListBean;
import com.belmevex.mould.live.bean.GiveLikeBean;
import com.belmevex.mould.live.bean.SubCommentBean;
import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.dialog.UserReportDialog;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.RequestCallBack;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.TimeUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicsDetailsActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.inputCommentEt)
    EditText inputCommentEt;
    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerViewComment;
    private Context context;
    @BindView(R.id.userAvatarIv)
    ImageView userAvatarIv;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;

    /**
     * Backing list for the adapter, whose positions sit one ahead of the indices here: both
     * replyPosition - 1 in sendMsg and notifyItemInserted(1) after add(0) rely on that offset.
     */
    private List<CommentBean> arrayListComment = new ArrayList<>();

    /**
     * 1-based page of comments; pull-to-refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * A value of -1 means the input posts a top-level comment; any other value is the id of the
     * user being replied to, and it switches sendMsg to the reply request.
     */
    private long submitChildMsgId = -1L;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * True when the last comment request came from load-more, so its result is appended instead of
     * replacing the list.
     */
    private boolean loadMore;
    private UserReportDialog reportDialog;
    /**
     * Adapter position of the comment being replied to; onSubCommentClick sets it and sendMsg
     * reads the list at replyPosition - 1.
     */
    private int replyPosition = -1;
    private CommentBean subCommentBean;
    private RefreshLoadUtil<CommentBean> refreshLoadUtil;
    private UserBean userBean;
    private DynamicsHttpRequest httpRequest;
    private String postId;
    private int sunCommentsNum = 0;
    private TopicBean topicBean;
    private DynamicsCommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_details);
        // ButterKnife.bind must run before initView, which dereferences bound views such as
        // topText and refreshLayout.
        ButterKnife.bind(this);
        context = this;
        initView();
        addRefleshListener();
        initData();
    }

    private void initView() {
        topText.setText(getString(R.string.dynamic_detail));

        // Extras are optional; without them postId and topicBean stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postId = bundle.getString("postId");
            topicBean = bundle.getParcelable("bean");
        }
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        httpRequest = DynamicsHttpRequest.getInstance();

        initEdit();

        refreshLoadUtil = new RefreshLoadUtil<>(context, refreshLayout, true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewComment.setLayoutManager(manager);
        commentAdapter = new DynamicsCommentAdapter(arrayListComment, topicBean, context);
        recyclerViewComment.setAdapter(commentAdapter);
        // These callbacks route taps inside adapter rows back to this activity's actions.
        commentAdapter.setOnItemClickListener(new DynamicsCommentAdapter.OnItemClickListener() {
            @Override
            public void onSubCommentClick(int position, CommentBean commentBean) {
                // Stored so sendMsg can later find which comment the reply belongs to.
                replyPosition = position;
                subCommentBean = commentBean;
                // user_id must be a numeric string, or Integer.valueOf throws. The id goes in as
                // clickComment's userId argument and ends up in submitChildMsgId.
                clickComment(false, Integer.valueOf(commentBean.getUser_id()), commentBean.getName());
            }

            @Override
            public void onGiveLike() {
                GiveLikeListActivity.actionStart(context, postId );
            }

            @Override
            public void onUserReport() {
                reportDialog(topicBean);
            }

            @Override
            public void onDownLike() {
                requestUserAddGive(topicBean);
            }

            @Override
            public void onMoreComment(CommentBean commentBean) {
                // 更多评论
                MoreCommentActivity.actionStart(context, commentBean);
            }

            @Override
            public void onHeadClick(TopicBean topicBean) {
                // An empty or missing user id opens nothing; otherwise the id must be numeric for
                // Integer.valueOf.
                String id = topicBean.getUser_id();
                if ( !StringUtil.isEmpty(id)) {
                    startActivity(new Intent(DynamicsDetailsActivity.this, UserDetailActivity.class)
                            .putExtra("userId", Integer.valueOf(id)));
                }
            }
        });
        Log.e("DynamicsDetailsActivity", "打印内容为:  " + PreferencesUtils.getInstance().getPreferenceStr("USER_AVATAR"));
        // The avatar loads only when a cached URL is stored; otherwise the view keeps its layout
        // default.
        if (!StringUtil.isEmpty(PreferencesUtils.getInstance().getPreferenceStr("USER_AVATAR"))) {
            GlideUtils.getGlideUtils().glideLoadToImg(this, PreferencesUtils.getInstance().getPreferenceStr("USER_AVATAR"), userAvatarIv);
        }
    }

    /**
     * 添加刷新的监听
     */
    private void addRefleshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("DynamicsDetailsActivity", "打印内容为：下啦刷新");
                // Pull-to-refresh restarts from page 1 and clears loadMore, so the response
                // replaces the list instead of being appended to it.
                page = 1;
                loadMore = false;
                getUserCommentList();
                // The spinner closes right after the request starts, not when its response
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("DynamicsDetailsActivity", "onLoadMore====");
                // page advances before the request; an empty response leaves the list as it is
                // while page stays advanced, so the next load-more asks for the page after that.
                page++;
                loadMore = true;

                getUserCommentList();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * 页面初始化数据
     */
    private void initData() {
        // Comments and likes are fetched independently, and either response may arrive first.
        getUserCommentList();
        requestUserGiveList();
    }

    // 获取点赞列表
    private void requestUserGiveList() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        // Always asks for the first page, with a fixed limit of 10.
        params.put("page", 1);
        params.put("limit", 10);
        httpRequest.requestUserGiveList(this, params, new RequestCallBack() {

            @Override
            public void success(Object data) {
                GiveLikeBean giveLikeBean = (GiveLikeBean) data;
                // Only a non-empty like list reaches the adapter; an empty or missing result
                // changes nothing on screen.
                if ( giveLikeBean != null && giveLikeBean.getData().getData() != null && giveLikeBean.getData().getData().size() > 0 ) {
                    if ( commentAdapter != null ) {
                        commentAdapter.showLikeLayout(giveLikeBean);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 消息进行编辑
     */
    private void initEdit() {
        inputCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handle = false;
                // Both the IME send action and a hardware Enter key-down trigger sending;
                // returning true consumes the event so the editor does not also handle it.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    sendMsg();
                    handle = true;
                }
                return handle;
            }
        });
    }

    /**
     * 点击发送
     */
    private void sendMsg() {
        final String comment = inputCommentEt.getText().toString().trim();

        // Input made only of whitespace trims to empty and is rejected with a toast before any
        // request is sent.
        if (TextUtils.isEmpty(comment)) {
            MyToastUtil.showMyToast(this, "评论不能为空");
            return;
        }
        // The mode comes from submitChildMsgId: -1 posts to the post itself, and any other value
        // posts a reply.
        if (submitChildMsgId == -1) {
            // 用户评论
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", userBean.getId());
            params.put("post_uid", postId);
            params.put("comments", comment);
            httpRequest.requestUserAddComment(this, params, new RequestCallBack() {
                @Override
                public void success(Object data) {

                    CommentBean commentBean = new CommentBean();
                    commentBean.setUser_id(String.valueOf(userBean.getId()));
                    // The success payload is cast to String and used as the new comment's uid, so
                    // the cast throws if the payload is of another type.
                    commentBean.setUid((String) data);
                    commentBean.setName(userBean.getName());
                    commentBean.setGender(userBean.getGender());
                    commentBean.setAvatar(userBean.getAvatar());
                    commentBean.setComment_content(comment);
                    commentBean.setCreate_time(
                            TimeUtils.getDateTimeString(System.currentTimeMillis(), TimeUtils.getNowDatetime()));
                    // New comments go to the top of the list; the notify targets adapter position
                    // 1 because of the one-row offset between list indices and adapter positions.
                    arrayListComment.add(0, commentBean);
                    commentAdapter.notifyItemInserted(1);
                }
            });
        } else {
            // 用户回复
            final CommentBean bean = arrayListComment.get(replyPosition - 1);

            Map<String, Object> params = new HashMap<>();
            params.put("user_comments_id", bean.getUid());
            // The replied-to user id that clickComment stored is sent as to_user_id.
            params.put("to_user_id", submitChildMsgId);
            params.put("from_user_id", userBean.getId());
            params.put("content", comment);
            httpRequest.requestUseReplyComment(this, params, new RequestCallBack() {
                @Override
                public void success(Object data) {
                    SubCommentBean commentBean = new SubCommentBean();
                    commentBean.setTo_name(bean.getName());
                    commentBean.setFrom_name(userBean.getName());
                    commentBean.setFrom_gender(userBean.getGender());
                    commentBean.setFrom_avatar(userBean.getAvatar());
                    commentBean.setContent(comment);
                    commentBean.setCreate_time(
                            TimeUtils.getDateTimeString(System.currentTimeMillis(), TimeUtils.getNowDatetime()));
                    // The reply is appended locally to the parent's sub-comment list, so
                    // getSub_comments must return a non-null list here.
                    bean.getSub_comments().add(commentBean);
                    if (topicBean != null) {
                        // A successful reply raises the post's reply total by one, while
                        // getCommentNum recomputes that total from the loaded comments on each
                        // comment fetch.
                        int num = topicBean.getSub_comments_total() + 1;
                        topicBean.setSub_comments_total(num);
                    }
                    arrayListComment.set(replyPosition - 1, bean);
                    commentAdapter.notifyDataSetChanged();
                }
            });
        }
        // The box is cleared as soon as the request starts, before its outcome is known; the
        // callbacks keep their own copy in comment.
        CommUtils.setText(inputCommentEt, "");
    }

    // 获取评论列表
    private void getUserCommentList() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_uid", postId);
        params.put("page", page);
        params.put("limit", 10);
        httpRequest.getUserCommentList(this, params, new RequestCallBack() {
            @Override
            public void success(Object data) {
                CommentListBean commentBean = (CommentListBean) data;
                // Null or empty pages are ignored, so both the list and the reply total stay as
                // they were.
                if ( commentBean != null && commentBean.getData().getData() != null && commentBean.getData().getData().size() > 0 ) {
                    if (loadMore) {
                        List<CommentBean> arrayList = commentBean.getData().getData();
                        arrayListComment.addAll(arrayList);
                    } else {
                        // Results that are not from load-more replace the whole list, dropping any
                        // earlier pages.
                        arrayListComment.clear();
                        arrayListComment.addAll(commentBean.getData().getData());
                    }
                    getCommentNum(arrayListComment);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sums getTotal_sub_comments over every loaded comment and writes the result into topicBean;
     * for example, three comments with 2, 0 and 5 replies give 7. An empty list keeps the previous
     * total.
     */
    private void getCommentNum(List<CommentBean> arrayListComment) {
        //动态的总的评论数
        if ( arrayListComment != null &&  arrayListComment.size() > 0) {
            int dynamicTotal = 0;
            int size = arrayListComment.size();
            for (int i = 0; i < size; i++) {
                dynamicTotal = dynamicTotal + arrayListComment.get(i).getTotal_sub_comments();
            }
            topicBean.setSub_comments_total(dynamicTotal);
        }
    }
    /**
     * 用户动态点赞
     */
    private void requestUserAddGive(final TopicBean topicBean) {
        // Rapid repeat taps are dropped before any request is built.
        if (CommUtils.isFastClick()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));
        params.put("user_post_uid", topicBean.getUuid());
        // The requested status is the opposite of the current one: a give_status of 0 sends 1, and
        // any other value sends 0.
        int status = 1;
        if (topicBean.getGive_status() != 0) {
            status = topicBean.getGive_status() == 0 ? 1 : 0;
        }
        params.put("status", status);

        httpRequest.requestUserAddGive(this, params, new RequestCallBack() {
            @Override
            public void success(Object data) {
                String msg = data.toString();
                MyToastUtil.showMyToast(DynamicsDetailsActivity.this, msg);
                // The local flip covers only states 0 and 1; any other value leaves status and
                // count unchanged, though the adapter and the event still receive the bean.
                if (topicBean.getGive_status() == 0) {
                    // 未点赞
                    topicBean.setGive_status(1);
                    topicBean.setGive_total(topicBean.getGive_total() + 1);
                } else if (topicBean.getGive_status() == 1) {
                    // 已经点赞
                    topicBean.setGive_status(0);
                    topicBean.setGive_total(topicBean.getGive_total() - 1);
                }
                commentAdapter.notifyTopicBean(topicBean);
                Log.e("DynamicsDetailsActivity", "requestUserAddGive---topicBean.getSelPosition()===" + topicBean.getSelPosition());
                //将点赞状态传递给外部，用于同步外部的数据
                MessageEvent event = new MessageEvent<>("DYNAMIC_LIKE_REFRESH", Integer.valueOf(topicBean.getGive_status()), Integer.valueOf(topicBean.getSelPosition()));
                event.setMessage3(topicBean.getType());
                EventBus.getDefault().post(event);
                //重新获取赞列表
                requestUserGiveList();
            }
        });
    }

    /**
     * Switches the input back to top-level comment mode and opens the keyboard.
     */
    private void clickParentComment() {
        clickComment(true, -1, "");
    }

    /**
     * 点击
     *
     * @param isParentComment 是否是评论
     * @param userId          被回复用户的id
     * @param name            用户名称
     */
    private void clickComment(boolean isParentComment, int userId, String name) {

        // Reply mode stores the target user id in submitChildMsgId and shows that user's name in
        // the hint.
        if (isParentComment) {
            submitChildMsgId = -1L;
            inputCommentEt.setHint("说点什么");
        } else {
            submitChildMsgId = userId;
            inputCommentEt.setHint("回复 " + name + " :");
        }
        // Making the box focusable in touch mode lets requestFocus succeed before the keyboard is
        // shown.
        inputCommentEt.setFocusable(true);
        inputCommentEt.setFocusableInTouchMode(true);
        inputCommentEt.requestFocus();
        showSoftKeyboard();
    }

    /**
     * 显示软件盘
     */
    public void showSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling it while the keyboard is already
        // open hides it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     *
     * @param activity 要隐藏软键盘的Activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view in the activity, since getCurrentFocus() supplies the window token.
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    @OnClick({R.id.topBack})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.topBack) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, a tap outside the focused EditText hides the keyboard and drops
        // reply mode, so the next send posts a top-level comment.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                submitChildMsgId = -1;
                inputCommentEt.setHint("说点什么");
            }
            // Down events still pass through the normal dispatch after that check.
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and fall back to the activity's onTouchEvent when no
        // view handles them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, with the edges counting as outside. For a box at left 0 and top 1800 that is 900
     * wide and 120 high, a touch at y 1700 or at y 1800 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void reportDialog(TopicBean topicBean) {
        reportDialog = new UserReportDialog(context, 1);
        reportDialog.initView();
        reportDialog.setTopicBean(topicBean);
        reportDialog.show();
    }

    /**
     * Entry point for other screens; the extra keys "postId" and "bean" must match the ones
     * initView reads.
     */
    public static void actionStart(Context context, String  postId, TopicBean topicBean) {
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        bundle.putParcelable("bean", topicBean);
        IntentUtil.intentToActivity(context, DynamicsDetailsActivity.class, bundle);
    }
}
