// Stand-in for the SVGA player library (not served): what SVGAParser read from a .svga file — the
// canvas size, the frame rate, the frame count and the names of the bitmaps it carries.
package com.opensource.svgaplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SVGAVideoEntity {

    private final String version;
    private final double videoWidth;
    private final double videoHeight;
    private final int fps;
    private final int frames;
    private final List<String> imageKeys;

    SVGAVideoEntity(String version, double videoWidth, double videoHeight, int fps, int frames, List<String> imageKeys) {
        this.version = version;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // 帧率、帧数至少为 1，播放时长 = frames / fps 秒
        this.fps = Math.max(1, fps);
        this.frames = Math.max(1, frames);
        this.imageKeys = Collections.unmodifiableList(new ArrayList<>(imageKeys));
    }

    public String getVersion() {
        return version;
    }

    public double getVideoWidth() {
        return videoWidth;
    }

    public double getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /**
     * 文件里的位图名称
     */
    public List<String> getImageKeys() {
        return imageKeys;
    }

    /**
     * 一轮播放的时长（毫秒）
     */
    public long getDurationMillis() {
        return frames * 1000L / fps;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity{version=" + version + ", size=" + videoWidth + "x" + videoHeight
                + ", fps=" + fps + ", frames=" + frames + ", images=" + imageKeys.size() + "}";
    }
}
