// Stand-in for the NIM UI kit progress dialog helper: one progress dialog at a time.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogMaker {
    private static ProgressDialog progressDialog;

    /**
     * Shows a progress dialog (replacing the one shown before) and returns it.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean canCancelable,
                                                    DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在的 Activity 已销毁
            }
            progressDialog = null;
        }
    }
}
