package com.belmevex.mould.live.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.mould.live.utils.dialog.inf.OnDialogCancelListener;
import com.belmevex.mould.live.utils.dialog.inf.OnDialogConfirmListener;

/**
 * 确认 / 提示对话框。
 * Each call builds a new AlertDialog on the activity given to the constructor. The confirm
 * button calls the confirm listener and then closes the dialog; the cancel button calls the
 * cancel listener (when there is one) and closes the dialog too.
 */
public class DialogHelper {

    private final Activity mActivity;
    private final OnDialogCancelListener mCancelListener;

    public DialogHelper(Activity activity) {
        this(activity, null);
    }

    public DialogHelper(Activity activity, OnDialogCancelListener cancelListener) {
        this.mActivity = activity;
        this.mCancelListener = cancelListener;
    }

    /**
     * 自定义内容的确认框
     *
     * @param contentView 内容
     * @param confirmText 确认按钮文字
     * @param cancelText  取消按钮文字
     */
    public void showConfirmDialog(View contentView, String confirmText, String cancelText, final OnDialogConfirmListener confirmListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // A view reused from an earlier dialog must leave its old parent first.
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setView(contentView);
        show(builder, confirmText, cancelText, confirmListener);
    }

    /**
     * 文字提示确认框，取消按钮为“取消”
     *
     * @param message     提示文字
     * @param confirmText 确认按钮文字
     */
    public void showMessageDialog(String message, String confirmText, final OnDialogConfirmListener confirmListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setMessage(message);
        show(builder, confirmText, "取消", confirmListener);
    }

    private void show(AlertDialog.Builder builder, String confirmText, String cancelText, final OnDialogConfirmListener confirmListener) {
        final AlertDialog[] holder = new AlertDialog[1];
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.onDialogConfirmListener(holder[0]);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCancelListener != null) {
                    mCancelListener.onDialogCancelListener(holder[0]);
                }
                dialog.dismiss();
            }
        });
        holder[0] = builder.create();
        holder[0].show();
    }
}
