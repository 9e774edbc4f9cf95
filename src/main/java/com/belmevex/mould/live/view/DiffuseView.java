package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩散波纹 (麦位说话时头像外的水波)
 * <p>
 * While started, rings leave the core circle (coreRadius) and grow outwards, fading as they go,
 * until they are maxWidth px past the core, where they vanish. A new ring starts each time the
 * newest one has moved maxWidth / maxCirCount px out, so at most maxCirCount rings show at once.
 * diffuseWidth is the ring thickness in px. The rings advance one step per frame (16 ms).
 */
public class DiffuseView extends View {
    private static final long FRAME_MS = 16;

    private int color = Color.WHITE;
    private int coreRadius = 30;
    private int diffuseWidth = 3;
    private int maxWidth = 80;
    private int maxCirCount = 3;
    // px a ring moves per frame
    private float speed = 1.5f;

    // Distance of each ring from the core, oldest first.
    private final List<Float> rings = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isDiffuse = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isDiffuse) {
                return;
            }
            step();
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public DiffuseView(Context context) {
        super(context);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始扩散
     */
    public void start() {
        if (isDiffuse) {
            return;
        }
        isDiffuse = true;
        rings.clear();
        rings.add(0f);
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MS);
        invalidate();
    }

    /**
     * 停止扩散, rings are cleared at once
     */
    public void stop() {
        isDiffuse = false;
        removeCallbacks(frame);
        rings.clear();
        invalidate();
    }

    public boolean isDiffuse() {
        return isDiffuse;
    }

    /**
     * Moves every ring out one step, drops the ones past maxWidth and starts a new ring when the
     * newest has gone far enough.
     */
    void step() {
        float spacing = Math.max(1f, maxWidth / (float) Math.max(1, maxCirCount));
        for (int i = 0; i < rings.size(); i++) {
            rings.set(i, rings.get(i) + speed);
        }
        while (!rings.isEmpty() && rings.get(0) > maxWidth) {
            rings.remove(0);
        }
        if (rings.isEmpty() || rings.get(rings.size() - 1) >= spacing) {
            if (rings.size() < Math.max(1, maxCirCount)) {
                rings.add(0f);
            }
        }
    }

    public int getRingCount() {
        return rings.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rings.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(diffuseWidth);
        for (Float distance : rings) {
            float progress = maxWidth <= 0 ? 1f : distance / maxWidth;
            int alpha = (int) (Color.alpha(color) * Math.max(0f, 1f - progress));
            paint.setColor(color);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, coreRadius + distance, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isDiffuse) {
            removeCallbacks(frame);
            postDelayed(frame, FRAME_MS);
        }
    }

    /**
     * 波纹颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * 中心圆半径(px)
     */
    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
        invalidate();
    }

    /**
     * 波纹线宽(px)
     */
    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
        invalidate();
    }

    /**
     * 最大扩散距离(px)
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // About one second from the core to the edge.
        this.speed = Math.max(0.5f, maxWidth / 60f);
        invalidate();
    }

    /**
     * 同时显示的最多波纹数
     */
    public void setMaxCirCount(int maxCirCount) {
        this.maxCirCount = maxCirCount;
    }
}
