package com.belmevex.mould.live.view.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕容器
 * <p>
 * addData queues chat-room messages; startAnimator launches them one after another, each as a
 * DanmakuView entering at the right edge on one of LINE_COUNT lanes and sliding left until it has
 * left the view, where it is removed. After the last message the list starts over, so the history
 * keeps flowing until stopAnimator or the view is detached.
 */
public class DanmakuLayout extends FrameLayout {
    private static final int LINE_COUNT = 3;
    private static final long LAUNCH_INTERVAL = 1500;
    // px per second, before density
    private static final float SPEED_DP = 80f;

    private final List<ChatRoomMessage> data = new ArrayList<>();
    private int nextIndex = 0;
    private int nextLine = 0;
    private boolean running = false;
    private final List<ObjectAnimator> animators = new ArrayList<>();

    private final Runnable launcher = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            launchNext();
            postDelayed(this, LAUNCH_INTERVAL);
        }
    };

    public DanmakuLayout(Context context) {
        super(context);
    }

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加弹幕数据 (appended after what is already queued)
     */
    public void addData(List<ChatRoomMessage> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * 开始播放弹幕
     */
    public void startAnimator() {
        if (running || data.isEmpty()) {
            return;
        }
        running = true;
        removeCallbacks(launcher);
        post(launcher);
    }

    /**
     * 停止播放并清除屏幕上的弹幕
     */
    public void stopAnimator() {
        running = false;
        removeCallbacks(launcher);
        for (ObjectAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        removeAllViews();
    }

    public boolean isRunning() {
        return running;
    }

    private void launchNext() {
        if (data.isEmpty()) {
            return;
        }
        if (nextIndex >= data.size()) {
            nextIndex = 0;
        }
        ChatRoomMessage message = data.get(nextIndex++);
        final DanmakuView view = new DanmakuView(getContext());
        view.setData(message);

        int laneHeight = getHeight() > 0 ? getHeight() / LINE_COUNT : dp(40);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = laneHeight * nextLine;
        nextLine = (nextLine + 1) % LINE_COUNT;
        addView(view, params);

        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        float start = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float end = -Math.max(view.getMeasuredWidth(), dp(100));
        float speed = SPEED_DP * getResources().getDisplayMetrics().density;
        long duration = (long) ((start - end) / speed * 1000);

        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animator);
                removeView(view);
            }
        });
        animators.add(animator);
        view.setTranslationX(start);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
