/*
 * Declares private fields for a popup window, its content view and a translate animation, and
 * nothing more.
 */
package com.belmevex.mould.live.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class PopWindowsUtils {
    private TranslateAnimation animation;
    private View popupView;
    private PopupWindow popupWindow;
}
