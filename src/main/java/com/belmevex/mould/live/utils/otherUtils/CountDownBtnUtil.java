/*
 * Shows a CountDownView that slides up from the bottom of rootLayout, runs a count on it, and
 * slides it back out when the count ends. shwoCotinueBtn creates and adds the view, then starts a
 * 700 ms slide-in; the count starts once the slide-in ends. Each click reports to the listener and
 * starts the count again. When a count's finish callback fires, closeBtnAnim slides the view out
 * and then removes it. btnIsShow and continueBtn are shared state: callbacks check them to tell
 * whether they belong to the current button. closeAll clears everything directly.
 */
package com.belmevex.mould.live.utils.otherUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.view.CountDownView;

/**
 * @describe 倒计时按钮Util
 */

public class CountDownBtnUtil {

    //总的根布局
    private ConstraintLayout rootLayout;
    //上下文
    private Context context;
    /**
     * Null until the first show and again after removal. Callbacks compare the reference they
     * captured against this field to tell whether they are stale.
     */
    private CountDownView continueBtn;
    // 连续按钮是否显示
    private boolean btnIsShow = false;
    // 点击次数
    private int clickCount = 0;
    // 继续按钮回调接口
    private BtnCallbackListner btnCallbackListner;
    // 属性动画
    private ObjectAnimator objectAnimator;

    /**
     * 按钮回调接口
     */
    public interface BtnCallbackListner {
        void btnClick();
    }

    /**
     * 构造函数
     *
     * @param rootLayout         总的根布局
     * @param context            上下文
     * @param btnCallbackListner 继续按钮回调接口
     */
    public CountDownBtnUtil(ConstraintLayout rootLayout, Context context, BtnCallbackListner btnCallbackListner) {
        this.rootLayout = rootLayout;
        this.context = context;
        this.btnCallbackListner = btnCallbackListner;
    }

    /**
     * 显示倒计时按钮
     */
    public void shwoCotinueBtn() {
        // btnIsShow turns true when the slide-in starts and false only when the view is removed,
        // so calls while the button is up do nothing.
        if (!btnIsShow) {
            if (continueBtn == null) {
                continueBtn = new CountDownView(context);
                rootLayout.addView(continueBtn);
            }
            // Each click calls the listener first and then calls startCountDown again on the same
            // view, with a new finish listener.
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnCallbackListner != null) {
                        btnCallbackListner.btnClick();
                    }
                    startCountDown();
                }
            });
            // Both ends of X are the same, half the display width minus dip2px(45), so only Y
            // moves. For example, a width of 1080 and dip2px(45) = 135 give 405.
            PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45),
                    com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45));
            // Y goes from the display height up to the display height minus dip2px(120), so the
            // button rises from the bottom edge.
            PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight(),
                    com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight() - DpUtils.dip2px(120));
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(continueBtn, transX, transY);
            objectAnimator.setDuration(700);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    btnIsShow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The count starts only after the slide-in has finished.
                    startCountDown();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            objectAnimator.start();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Captured so the finish callback can ignore a count whose button has since been removed
        // or replaced.
        final CountDownView btn = continueBtn;
        continueBtn.setDuration(3, new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                if (btn == continueBtn) {
                    closeBtnAnim();
                }
            }
        });
    }

    /**
     * 关闭按钮动画
     */
    private void closeBtnAnim() {
        // These are the slide-in values reversed: X stays fixed and Y goes back down to the
        // display height.
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45),
                com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45));
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight() - DpUtils.dip2px(120),
                com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight());
        final CountDownView btn = continueBtn;
        // This is a local animator, not the field, so closeAll does not cancel the slide-out.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(continueBtn, transX, transY);
        objectAnimator.setDuration(700);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After closeAll, continueBtn is null, so this check stops a slide-out that was
                // already running from removing the view a second time.
                if (btn == continueBtn) {
                    btnIsShow = false;
                    rootLayout.removeView(continueBtn);
                    continueBtn = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * 关闭所有
     */
    public void closeAll() {
        // Android's Animator calls onAnimationEnd after cancel as well, so the listeners are
        // removed first and the button is taken away directly.
        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
        }
        if (continueBtn != null) {
            rootLayout.removeView(continueBtn);
            continueBtn = null;
        }
        // Cleared last, so the next shwoCotinueBtn builds a new view and slides it in.
        btnIsShow = false;
    }

}
