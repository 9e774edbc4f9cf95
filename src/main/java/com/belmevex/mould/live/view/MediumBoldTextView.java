/*
 * Sets its stroke on the view's own paint at every draw, not once at construction, so any style
 * changed elsewhere on that paint is overwritten each frame.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import javax.annotation.Nullable;

// Draws its text with a thin stroke so it looks medium bold
public class MediumBoldTextView extends androidx.appcompat.widget.AppCompatTextView {
    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = getPaint();
        // The width is in raw pixels and is not scaled by density, so the extra weight looks
        // smaller on dense screens.
        tp.setStrokeWidth(1.0f);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // The paint has to be changed before super draws, because super draws the text with this
        // same paint.
        super.onDraw(canvas);
    }
}
