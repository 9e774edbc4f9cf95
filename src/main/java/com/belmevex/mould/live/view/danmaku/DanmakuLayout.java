package com.belmevex.mould.live.view.danmaku;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 弹幕容器
 * <p>
 * addData queues chat-room messages; startAnimator launches them one after another, one every
 * LAUNCH_INTERVAL ms, each as a DanmakuView entering at the right edge on one of LINE_COUNT lanes
 * and sliding left at a steady speed until it has left the view, where it is removed. After the
 * last message the list starts over, so the history keeps flowing until stopAnimator or the view
 * is detached. The items are moved frame by frame from one runnable on the view's handler.
 */
public class DanmakuLayout extends FrameLayout {
    private static final int LINE_COUNT = 3;
    private static final long LAUNCH_INTERVAL = 1500;
    private static final long FRAME_MS = 16;
    // dp per second
    private static final float SPEED_DP = 80f;

    private final List<ChatRoomMessage> data = new ArrayList<>();
    private final List<DanmakuView> flying = new ArrayList<>();
    private int nextIndex = 0;
    private int nextLine = 0;
    private int launchedCount = 0;
    private boolean running = false;
    private long lastFrameTime;
    private long lastLaunchTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long elapsed = Math.max(0, now - lastFrameTime);
            lastFrameTime = now;
            if (now - lastLaunchTime >= LAUNCH_INTERVAL) {
                lastLaunchTime = now;
                launchNext();
            }
            moveItems(elapsed);
            postDelayed(this, FRAME_MS);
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
     * Items launched since the layout was made.
     */
    public int getLaunchedCount() {
        return launchedCount;
    }

    /**
     * 开始播放弹幕
     */
    public void startAnimator() {
        if (running || data.isEmpty()) {
            return;
        }
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        // The first item goes out on the first frame.
        lastLaunchTime = lastFrameTime - LAUNCH_INTERVAL;
        removeCallbacks(frame);
        post(frame);
    }

    /**
     * 停止播放并清除屏幕上的弹幕
     */
    public void stopAnimator() {
        running = false;
        removeCallbacks(frame);
        for (DanmakuView view : flying) {
            removeView(view);
        }
        flying.clear();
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
        DanmakuView view = new DanmakuView(getContext());
        view.setData(message);

        int laneHeight = getHeight() > 0 ? getHeight() / LINE_COUNT : dp(40);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = laneHeight * nextLine;
        nextLine = (nextLine + 1) % LINE_COUNT;
        addView(view, params);
        view.setTranslationX(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        flying.add(view);
        launchedCount++;
    }

    private void moveItems(long elapsed) {
        float step = SPEED_DP * getResources().getDisplayMetrics().density * elapsed / 1000f;
        Iterator<DanmakuView> iterator = flying.iterator();
        while (iterator.hasNext()) {
            DanmakuView view = iterator.next();
            float x = view.getTranslationX() - step;
            int width = view.getWidth() > 0 ? view.getWidth() : dp(100);
            if (x < -width) {
                removeView(view);
                iterator.remove();
            } else {
                view.setTranslationX(x);
            }
        }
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
