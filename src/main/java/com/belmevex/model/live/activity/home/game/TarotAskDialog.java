/*
 * Shows a centered confirmation dialog that states how many cards were picked and their total
 * diamond cost, and hands the cancel and confirm taps to a caller-set CommListener. Construction
 * inflates the layout and wires both buttons, so setInfo and setCommListener can follow in any
 * order, before or after show().
 */
package com.belmevex.model.live.activity.home.game;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

/**
 * 塔罗游戏询问弹窗
 */
public class TarotAskDialog extends Dialog {

    /**
     * Both constructors set context and call init(), so either one gives a dialog whose setInfo
     * and buttons work.
     */
    private Context context;
    private TextView allSelNumTv;
    private TextView addValueTv;
    private TextView cancel_tv;
    private TextView sure_tv;
    private CommListener commListener;
    private int selNum;
    private int allValue;

    public TarotAskDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    public TarotAskDialog(@NonNull Context context) {
        super(context, R.style.DialogBgTheme);
        this.context = context;
        init();
    }

    /**
     * Writes both labels directly without storing the values. For example, setInfo(3, 300) shows
     * 共选择3张钻石勋章 and a white 合计： followed by an uncoloured 300钻石, because Html.fromHtml turns the
     * font tag into a colour span.
     */
    public void setInfo(int selNum,int allValue){
        allSelNumTv.setText("共选择"+selNum+"张钻石勋章");
        String str="<font color='#FFFFFF'>合计：</font>"+allValue+"钻石";
        addValueTv.setText(Html.fromHtml(str));
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(com.belmevex.mould.live.R.layout.dialog_tarot_ask, null, true);
        setContentView(view);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
            allSelNumTv = view.findViewById(com.belmevex.mould.live.R.id.allSelNumTv);
            addValueTv = view.findViewById(com.belmevex.mould.live.R.id.addValueTv);
            cancel_tv = view.findViewById(com.belmevex.mould.live.R.id.cancel_tv);
            sure_tv = view.findViewById(com.belmevex.mould.live.R.id.sure_tv);
            // selNum and allValue are still 0 at this point, so the labels read zero until setInfo
            // is called.
            allSelNumTv.setText("共选择"+selNum+"张钻石勋章");
            String str="<font color='#FFFFFF'>合计：</font>"+allValue+"钻石";
            addValueTv.setText(Html.fromHtml(str));
            // The buttons do not close the dialog; the listener must dismiss it. A tap before
            // setCommListener does nothing.
            cancel_tv.setOnClickListener(v -> {
                if(commListener!=null){
                    commListener.cancel();
                }
            });
            sure_tv.setOnClickListener(v -> {
                if(commListener!=null){
                    commListener.sure();
                }
            });
    }

    public interface CommListener{
        void cancel();
        void sure();
    }
    public void setCommListener(CommListener commListener){
        this.commListener=commListener;
    }

}
