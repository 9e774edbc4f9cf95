/*
 * Builds a centred, non-cancellable update dialog showing the given message, with a confirm button
 * that forwards to a CommListener and a cancel button that only dismisses. When isUpdate is true
 * the cancel button is hidden, so the dialog's own UI offers no way to close it and confirm is the
 * only action.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belmevex.mould.live.R;

public class UpdateAppPopupWindow extends Dialog {


    private String title;
    private Context context;
    private TextView title_tv;//消息
    private TextView sure_tv;//确定按钮
    private TextView  cancel_tv;//取消按钮
    private boolean isUpdate;
    private CommListener commListener;

    /**
     * Only sets the theme; it skips init(), so no layout, text or buttons are set up on this path.
     */
    public UpdateAppPopupWindow(Context context, int theme) {
        super(context, theme);
    }

    public UpdateAppPopupWindow(Context context, String title,boolean isUpdate) {
        super(context, R.style.DialogBgTheme);
        this.context = context;
        this.title = title;
        this.isUpdate = isUpdate;
        init();

    }

    private void init() {
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.dialog_update_app, null, true);
        this.setContentView(view);

        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
        title_tv = view.findViewById(R.id.title_tv);
        sure_tv = view.findViewById(R.id.sure_tv);
        cancel_tv = view.findViewById(R.id.cancel_tv);
        title_tv.setText(title);
        if(isUpdate){
            cancel_tv.setVisibility(View.GONE);
        }else {
            cancel_tv.setVisibility(View.VISIBLE);
        }

        cancel_tv.setOnClickListener(v -> dismiss());
        // Confirm doesn't dismiss the dialog itself, so closing after confirm is left to the
        // listener; with no listener set the tap does nothing.
        sure_tv.setOnClickListener(v -> {
            if (commListener != null)
                commListener.sure();
        });
        // Together these stop back presses and outside touches from closing the dialog, leaving
        // the cancel button or calling code as the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface CommListener {
        void sure();
    }

    public void setCommListener(CommListener listener) {
        commListener = listener;
    }


}
