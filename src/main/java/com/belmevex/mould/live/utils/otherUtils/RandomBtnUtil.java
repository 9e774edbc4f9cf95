/*
 * Shows a 50 dp "continue" Button that slides up from the bottom of rootLayout and runs a
 * countdown through ReciprocalUtil. The count writes each number into the button label and slides
 * the button out when it ends. shwoCotinueBtn creates the button and starts the 700 ms slide-in;
 * the count starts when the slide-in ends. A click calls the listener and restarts the count,
 * unless the button is already sliding out. btnIsShow and btnIsClosing track the show and close
 * phases, and both reset only after the slide-out removes the button. closeAll stops the slide-in
 * animation and the ReciprocalUtil count.
 */
package com.belmevex.mould.live.utils.otherUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.ReciprocalUtil;

/**
 * @describe 连击按钮Util
 */

public class RandomBtnUtil {
    private ConstraintLayout rootLayout;
    private Context context;
    /**
     * Created in shwoCotinueBtn, and set back to null only when the slide-out ends.
     */
    private Button continueBtn;
    /**
     * Made once in the constructor and reused for every count. closeReciprocal is called before
     * each new count.
     */
    private ReciprocalUtil reciprocalUtil;
    // 连续按钮是否显示
    private boolean btnIsShow = false;
    // 按钮是否正在退出
    private boolean btnIsClosing = false;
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

    public RandomBtnUtil(ConstraintLayout rootLayout, Context context, BtnCallbackListner btnCallbackListner) {
        this.rootLayout = rootLayout;
        this.context = context;
        this.reciprocalUtil = new ReciprocalUtil();
        this.btnCallbackListner = btnCallbackListner;
    }

    /**
     * 显示继续按钮
     */
    public void shwoCotinueBtn() {
        // Ignored while a button is shown or sliding out, because btnIsShow stays true until the
        // slide-out ends.
        if (!btnIsShow) {
            if (continueBtn == null) {
                continueBtn = new Button(context);
                rootLayout.addView(continueBtn);
            }
            // The label, size and background are set again on every show. During the count, the
            // label gets the number appended.
            continueBtn.setText("连击");
            continueBtn.setWidth(DpUtils.dip2px(50));
            continueBtn.setHeight(DpUtils.dip2px(50));
            continueBtn.setBackgroundResource(R.drawable.selecter_continue_btn_bg);
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called on every click, even during the slide-out. Only the
                    // count restart below is guarded.
                    if (btnCallbackListner != null) {
                        btnCallbackListner.btnClick();
                    }
                    // btnIsShow stays true until the slide-out ends, so a click during the
                    // slide-out is excluded by btnIsClosing and does not restart the count.
                    if (btnIsShow && !btnIsClosing) {
                        // The running count is stopped before a new count starts on the same
                        // button.
                        reciprocalUtil.closeReciprocal();
                        startCount();
                    }
                }
            });
            PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45),
                    com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45));
            // Y goes from the display height up to the display height minus dip2px(100). X stays
            // fixed at half the width minus dip2px(45).
            PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight(),
                    com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight() - DpUtils.dip2px(100));
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(continueBtn, transX, transY);
            objectAnimator.setDuration(700);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    btnIsShow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the count if the button has been removed by the time the slide-in
                    // ends.
                    if (continueBtn != null) {
                        reciprocalUtil.closeReciprocal();
                        startCount();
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
    }

    /**
     * 开始倒计时
     */
    private void startCount() {
        // Passes 3 to reciprocal. Each onCode tick appends the count in parentheses to the label;
        // for example, count 2 shows the label followed by (2).
        reciprocalUtil.reciprocal(3, new ReciprocalUtil.OnGetCodeCallBack() {
            @Override
            public void onCode(int count) {
                // Ticks can arrive after the slide-out has set continueBtn to null, so the label
                // is updated only while the button exists.
                if (continueBtn != null) {
                    continueBtn.setText("连击(" + count + ")");
                }
            }

            @Override
            public void onFinish() {
                // The end of the count always starts the slide-out.
                closeBtnAnim();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 关闭按钮动画
     */
    private void closeBtnAnim() {
        // Set before the slide-out starts so that clicks during its 700 ms do not restart the
        // count. It is cleared together with btnIsShow when the slide-out ends.
        btnIsClosing = true;
        PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45),
                com.belmevex.mould.live.utils.BaseUtils.getDisplayWidth() / 2 - DpUtils.dip2px(45));
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight() - DpUtils.dip2px(100),
                com.belmevex.mould.live.utils.BaseUtils.getDisplayHeight());
        // This is a local animator, not the field, so closeAll does not cancel the slide-out.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(continueBtn, transX, transY);
        objectAnimator.setDuration(700);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnIsShow = false;
                btnIsClosing = false;
                // The button is removed and the field is set to null only at the end of the
                // slide-out, which lets the next shwoCotinueBtn build a new Button.
                rootLayout.removeView(continueBtn);
                continueBtn = null;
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
        if (objectAnimator != null) {
            // Cancels only the slide-in. The button, continueBtn and both flags stay as they are.
            objectAnimator.cancel();
        }
        if (reciprocalUtil != null) {
            reciprocalUtil.closeAll();
        }
    }
}
