/*
 * Converts between pixels and density-independent pixels using the screen density taken from the
 * application-wide context.
 */
package com.belmevex.mould.live.utils;

import com.belmevex.mould.live.MyApplication;

public class DpUtils {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip( float pxValue) {
        final float scale = MyApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number, e.g.
        // 75px at density 2.0 gives 37.5 + 0.5 = 38.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 dp(虚拟像素) 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = MyApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
