package com.belmevex.mould.live.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.dialog.inf.OnDialogCancelListener;
import com.belmevex.mould.live.utils.dialog.inf.OnDialogConfirmListener;

public class DialogUtils {

    private static DialogUtils dialogUtils;
    private static DialogHelper mDialogHelper;

    /**
     * Builds the single instance on first call only; the helper is built again on every call, for
     * the calling Activity.
     */
    public static DialogUtils getDialogUtils(Context context) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        // The context must be an Activity or the cast throws ClassCastException; the dialog shows
        // in the Activity that asks for it, not in one that may have finished since.
        mDialogHelper = new DialogHelper((Activity) context, new OnDialogCancelListener() {
            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
            }
        });
        return dialogUtils;
    }

    /**
     * The text view and the launched screen use this context, while the dialog itself goes through
     * the shared helper.
     */
    public void tipDialog(Context activity) {
        TextView content = new TextView(activity);
        content.setTextColor(Color.BLACK);
        content.setTextSize(15);
        content.setWidth(DpUtils.dip2px(180));
        content.setGravity(Gravity.CENTER);
        // HTML markup colors the closing phrase inside the centered message.
        content.setText(Html.fromHtml("为了营造更安全的网络环境保护您和他人的财产安全请先进行<font color='#9652FF'>实名认证</font>"));
        mDialogHelper.showConfirmDialog(
                content,
                "前往认证", "取消",
                new OnDialogConfirmListener() {
                    @Override
                    public void onDialogConfirmListener(AlertDialog dialog) {
                        activity.startActivity(new Intent(activity, AuthUserActivity.class));

                    }
                });
    }

}
