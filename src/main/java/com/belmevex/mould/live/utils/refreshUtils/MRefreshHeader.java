/*
 * A pull-to-refresh header made in code: a small spinner beside a grey title. It refreshes its
 * text from the parent SmartRefreshLayout's state whenever its vertical translation changes.
 * showState updates the views only when the state really changes, and init starts it at the idle
 * 下拉刷新 look.
 */
package com.belmevex.mould.live.utils.refreshUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 下拉刷新头部
 * <p>
 * Placed as the first child of a SmartRefreshLayout. The layout moves its children as the user
 * pulls, and each move here reads the layout's state to show 下拉刷新 / 释放立即刷新 / 正在刷新...
 * with a spinner while refreshing.
 */
public class MRefreshHeader extends LinearLayout {
    private ProgressBar progressBar;
    private TextView titleTv;
    /**
     * The last state put on screen; null until init shows None.
     */
    private RefreshState shownState;

    public MRefreshHeader(Context context) {
        super(context);
        init();
    }

    public MRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 60 dp gives the header room to show when pulled before the refresh starts.
        setMinimumHeight(dp(60));
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        LayoutParams barParams = new LayoutParams(dp(20), dp(20));
        barParams.rightMargin = dp(8);
        addView(progressBar, barParams);
        titleTv = new TextView(getContext());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.setTextColor(Color.parseColor("#666666"));
        addView(titleTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Works because shownState is still null, so None is not taken as already shown.
        showState(RefreshState.None);
    }

    @Override
    public void setTranslationY(float translationY) {
        // The state is read after every move, so the text follows the parent's state as it changes
        // during a pull.
        super.setTranslationY(translationY);
        ViewParent parent = getParent();
        // Outside a SmartRefreshLayout moves only shift the view and the text stays as it was.
        if (parent instanceof SmartRefreshLayout) {
            showState(((SmartRefreshLayout) parent).getState());
        }
    }

    /**
     * 显示某个刷新状态
     */
    public void showState(RefreshState state) {
        // Translation changes come often, so repeated calls with the same state return here
        // without touching the views.
        if (state == null || state == shownState) {
            return;
        }
        shownState = state;
        switch (state) {
            case ReleaseToRefresh:
                titleTv.setText("释放立即刷新");
                progressBar.setVisibility(GONE);
                break;
            case Refreshing:
                titleTv.setText("正在刷新...");
                progressBar.setVisibility(VISIBLE);
                break;
            // Every other state, None and the pull states included, shows the idle text with the
            // spinner hidden.
            default:
                titleTv.setText("下拉刷新");
                progressBar.setVisibility(GONE);
                break;
        }
    }

    public String getTitleText() {
        return titleTv.getText().toString();
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel; e.g. 20 dp at density 2.625 is 52.5, which
        // becomes 53.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
