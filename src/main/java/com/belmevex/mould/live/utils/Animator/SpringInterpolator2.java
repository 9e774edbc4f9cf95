package com.belmevex.mould.live.utils.Animator;

import android.view.animation.Interpolator;

/**
 * 弹簧插值器 (补间动画 Animation 用)
 * <p>
 * Same damped spring as SpringInterpolator, as an android.view.animation.Interpolator so it can
 * be set on an Animation loaded from xml.
 */
public class SpringInterpolator2 implements Interpolator {
    private final float factor;

    public SpringInterpolator2(float factor) {
        this.factor = factor <= 0 ? 0.4f : factor;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
