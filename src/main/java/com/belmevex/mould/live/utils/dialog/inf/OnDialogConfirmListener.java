/*
 * Single-method callback that receives the AlertDialog, named for confirming it.
 */
package com.belmevex.mould.live.utils.dialog.inf;

import android.app.AlertDialog;

public interface OnDialogConfirmListener {
    void onDialogConfirmListener(AlertDialog dialog);
}
