/*
 * Shows a won gift as an icon above a name-and-count label and flies it out from the centre of its
 * parent by animating translation and scale. init builds the children and gives the view
 * ConstraintLayout params pinned to all four parent edges. Its resting place is therefore the
 * centre, and startGiftShow moves it only through translation. startGiftShow cancels any show in
 * progress, resets translation and scale, and runs four animators together. The GiftCallBack is
 * told when a run finishes but not when it is cancelled, and showAnim holds the run in progress so
 * a new show and the end listener can tell runs apart.
 */
package com.belmevex.mould.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.GlideUtils;

/**
 * 砸蛋中奖礼物: 图标 + 名称 x 数量
 * <p>
 * The view centres itself in the ConstraintLayout it is added to. startGiftShow(x, y) flies it
 * from the centre (scale 0) to x, y dp away from the centre (scale 1); when it lands the
 * GiftCallBack gets onSuccess(this). The view then stays where it landed.
 */
public class SmashGiftView extends LinearLayout {
    private static final long SHOW_DURATION = 600;

    private ImageView giftImg;
    private TextView giftName;
    private SmashGiftBean smashGiftBean;
    private GiftCallBack giftCallBack;
    private int getRandomX;
    private int getRandomY;
    /**
     * The show in progress, or null once it has ended; startGiftShow cancels it before starting
     * another.
     */
    private AnimatorSet showAnim;

    public SmashGiftView(Context context) {
        super(context);
        init();
    }

    public SmashGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        giftImg = new ImageView(getContext());
        giftImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(giftImg, new LayoutParams(dp(50), dp(50)));
        giftName = new TextView(getContext());
        giftName.setTextColor(Color.WHITE);
        giftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        giftName.setGravity(Gravity.CENTER);
        giftName.setSingleLine(true);
        addView(giftName, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Centred in the parent ConstraintLayout; the flight is done with translations.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Constraining all four sides to the parent centres the view in it.
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        setLayoutParams(params);
    }

    public void setSmashGiftBean(SmashGiftBean smashGiftBean) {
        this.smashGiftBean = smashGiftBean;
        // A null bean is stored, but the icon and label keep what they showed before.
        if (smashGiftBean == null) {
            return;
        }
        if (smashGiftBean.getGift() != null) {
            giftName.setText(smashGiftBean.getGift().getName() + " x" + smashGiftBean.getCount());
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(smashGiftBean.getGift().getIcon(), giftImg);
        } else {
            giftName.setText("x" + smashGiftBean.getCount());
        }
    }

    public SmashGiftBean getSmashGiftBean() {
        return smashGiftBean;
    }

    public void setGiftCallBack(GiftCallBack giftCallBack) {
        this.giftCallBack = giftCallBack;
    }

    public void setGetRandomX(int getRandomX) {
        this.getRandomX = getRandomX;
    }

    public void setGetRandomY(int getRandomY) {
        this.getRandomY = getRandomY;
    }

    public int getGetRandomX() {
        return getRandomX;
    }

    public int getGetRandomY() {
        return getRandomY;
    }

    /**
     * 开始展示: 从中心飞到 (x, y) dp 处
     */
    public void startGiftShow(int x, int y) {
        if (showAnim != null) {
            // Cancelling fires the old listener's cancel and end callbacks, so the old run makes
            // no callback; the showAnim it clears is reassigned below.
            showAnim.cancel();
        }
        // Reset so every show starts from the centre at scale 0, even if an earlier run left the
        // view elsewhere.
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(0f);
        setScaleY(0f);
        // x and y are converted from dp here: x = 40 at density 2 ends 80 px right of centre.
        ObjectAnimator tx = ObjectAnimator.ofFloat(this, "translationX", 0f, dp(x));
        ObjectAnimator ty = ObjectAnimator.ofFloat(this, "translationY", 0f, dp(y));
        ObjectAnimator sx = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(tx, ty, sx, sy);
        set.setDuration(SHOW_DURATION);
        // The overshoot carries the view a little past its target position and full size before it
        // settles.
        set.setInterpolator(new OvershootInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            // Flag for this run only, set by cancel, which then goes on to call onAnimationEnd.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared only if no newer show has replaced this one.
                if (showAnim == set) {
                    showAnim = null;
                }
                if (!cancelled && giftCallBack != null) {
                    // Only a run that finished without being cancelled reports, and the callback
                    // receives this view.
                    giftCallBack.onSuccess(SmashGiftView.this);
                }
            }
        });
        showAnim = set;
        set.start();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
