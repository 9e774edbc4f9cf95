/*
 * Single-method callback that receives the AlertDialog, named for cancelling it.
 */
package com.belmevex.mould.live.utils.dialog.inf;

import android.app.AlertDialog;

public interface OnDialogCancelListener {
    void onDialogCancelListener(AlertDialog dialog);
}
