/*
 * Shows a full-width popup whose inflated layout holds a root view for GiftUtils animations and a
 * continue button. The Builder inflates the layout and wires the events, and build() creates the
 * window, which then hands the Builder a close callback that dismisses it. Each accepted continue
 * tap adds one to a counter and each finished SVGA playback takes one away. When a finish brings
 * the counter to zero, the button slides down and the window closes once that slide ends.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.show.GiftUtils;

import java.util.Date;
import java.util.List;

public class ShowRandomGiftPopupWindow {

    private PopupWindow mPopupWindow;
    private Builder mBuilder;

    private ShowRandomGiftPopupWindow(Builder builder) {
        mBuilder = builder;
        View view = builder.mPopupLayout;
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(() -> {
        });

        // The Builder holds no reference to the window, so this callback is its only way to
        // dismiss it; the end of the slide-out animation calls it.
        mBuilder.setCloseListner(new CloseWindow() {
            @Override
            public void close() {
                dismiss();
            }
        });

        mPopupWindow.update();

    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Hands the gift list to the GiftUtils bound to the layout's root view.
     */
    private void setGiftData(List<GiftAnimBean> list){
        mBuilder.giftUtils.setAnim(list);
    }

    public interface  CloseWindow{
        void  close();
    }

    public static class Builder {
        private GiftUtils giftUtils;
        private  CloseWindow listener;
        /**
         * Counts continue taps not yet matched by a finished playback; the close slide runs only
         * when a finish brings it to exactly zero.
         */
        private  int  clickBtnCount = 0;
        /**
         * Any current clock time is far more than 600 ms past this start value, so the first tap
         * always gets through.
         */
        private long lastClickTime = 1;

        private View mPopupLayout;
        private ConstraintLayout root;
        private Button btnCountinue;

        public Builder(Context context) {
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.window_show_random_gift_layout, null, true);
            root = mPopupLayout.findViewById(R.id.root);
            btnCountinue = mPopupLayout.findViewById(R.id.btn_continue);
            giftUtils = new GiftUtils(context, root, null);
            initEvent();
        }

        private  void  initEvent(){
            btnCountinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = new Date(System.currentTimeMillis());
                    // Taps within 600 ms of the last accepted one are dropped without updating
                    // lastClickTime: taps at 1000 and 1400 ms count once, and a third at 1700 ms
                    // counts because it is 700 ms after the first.
                    if ((date.getTime() - lastClickTime) < 600) {
                        return;
                    }
                    lastClickTime = date.getTime();
                    continueClick();
                }
            });


            giftUtils.setSvgaPlayFinishListener(new GiftUtils.FinisthListener() {
                @Override
                public void playFinish() {
                   // Example: two accepted taps give a count of 2; the first finish leaves 1 and
                   // nothing happens, and the second leaves 0 and the button slides out.
                   clickBtnCount --;
                   showCloseBtnAnim();
                }
            });

        }

        private  void  setCloseListner(CloseWindow listener){
            this.listener = listener;
        }

        private  void  continueClick(){
            clickBtnCount ++;

        }

        private void showCloseBtnAnim(){
            if(clickBtnCount == 0){
                // Moves the button from its place to 160 pixels below it over 800 ms, without
                // changing its layout position.
                Animation mAnimation = new TranslateAnimation(
                        0, 0, 0, 160);
                mAnimation.setDuration(800);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    // The listener is null until build() runs, and then the slide ends without
                    // closing anything.
                    if(listener != null)
                        listener.close();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btnCountinue.startAnimation( mAnimation);
            }
        }

        public ShowRandomGiftPopupWindow build() {
            return new ShowRandomGiftPopupWindow(this);
        }
    }


}
