package com.belmevex.mould.live.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时（回调在主线程）
 * reciprocal(3, cb) calls onStart and onCode(3) at once, then onCode(2) and onCode(1) one and two
 * seconds later, and onFinish after three seconds.
 */
public class ReciprocalUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public interface OnGetCodeCallBack {
        void onStart();

        void onCode(int count);

        void onFinish();
    }

    /**
     * 开始倒计时; a countdown still running is stopped first, without its onFinish.
     *
     * @param count 秒数
     */
    public void reciprocal(final int count, final OnGetCodeCallBack callBack) {
        closeReciprocal();
        if (callBack != null) {
            callBack.onStart();
        }
        tick = new Runnable() {
            private int remaining = count;

            @Override
            public void run() {
                if (remaining <= 0) {
                    tick = null;
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onCode(remaining);
                }
                // onCode may have stopped or restarted the countdown; then this one ends here.
                if (tick != this) {
                    return;
                }
                remaining--;
                handler.postDelayed(this, 1000);
            }
        };
        tick.run();
    }

    /**
     * 停止当前倒计时，不回调 onFinish
     */
    public void closeReciprocal() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    /**
     * 停止所有倒计时（页面销毁时调用）
     */
    public void closeAll() {
        closeReciprocal();
        handler.removeCallbacksAndMessages(null);
    }
}
