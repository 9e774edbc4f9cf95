/*
 * Shows a banner for an egg-smash result with a user avatar, name, gift image and gift count, and
 * reports its progress to an EggBottomBack. setData fills the views from an EggBottomBean,
 * startAnimFirst slides and fades the banner in, and startLeaveAnim plays bottom_out. The
 * animation listeners post to a Handler. On message 1 it passes this view to onLevelSuccess; on
 * message 2 it sets canRemove and calls onEnterSuccess. The callback is called without a null
 * check, so setEggBottomCallBack must come before either message is handled.
 */
package com.belmevex.mould.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.EggBottomBean;
import com.belmevex.mould.live.interfaceCallback.EggBottomBack;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.GlideUtils;

public class EggBottomView extends ConstraintLayout {
    private ImageView bottom_img;
    private TextView user_name;
    private TextView smash_count;
    private TextView egg_type;
    private Context context;
    private ImageView smash_gift_img;
    private TextView smash_gift_count;
    private EggBottomBack eggBottomBack;
    /**
     * Holds this view, set in init, so the Handler can pass the banner itself to onLevelSuccess.
     */
    private EggBottomView view;
    public void setEggBottomCallBack(EggBottomBack eggBottomBack){
        this.eggBottomBack = eggBottomBack;
    }
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.egg_bottom_layout, this, true);
        bottom_img = findViewById(R.id.bottom_img);
        smash_gift_img = findViewById(R.id.smash_gift_img);
        user_name = findViewById(R.id.user_name);
        smash_count = findViewById(R.id.smash_count);
        egg_type = findViewById(R.id.egg_type);
        smash_gift_count = findViewById(R.id.smash_gift_count);
        this.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        this.view = this;
    }
    public EggBottomView(Context context) {
        super(context);
        init(context);
    }


    public EggBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public EggBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Becomes true only in the message 2 branch and is not reset anywhere here, so callers can
     * poll isCanRemove to learn when the banner may be taken away.
     */
    private boolean canRemove = false;

    public boolean isCanRemove() {
        return canRemove;
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    eggBottomBack.onLevelSuccess(view);
                    break;
                case 2:
                    canRemove = true;
                    eggBottomBack.onEnterSuccess();
                    break;
            }
        }
    };

    /**
     * Animates translationY from the display height down to 200 px while alpha goes from 0 to 1,
     * both over 500 ms. The banner rises from below the screen and settles 200 px below its
     * laid-out position. The attached listener's methods are all empty, so this entry path posts
     * no handler message.
     */
    public void startAnimFirst() {
        ObjectAnimator mObjectAnimator1 = ObjectAnimator.ofFloat(view,
                "TranslationY", new float[]{BaseUtils.getDisplayHeight(), 200});
        ObjectAnimator mObjectAnimator2 = ObjectAnimator.ofFloat(view,
                "alpha", new float[]{0f, 1f});
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mObjectAnimator1, mObjectAnimator2);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimatorSet.start();
    }

    public void setData(EggBottomBean bean) {
        GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getGift_img(), smash_gift_img);
        GlideUtils.getGlideUtils().glideLoadToImg(context, bean.getUser_img(), bottom_img);
        user_name.setText(bean.getUser_name());
        // The egg_type text is replaced only for a gold or empty type; any other type keeps the
        // text the view already shows, including text from an earlier setData.
        if (bean.getEgg_type().equals("gold") || bean.getEgg_type().equals("")){
            egg_type.setText(context.getString(R.string.smash_egg));
        }
        // The count gets a Latin X prefix, for example 3 shows as X3.
        smash_gift_count.setText("X"+ bean.getGift_count());
    }

    /**
     * When bottom_out ends, bottom_leave posts message 1, which hands this banner to
     * onLevelSuccess.
     */
    public void startLeaveAnim() {
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        mAnimation.setAnimationListener(bottom_leave);
        startAnimation(mAnimation);
    }
    private Animation.AnimationListener bottom_enter = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.setFillAfter(true);
            // Message 2 arrives three seconds after the enter animation ends and marks the banner
            // as removable.
            handler.sendEmptyMessageDelayed(2, 3000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    private Animation.AnimationListener bottom_leave = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.setFillAfter(true);
            // Sent with no delay, so onLevelSuccess runs on the handler's looper right after the
            // leave animation finishes.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
}
