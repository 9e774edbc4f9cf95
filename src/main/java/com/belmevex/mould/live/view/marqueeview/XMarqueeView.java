package com.belmevex.mould.live.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * 竖向跑马灯
 * <p>
 * One item per data row, made and bound by the XMarqueeViewAdapter. The items take turns, each
 * new one sliding up from below every FLIP_INTERVAL ms (while attached); with a single row nothing
 * moves. When the
 * adapter's data changes (notifyDataChanged) the items are rebuilt and the loop starts over.
 */
public class XMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private XMarqueeViewAdapter<?> adapter;
    private boolean looping = false;

    // Own loop instead of ViewFlipper's, which also waits for screen-on broadcasts.
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (!looping || getChildCount() < 2) {
                return;
            }
            showNext();
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public XMarqueeView(Context context) {
        super(context);
        init();
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInAnimation(slide(1f, 0f, 0f, 1f));
        setOutAnimation(slide(0f, -1f, 1f, 0f));
    }

    private Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(ANIM_DURATION);
        return set;
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new XMarqueeViewAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    setUpItems();
                }
            });
        }
        setUpItems();
    }

    public XMarqueeViewAdapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Drops the old item views and makes one per data row.
     */
    private void setUpItems() {
        stopLoop();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.onCreateView(this);
            adapter.onBindView(this, item, i);
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 1) {
            startLoop();
        }
    }

    private void startLoop() {
        looping = true;
        removeCallbacks(flip);
        postDelayed(flip, FLIP_INTERVAL);
    }

    private void stopLoop() {
        looping = false;
        removeCallbacks(flip);
    }

    /**
     * 是否在轮播
     */
    public boolean isLooping() {
        return looping;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 1) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }

    /**
     * 当前显示的数据下标, -1 when empty
     */
    public int getCurrentPosition() {
        return getChildCount() == 0 ? -1 : getDisplayedChild();
    }
}
