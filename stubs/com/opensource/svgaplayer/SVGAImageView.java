// Stand-in for the SVGA player library (not served): an ImageView that plays the SVGADrawable it
// holds, frame by frame on the main thread at the entity's fps, for setLoops() rounds (0: forever),
// and reports onStep / onRepeat / onPause / onFinished to its SVGACallback. Stopping a running
// animation also reports onFinished, as the player's animator does when it is cancelled.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops = 0;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;

    private boolean animating = false;
    private boolean paused = false;
    private int frame = 0;
    private int loopsPlayed = 0;
    /**
     * 每次 start / stop 都会变，旧的帧任务据此作废
     */
    private int generation = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        if (videoItem == null) {
            setImageDrawable(null);
        } else {
            // Frames advance and the callbacks fire, but the drawable made here paints nothing in
            // this stub. The SVGA player's drawable renders each frame, so in this stub the view
            // stays visually empty whatever the entity holds.
            setImageDrawable(new SVGADrawable(videoItem));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // 换了内容，正在播的动画不再继续（不回调）
        if (animating || paused) {
            if (!(drawable instanceof SVGADrawable) || drawable != getDrawable()) {
                animating = false;
                paused = false;
                generation++;
            }
        }
        super.setImageDrawable(drawable);
    }

    public void setLoops(int loops) {
        this.loops = Math.max(0, loops);
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    /**
     * 开始播放；暂停之后再调用则从暂停的那一帧继续
     */
    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || drawable.getVideoItem() == null) {
            return;
        }
        if (animating) {
            // 重新从头播
            generation++;
        }
        if (!paused) {
            frame = 0;
            loopsPlayed = 0;
        }
        paused = false;
        animating = true;
        drawable.setCleared(false);
        drawable.setCurrentFrame(frame);
        scheduleStep(++generation, frameInterval(drawable));
    }

    /**
     * 暂停：停在当前帧（不清空），回调 onPause
     */
    public void pauseAnimation() {
        if (!animating) {
            return;
        }
        generation++;
        animating = false;
        paused = true;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /**
     * 停止；clear 为 true 时清空画面。播放中被停止时回调 onFinished
     */
    public void stopAnimation(boolean clear) {
        boolean wasRunning = animating;
        generation++;
        animating = false;
        paused = false;
        frame = 0;
        loopsPlayed = 0;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.setCleared(true);
        }
        if (wasRunning && callback != null) {
            callback.onFinished();
        }
    }

    private static long frameInterval(SVGADrawable drawable) {
        return Math.max(1, 1000L / drawable.getVideoItem().getFPS());
    }

    private void scheduleStep(final int gen, long delay) {
        final long due = SystemClock.uptimeMillis() + delay;
        mainHandler.postAtTime(() -> step(gen), this, due);
    }


    private void step(int gen) {
        if (gen != generation || !animating) {
            return;
        }
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || drawable.getVideoItem() == null) {
            animating = false;
            return;
        }
        int frames = drawable.getVideoItem().getFrames();
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) frames);
            if (gen != generation || !animating) {
                return;
            }
        }
        frame++;
        if (frame >= frames) {
            loopsPlayed++;
            if (loops > 0 && loopsPlayed >= loops) {
                // 全部循环播完
                animating = false;
                frame = 0;
                loopsPlayed = 0;
                generation++;
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
                if (gen != generation || !animating) {
                    return;
                }
            }
        }
        scheduleStep(gen, frameInterval(drawable));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口后不再走帧（不回调），重新 startAnimation 才继续
        if (animating) {
            generation++;
            animating = false;
            paused = true;
        }
    }
}
