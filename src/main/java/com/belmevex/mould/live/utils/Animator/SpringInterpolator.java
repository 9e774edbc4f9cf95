package com.belmevex.mould.live.utils.Animator;

import android.animation.TimeInterpolator;

/**
 * 弹簧插值器 (属性动画用)
 * <p>
 * A damped spring that overshoots 1 and settles on it: f(x) = 2^(-10x) * sin((x - factor/4) *
 * 2π / factor) + 1. A smaller factor gives faster, more numerous wobbles. f(0) = 0, f(1) ≈ 1.
 */
public class SpringInterpolator implements TimeInterpolator {
    private final float factor;

    public SpringInterpolator(float factor) {
        // A factor of 0 would divide by zero; fall back to a moderate spring.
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
