// Stand-in for Banner 1.4 (not served; 2.x has another API): the indicator styles and gravities
// that setBannerStyle / setIndicatorGravity take.
package com.youth.banner;

public class BannerConfig {
    /**
     * 指示器样式
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /**
     * 指示器位置
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}
