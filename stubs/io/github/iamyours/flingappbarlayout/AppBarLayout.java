// Stand-in for FlingAppBarLayout (not served): material's AppBarLayout under this library's name,
// with its own OnOffsetChangedListener type (the listener receives this class). The fling fix of
// the original is not reproduced: scrolling and flinging are material's.
package io.github.iamyours.flingappbarlayout;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    /**
     * 偏移变化回调，参数为本类
     */
    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
        @Override
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
