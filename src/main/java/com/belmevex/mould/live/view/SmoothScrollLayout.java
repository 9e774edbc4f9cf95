package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevex.mould.live.bean.TarotBuyLogBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 塔罗中奖记录 上下滚动播报
 * <p>
 * setData fills one row per record; every SCROLL_INTERVAL ms the rows slide up by one row height
 * and the top row moves to the bottom, so the list loops. It only scrolls when there are more
 * rows than fit in the view. removeMessages() stops the loop (call it when the screen goes away).
 */
public class SmoothScrollLayout extends FrameLayout {
    private static final int MSG_SCROLL = 1;
    private static final long SCROLL_INTERVAL = 2000;
    private static final long SCROLL_DURATION = 500;

    private final LinearLayout content;
    private final List<TarotBuyLogBean.DataBean> data = new ArrayList<>();
    private int scrolledCount = 0;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                scrollOneRow();
            }
        }
    };

    public SmoothScrollLayout(Context context) {
        this(context, null);
    }

    public SmoothScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置数据并开始滚动
     */
    public void setData(Collection<TarotBuyLogBean.DataBean> list) {
        handler.removeMessages(MSG_SCROLL);
        content.animate().cancel();
        content.setTranslationY(0);
        content.removeAllViews();
        data.clear();
        scrolledCount = 0;
        if (list != null) {
            data.addAll(list);
        }
        for (TarotBuyLogBean.DataBean bean : data) {
            content.addView(createRow(bean), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(24)));
        }
        if (data.size() > 1) {
            handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL);
        }
    }

    public int getItemCount() {
        return data.size();
    }

    /**
     * How many single-row scrolls have been done since setData.
     */
    public int getScrolledCount() {
        return scrolledCount;
    }

    /**
     * 停止滚动
     */
    public void removeMessages() {
        handler.removeCallbacksAndMessages(null);
        content.animate().cancel();
    }

    private void scrollOneRow() {
        if (content.getChildCount() < 2) {
            return;
        }
        final View first = content.getChildAt(0);
        int rowHeight = first.getHeight() > 0 ? first.getHeight() : dp(24);
        boolean fits = getHeight() > 0 && content.getChildCount() * rowHeight <= getHeight();
        if (!fits) {
            content.animate().translationY(-rowHeight).setDuration(SCROLL_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The top row goes to the end and the content snaps back, so the next row is
                    // now on top and the loop can go on forever.
                    content.removeView(first);
                    content.addView(first);
                    content.setTranslationY(0);
                    scrolledCount++;
                }
            }).start();
        }
        handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL);
    }

    private View createRow(TarotBuyLogBean.DataBean bean) {
        TextView row = new TextView(getContext());
        row.setSingleLine(true);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(bean.getCreated_at()));
        sb.append("  ").append(String.valueOf(bean.getLevel()));
        sb.append("  幸运号码 ").append(String.valueOf(bean.getLucky_number()));
        sb.append("  ").append("0".equals(String.valueOf(bean.getIs_lucky())) ? "未中奖" : "中奖");
        row.setText(sb.toString());
        return row;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeMessages();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
