package com.belmevex.mould.live.activity.home.room.firstPagePackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 首页刷新控件
 * <p>
 * The home content is a CoordinatorLayout whose AppBarLayout (banner and titles) collapses as the
 * room list scrolls. A pull-down only starts a refresh when that bar is fully expanded; while it
 * is partly collapsed, a downward drag belongs to the content (it expands the bar first).
 */
public class MyRefreshLayout extends SmartRefreshLayout {
    private float downY;

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > downY && isAppBarCollapsed()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True when an AppBarLayout inside has been pushed up by any amount.
     */
    public boolean isAppBarCollapsed() {
        AppBarLayout appBar = findAppBar(this);
        return appBar != null && appBar.getTop() < 0;
    }

    private static AppBarLayout findAppBar(View view) {
        if (view instanceof AppBarLayout) {
            return (AppBarLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AppBarLayout found = findAppBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
