// Stand-in for the SVGA player library (not served): the drawable that holds an SVGAVideoEntity and
// the frame being shown. It keeps the entity's canvas size but paints nothing (no renderer here).
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private int currentFrame = 0;
    private boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    /**
     * true：停止后清空画面，什么都不显示
     */
    public boolean getCleared() {
        return cleared;
    }

    void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem == null ? -1 : (int) Math.round(videoItem.getVideoWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem == null ? -1 : (int) Math.round(videoItem.getVideoHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // 没有渲染器：帧内容不绘制
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
