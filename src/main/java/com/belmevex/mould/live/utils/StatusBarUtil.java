/*
 * Adjusts the status bar of an activity's window. One method lays content under a transparent bar;
 * the other two turn the light-status-bar flag on or off for dark or light icons. Each method gets
 * the window through a helper that returns null for non-activity contexts. Each also changes only
 * its own bits of the current system UI visibility, so the calls can be combined.
 */
package com.belmevex.mould.live.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 * Each method takes a Context because fragments pass getActivity() or getContext(); a context
 * that is not an Activity is ignored.
 */
public class StatusBarUtil {

    /**
     * 沉浸式状态栏：content is laid out under a transparent status bar.
     */
    public static void setTranslucentStatus(Context context) {
        Window window = getWindow(context);
        if (window == null) {
            return;
        }
        // The translucent flag is cleared because setStatusBarColor has no effect while it is set.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps the insets
        // steady. The existing bits are ORed in so a light mode set earlier survives.
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(vis);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏深色文字（浅色背景）
     */
    public static void setLightMode(Context context) {
        Window window = getWindow(context);
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect from API 23.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏浅色文字（深色背景）
     */
    public static void setDarkMode(Context context) {
        Window window = getWindow(context);
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Clears that single bit and leaves the layout flags from setTranslucentStatus in place.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static Window getWindow(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).getWindow();
        }
        return null;
    }
}
