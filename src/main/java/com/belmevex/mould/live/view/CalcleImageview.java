/*
 * Adds no behaviour of its own: every constructor passes straight to CircleImageView, so it
 * measures and draws exactly like it under another class name.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像 (房间用户资料弹窗). Same drawing as CircleImageView.
 */
public class CalcleImageview extends CircleImageView {

    public CalcleImageview(Context context) {
        super(context);
    }

    public CalcleImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalcleImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
