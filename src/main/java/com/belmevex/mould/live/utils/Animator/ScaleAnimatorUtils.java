package com.belmevex.mould.live.utils.Animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 选中礼物的缩放弹跳动画
 */
public class ScaleAnimatorUtils {

    // The run going on each view, so a new start can cancel it.
    private static final Map<ImageView, Animator> RUNNING = new WeakHashMap<>();

    private ScaleAnimatorUtils() {
    }

    /**
     * Grows the view from 80% past full size with a spring and lets it settle back at 100%. A
     * run still going on the same view is cancelled first, so a rebind restarts it cleanly.
     */
    public static void startAnimator(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Animator running = RUNNING.get(imageView);
        if (running != null) {
            running.cancel();
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleX, scaleY);
        animator.setInterpolator(new SpringInterpolator(0.4f));
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
                if (RUNNING.get(imageView) == animation) {
                    RUNNING.remove(imageView);
                }
            }
        });
        RUNNING.put(imageView, animator);
        animator.start();
    }
}
