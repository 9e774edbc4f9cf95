/*
 * Draws a round countdown button: a filled disc, a ring whose sweep shrinks from full to empty,
 * and the whole seconds left above a fixed label. setDuration builds a linear ValueAnimator from 1
 * to 0 over the given seconds, and each frame stores the animated value in remainFraction and
 * redraws. onDraw turns that fraction into the arc sweep and, through getRemainSeconds, into the
 * number. The animator field marks the live run. cancelCountDown and detaching clear it before
 * cancelling, and the end listener reports completion only when the field still holds its own
 * animator and that animator was not cancelled.
 */
package com.belmevex.mould.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆形倒计时按钮 (连击)
 * <p>
 * setDuration(seconds, listener) starts a countdown: the ring empties and the number in the middle
 * goes seconds, seconds-1, ... 1. When it runs out, the listener's countDownFinished is called once.
 * Calling setDuration again restarts the count and the earlier listener is not called. The view
 * is 90dp square unless its layout params say otherwise.
 */
public class CountDownView extends View {
    private static final int DEFAULT_SIZE_DP = 90;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    /**
     * The countdown now running, or null; end callbacks compare against it to tell the current run
     * from a replaced or cancelled one.
     */
    private ValueAnimator animator;
    private int duration = 0;
    // 剩余比例 1 -> 0
    private float remainFraction = 0f;
    private OnCountDownFinishListener finishListener;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint.setColor(Color.parseColor("#CCFA3C55"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(dp(4));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(26));
        textPaint.setFakeBoldText(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(dp(12));
        setClickable(true);
    }

    /**
     * 开始倒计时
     *
     * @param seconds  倒计时秒数
     * @param listener 结束回调
     */
    public void setDuration(int seconds, OnCountDownFinishListener listener) {
        // Stopping the previous run first leaves its listener marked cancelled and no longer
        // current, so only the newest listener can fire.
        cancelCountDown();
        this.duration = Math.max(0, seconds);
        this.finishListener = listener;
        // Set before start so the first draw shows a full ring and the full number of seconds.
        this.remainFraction = 1f;
        final ValueAnimator countDown = ValueAnimator.ofFloat(1f, 0f);
        // Long multiplication turns the seconds into milliseconds without int overflow.
        countDown.setDuration(duration * 1000L);
        countDown.setInterpolator(new LinearInterpolator());
        countDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                remainFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        countDown.addListener(new AnimatorListenerAdapter() {
            // Flag for this run only; cancel() is followed by onAnimationEnd, which must not then
            // report a finish.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run also reaches onAnimationEnd, and a run that is no longer the
                // current animator must not reset or report over the newer state.
                if (cancelled || animator != countDown) {
                    return;
                }
                animator = null;
                remainFraction = 0f;
                invalidate();
                OnCountDownFinishListener l = finishListener;
                if (l != null) {
                    l.countDownFinished();
                }
            }
        });
        animator = countDown;
        countDown.start();
        invalidate();
    }

    /**
     * 剩余秒数 (向上取整): with 3 seconds, 2.1 seconds left shows 3.
     */
    public int getRemainSeconds() {
        // The small subtraction keeps exact second marks from rounding up. With 3 seconds, a
        // fraction of 2/3 gives 2.0 and shows 2, 2.1 shows 3, and fraction 0 gives 0 rather than
        // 1.
        return (int) Math.ceil(duration * remainFraction - 0.0001f);
    }

    public boolean isCounting() {
        return animator != null && animator.isRunning();
    }

    /**
     * 停止倒计时, 不回调
     */
    public void cancelCountDown() {
        ValueAnimator running = animator;
        // Cleared before cancel so the end callback that cancel triggers sees a different animator
        // and returns early.
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the run once the view leaves the window; the finish listener is not called.
        cancelCountDown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(DEFAULT_SIZE_DP);
        // resolveSize keeps an exact size from the layout and caps the default at any at-most
        // limit.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, bgPaint);
        float stroke = ringPaint.getStrokeWidth();
        // The ring's bounds are inset from the disc edge by the full stroke width, so the
        // round-capped stroke stays inside the disc.
        ringRect.set(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise by the remaining share:
        // a fraction of 0.25 draws a 90 degree arc.
        canvas.drawArc(ringRect, -90, 360 * remainFraction, false, ringPaint);
        String number = String.valueOf(Math.max(0, getRemainSeconds()));
        // Lowering the baseline by a third of the text size roughly centres the digits vertically.
        canvas.drawText(number, cx, cy + textPaint.getTextSize() / 3f, textPaint);
        canvas.drawText("连击", cx, cy + textPaint.getTextSize() / 3f + labelPaint.getTextSize() + dp(2), labelPaint);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 4 dp at density 2.75 is 11.0, plus 0.5, which gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 倒计时结束回调
     */
    public interface OnCountDownFinishListener {
        void countDownFinished();
    }
}
