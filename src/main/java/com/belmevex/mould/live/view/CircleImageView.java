/*
 * Draws the image view's drawable clipped to the largest circle that fits inside the padding, then
 * strokes an optional ring over the circle's edge. The constructors only set defaults through
 * init. setBorderWidth and setBorderColor update the shared border width and paint and redraw, and
 * onDraw reads them on every draw.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片 (头像, 房间封面)
 * <p>
 * Whatever drawable is set (a Glide load included) is clipped to the largest circle that fits the
 * view, with an optional border drawn on top.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth = 0;

    public CircleImageView(Context context) {
        super(context);
        init(null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Avatars fill the circle unless the layout asks for another scale type.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * 边框宽度(px), 0 为无边框
     */
    public void setBorderWidth(int borderWidth) {
        // Negative widths are clamped to 0, which onDraw treats as no border.
        this.borderWidth = Math.max(0, borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // When padding leaves no content area there is no circle to clip to, so the drawable is
        // drawn as is.
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The shorter side sets the size: 100 by 60 px of content gives radius 30, centred in the
        // content area.
        float radius = Math.min(w, h) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before the border is drawn keeps the clip from applying to later drawing on
        // this canvas.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the clip circle: radius 30 with width 4 gives a ring from 26 to 30
            // px.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
