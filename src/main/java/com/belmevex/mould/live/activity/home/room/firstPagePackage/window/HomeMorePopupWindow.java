/*
 * Wraps a full-width, wrap-height PopupWindow inflated from a menu layout with two entries. The
 * entries forward taps to a CallbackListener. The listener can be set at any time after
 * construction because each click reads it at that moment. showPopupWindow drops the window below
 * an anchor view, and closePopupWindow dismisses it only while it is showing.
 */
package com.belmevex.mould.live.activity.home.room.firstPagePackage.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belmevex.mould.live.R;

public class HomeMorePopupWindow {

    private PopupWindow popupWindow;

    private CallbackListener listener;

    private Context context;

    public HomeMorePopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.window_home_more_layout, null);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // The transparent background plus outside-touchable lets a touch outside the window
        // dismiss it. Focusable also lets the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);//点击外部窗口自动消失。
        popupWindow.setClippingEnabled(true);//自动适应屏幕
        popupWindow.setFocusable(true);

        // The listener is read when the tap happens, so a null listener ignores the tap. Neither
        // entry dismisses the window itself, so the caller must call closePopupWindow if it should
        // close.
        view.findViewById(R.id.tv_my_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.myHome();
            }
        });
        view.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.publish();
            }
        });

    }

    public void setCallbackListener(CallbackListener l) {
        this.listener = l;
    }

    /**
     * Calling this when the window is not showing does nothing.
     */
    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopupWindow(View v) {
        popupWindow.showAsDropDown(v);
    }

    public interface CallbackListener {
        void myHome();
        void publish();

    }
}
