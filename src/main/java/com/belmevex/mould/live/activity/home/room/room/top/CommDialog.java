/*
 * A centered confirm dialog that shows a title with cancel and confirm buttons and passes each tap
 * to a CommListener. Only the title constructor inflates the layout and wires the buttons; neither
 * button closes the dialog itself, so the listener decides what follows.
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

/**
 * 公共Diaog
 */
public class CommDialog extends Dialog {
    private String title;
    private Context context;

    private TextView title_tv, cancel_tv, sure_tv;
    private CommListener commListener;

    /**
     * Skips init, so no layout or button views exist and setRightBtnText cannot be used on a
     * dialog made this way.
     */
    public CommDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommDialog(Context context, String title) {
        super(context, R.style.DialogBgTheme);
        this.context=context;
        this.title=title;
        init();
    }

    private void init() {
        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_all_gift, null, true);
        setContentView(view);
        //获取屏幕窗口对象
        Window window = this.getWindow();
        //设置Dialog位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        title_tv = view.findViewById(R.id.title_tv);
        cancel_tv = view.findViewById(R.id.cancel_tv);
        sure_tv = view.findViewById(R.id.sure_tv);

        title_tv.setText(title);


        // The listener field is read at tap time, so setCommListener may be called after
        // construction; with no listener set, taps do nothing.
        cancel_tv.setOnClickListener(v -> {
            if (commListener!=null){
                commListener.cancel();
            }
        });
        sure_tv.setOnClickListener(v -> {
            if (commListener!=null){
                commListener.sure();
            }
        });
    }

    /**
     * Replaces the confirm button's text; it works only after init has looked up sure_tv.
     */
    public void setRightBtnText(String right){

        sure_tv.setText(right);
    }


    public interface CommListener{
        void sure();
        void cancel();
    }
    public void setCommListener(CommListener commListener){
        this.commListener=commListener;

    }
}
