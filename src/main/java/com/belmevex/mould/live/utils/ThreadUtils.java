package com.belmevex.mould.live.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换
 */
public class ThreadUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Grows as needed, so a task that blocks (a download, a semaphore wait) never holds up the
     * others; idle threads are dropped after a minute.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * 子线程执行
     */
    public static void runInThread(Runnable task) {
        sExecutor.execute(task);
    }

    /**
     * 主线程执行; runs at once when already on the main thread.
     */
    public static void runInUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }
}
