// Stand-in for the SVGA player library (not served): the callback that SVGAImageView reports its
// playback to, on the main thread.
package com.opensource.svgaplayer;

public interface SVGACallback {

    /**
     * pauseAnimation() 之后
     */
    void onPause();

    /**
     * 所有循环播完，或播放中被 stopAnimation() 停止
     */
    void onFinished();

    /**
     * 一轮播完、下一轮开始之前
     */
    void onRepeat();

    /**
     * 每一帧
     *
     * @param frame      当前帧（从 0 开始）
     * @param percentage 本轮已播的比例，(frame + 1) / frames
     */
    void onStep(int frame, double percentage);
}
