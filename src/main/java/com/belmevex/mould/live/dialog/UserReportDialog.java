/*
 * Shows a full-width bottom sheet with report, block and cancel actions for a user or topic. The
 * type passed to the constructor decides the route: chat-room mode reports through the listener's
 * clickReport, any other type opens UserReportActivity, and circle mode starts with the block
 * entry hidden. Blocking needs a user name from setUserName and an Activity context. It goes
 * through a confirmation before pushBlack is called.
 */
package com.belmevex.mould.live.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belmevex.model.live.activity.find.UserReportActivity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.dialog.DialogHelper;
import com.belmevex.mould.live.utils.dialog.inf.OnDialogConfirmListener;

public class UserReportDialog extends Dialog {
    private Context mContext;


    private TextView reportTv;
    private TextView cancelTv,blockTv;//黑名单
    private View line2;

    private CallbackListener mListener;

    private DialogHelper mDialogHelper;
    private String userName;
    /**
     * Fixed by the constructor and compared against CHAT_ROOM_TYPE and CIRCLE_TYPE. Any other
     * value takes the non-chat-room report path with the block entry shown.
     */
    int type = -1;
    public static final int CHAT_ROOM_TYPE = 0; //语聊房
    public static final int CIRCLE_TYPE = 1; //圈子
    public UserReportDialog(Context context,int type) {
        super(context, R.style.DialogBgTheme);
        mContext = context;
        this.type = type;
        initView();
    }

    public void setCallbackListener(CallbackListener listener) {
        mListener = listener;
    }

    /**
     * Has the same effect as setCallbackListener; both write mListener, so whichever is called
     * last wins.
     */
    public void setCallbackListner(CallbackListener listener) {
        mListener = listener;
    }
    private TopicBean topicBean;
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_report_layout, null, true);
        setContentView(view);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = 1 * BaseUtils.getDisplayWidth();
        dialogWindow.setAttributes(lp);

        reportTv = view.findViewById(R.id.reportTv);
        cancelTv = view.findViewById(R.id.cancelTv);
        blockTv = view.findViewById(R.id.blockTv);
        line2 = view.findViewById(R.id.line2);
        if(type == CIRCLE_TYPE){
            line2.setVisibility(View.GONE);
            blockTv.setVisibility(View.GONE);
        }else{
            line2.setVisibility(View.VISIBLE);
            blockTv.setVisibility(View.VISIBLE);
        }
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before either report path runs, so the callback or report
                // screen follows an already dismissed sheet.
                dismiss();
                if(type == CHAT_ROOM_TYPE){
                    if (mListener != null) {
                        mListener.clickReport();
                    }

                }else{
                    // With a topic set, the report screen receives it through actionStart; without
                    // one, it starts from a plain Intent with no extras.
                    if(EmptyUtils.isNotEmpty(topicBean))
                    UserReportActivity.actionStart(mContext,topicBean);
                    else
                    mContext.startActivity(new Intent(mContext,UserReportActivity.class));
                }

            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        blockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setUserName supplies a non-empty name, and this sheet
                // stays open behind the confirmation.
                if (!TextUtils.isEmpty(userName)) {
                    showPushBlackDialog();
                }
            }
        });
    }

    private void showPushBlackDialog() {


        if (mDialogHelper == null) {
            // Created once and reused after that. The cast throws ClassCastException unless the
            // dialog was built with an Activity context.
            mDialogHelper = new DialogHelper((Activity) mContext);
        }
        mDialogHelper.showMessageDialog("将[" + userName + "]" + "加入黑名单？", "拉黑", new OnDialogConfirmListener() {
            @Override
            public void onDialogConfirmListener(AlertDialog dialog) {
                if (mListener != null) {
                    mListener.pushBlack();
                }
            }
        });
    }

    /**
     * Also reveals the block entry and divider, overriding the hiding done for CIRCLE_TYPE. It
     * works after construction because initView has already built those views.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        blockTv.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
    }
    public interface CallbackListener  {
        void clickReport();

        void pushBlack();
    }
}
