/*
 * Shows the replies under one comment, passed in as a Parcelable, and lets the current user post a
 * new reply to it. onCreate binds the views. initView then reads the comment from the launch
 * extras, loads the stored user profile and avatar, and hands the comment's sub-comment list to
 * the adapter. addRefleshListener wires pull-to-refresh. Pressing send on the keyboard calls
 * sendMsg, which posts the reply and, on success, inserts a locally built reply into
 * arrayListComment. The comment object, the user profile and that list are shared state that
 * sendMsg expects initView to have set.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.MoreCommentAdapter;
import com.belmevex.mould.live.bean.CommentBean;
import com.belmevex.mould.live.bean.SubCommentBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.dialog.UserReportDialog;
import com.belmevex.mould.live.interfaceCallback.RequestCallBack;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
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

public class MoreCommentActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;//标题
    @BindView(R.id.inputCommentEt)
    EditText inputCommentEt;  //输入框

    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerViewComment;// 评论列表
    @BindView(R.id.userAvatarIv)
    ImageView userAvatarIv;// 用户头像
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;// 回复布局
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout; // 刷新类

    private Context context;

    private UserBean userBean;//自己的用户信息

    private List<SubCommentBean> arrayListComment = new ArrayList<>();//评论
    private MoreCommentAdapter commentAdapter;// 评论的适配器
    private DynamicsHttpRequest httpRequest;// 网络请求

    private int page = 1, limit = 10; //页码，数量
    private boolean loadMore;
    private RefreshLoadUtil<SubCommentBean> refreshLoadUtil;//刷新相关的类

    private UserReportDialog reportDialog;   //举报弹窗

    private long submitChildMsgId = -1;//提交的子评论或回复消息ID，提交主贴的时候为-1，提交子贴时候为子贴ID
    private int replyPosition = -1;//回复的子评论position

    private CommentBean commentBean; //评论的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and addRefleshListener, because both use the
        // bound view fields. context is assigned before initView because initView passes it to
        // RefreshLoadUtil and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_details);
        ButterKnife.bind(this);
        context = this;
        initView();
        addRefleshListener();
    }

    private void initView() {
        topText.setText(getString(R.string.comment_detail));

        /*获取传递过来的*/
        Bundle bundle = getIntent().getExtras();
        // Without extras, commentBean stays null, so no adapter is set and arrayListComment stays
        // an empty ArrayList.
        if (bundle != null) {
            commentBean = bundle.getParcelable("commentBean");
        }

        // The stored profile supplies the avatar here, and later supplies the sender id, name,
        // avatar and gender in sendMsg.
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        GlideUtils.getGlideUtils().glideLoadToImg(this, userBean.getAvatar(), userAvatarIv);
        httpRequest = DynamicsHttpRequest.getInstance();
        initEdit();
        refreshLoadUtil = new RefreshLoadUtil<>(context, refreshLayout, true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewComment.setLayoutManager(linearLayout);

        if (EmptyUtils.isNotEmpty(commentBean)) {
            // arrayListComment is replaced by the comment's own sub-comment list, and that same
            // reference goes to the adapter, so the insert in sendMsg adds to the list the adapter
            // was given.
            arrayListComment = commentBean.getSub_comments();
            commentAdapter = new MoreCommentAdapter(arrayListComment, commentBean, context);
            recyclerViewComment.setAdapter(commentAdapter);
        }
    }

    /*下拉刷新，上拉加载*/
    private void addRefleshListener() {
        /*下拉刷新相关*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("DynamicsDetailsActivity", "打印内容为：下啦刷新");
                // Pull-down resets page to 1 and clears loadMore before fetching. finishRefresh
                // runs right after the call returns, without waiting for any result.
                page = 1;
                loadMore = false;
                getUserCommentList();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only logs and stops the footer spinner; no further page is requested
                // here.
                Log.e("DynamicsDetailsActivity", "onLoadMore====");
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    private void initEdit() {
        inputCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the keyboard's send action or on a hardware Enter key. Checking
                // ACTION_DOWN matters because one Enter press delivers both a down and an up
                // event, and without the check the reply would be sent twice.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //发送评论
                    sendMsg();
                    // Returning true consumes the action, so the editor does not also apply its
                    // default Enter handling.
                    return true;
                }
                return false;
            }
        });
    }


    private void sendMsg() {
        String comment = inputCommentEt.getText().toString().trim();
        // The text is trimmed first, so input such as "   " counts as empty, shows the toast and
        // sends no request.
        if (TextUtils.isEmpty(comment)) {
            MyToastUtil.showMyToast(this, "评论不能为空");
            return;
        }

        // 提交评论
        Map<String, Object> map = new HashMap<>();
        // The parent comment supplies the target id and recipient, and the current user is the
        // sender. commentBean must have been set from the launch extras before this runs.
        map.put("user_comments_id", commentBean.getUid()); //动态id  commentBean
        map.put("to_user_id", commentBean.getUser_id());//发布评论者id
        map.put("from_user_id", userBean.getId());//回复者id
        map.put("content", comment);

        httpRequest.requestUseReplyComment(this, map, new RequestCallBack() {
            @Override
            public void success(Object bean) {
                // The new row is built from local data rather than from the response bean. The
                // parent's author is the recipient, and the creation time is the current time
                // formatted by TimeUtils.
                SubCommentBean subCommentBean = new SubCommentBean();
                subCommentBean.setTo_name(commentBean.getName());
                subCommentBean.setFrom_name(userBean.getName());
                subCommentBean.setFrom_avatar(userBean.getAvatar());
                subCommentBean.setFrom_gender(userBean.getGender());
                subCommentBean.setContent(comment);
                subCommentBean.setCreate_time(TimeUtils.getDateTimeString(System.currentTimeMillis(), TimeUtils.getNowDatetime()));
                // The new reply goes to index 0 so the newest shows first. notifyItemInserted(1)
                // (position 0 is the header) adds only that row instead of rebinding the whole list.
                arrayListComment.add(0, subCommentBean);
                commentAdapter.notifyItemInserted(1);
            }
        });

        // The input is cleared as soon as the request is issued, without waiting for the callback.
        CommUtils.setText(inputCommentEt, "");
    }

    //点击或长按
    private void clickComment(boolean click, int msgId) {
        // A tap sets submitChildMsgId to -1, which marks a reply to the main comment. A long press
        // stores msgId, which marks a reply to that child. Either way the input then takes focus
        // and the keyboard opens.
        if (click) {
            submitChildMsgId = -1;
        } else {
            submitChildMsgId = msgId;
        }
        // The field is made focusable before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        inputCommentEt.setFocusable(true);
        inputCommentEt.setFocusableInTouchMode(true);
        inputCommentEt.requestFocus();
        showSoftKeyboard();
    }

    /*显示输入法*/
    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden but hides it when it is already
        // showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick({R.id.topBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack: //返回
                finish();
                break;
            default:
                break;
        }
    }


    private void reportDialog() {
        reportDialog = new UserReportDialog(context, 1);
        reportDialog.initView();
        reportDialog.show();
    }


    //本类启动方法
    public static void actionStart(Context activity, CommentBean commentBean) {
        Bundle bundle = new Bundle();
        // The key "commentBean" must match the key initView reads, or the activity opens with no
        // comment.
        bundle.putParcelable("commentBean", commentBean);
        IntentUtil.intentToActivity(activity, MoreCommentActivity.class, bundle);
    }


    private void getUserCommentList() {


    }
}
