package com.belmevex.mould.live.view.note;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.view.CircleImageView;

/**
 * 悬浮小房间的头像: 旋转的圆形头像 + 飘出的音符
 * <p>
 * startAnim() turns the avatar like a record (one turn per ROTATE_DURATION) and sends a music
 * note up and out of the upper right every NOTE_INTERVAL ms, fading as it rises. stopAnim() or
 * detaching ends both. getUserImg() is the ImageView to load the avatar into.
 */
public class UserDetailImgView extends FrameLayout {
    private static final long ROTATE_DURATION = 8000;
    private static final long FRAME_MS = 16;
    private static final long NOTE_INTERVAL = 1200;
    private static final long NOTE_DURATION = 1600;
    private static final String[] NOTES = {"\u266A", "\u266B"};

    private CircleImageView userImg;
    private boolean animating = false;
    private int noteCount = 0;

    // Turned frame by frame (not with a repeating animator), so it stops with the view's handler.
    private final Runnable rotator = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            userImg.setRotation((userImg.getRotation() + 360f * FRAME_MS / ROTATE_DURATION) % 360f);
            postDelayed(this, FRAME_MS);
        }
    };

    private final Runnable noteLauncher = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            launchNote();
            postDelayed(this, NOTE_INTERVAL);
        }
    };

    public UserDetailImgView(Context context) {
        super(context);
        init();
    }

    public UserDetailImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserDetailImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipChildren(false);
        userImg = new CircleImageView(getContext());
        userImg.setBorderWidth(dp(2));
        userImg.setBorderColor(Color.WHITE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        int margin = dp(6);
        params.setMargins(margin, margin, margin, margin);
        addView(userImg, params);
    }

    /**
     * 头像 ImageView
     */
    public ImageView getUserImg() {
        return userImg;
    }

    /**
     * 开始旋转和飘音符
     */
    public void startAnim() {
        if (animating) {
            return;
        }
        animating = true;
        removeCallbacks(rotator);
        removeCallbacks(noteLauncher);
        post(rotator);
        post(noteLauncher);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        animating = false;
        removeCallbacks(rotator);
        removeCallbacks(noteLauncher);
        userImg.setRotation(0f);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Notes launched since startAnim.
     */
    public int getNoteCount() {
        return noteCount;
    }

    private void launchNote() {
        final TextView note = new TextView(getContext());
        note.setText(NOTES[noteCount % NOTES.length]);
        note.setTextColor(Color.WHITE);
        note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        addView(note, params);
        noteCount++;

        float rise = -Math.max(dp(24), getHeight() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(note, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(note, "translationX", 0f, dp(12)),
                ObjectAnimator.ofFloat(note, "alpha", 1f, 0f));
        set.setDuration(NOTE_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(note);
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
