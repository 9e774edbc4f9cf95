/*
 * Shows long toasts through the application context and keeps one shared Toast, so each new
 * message cancels any toast still showing. ToastShow and ToastShowCenter build the toast on the
 * calling thread. ToastShowInUI logs the text, then builds and shows the toast inside a task
 * handed to ThreadUtils.runInUiThread.
 */
package com.belmevex.mould.live.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.belmevex.mould.live.MyApplication;

public class ToastUtils {

    private static Toast toast;

    public static void ToastShow(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast=Toast.makeText(MyApplication.getInstance().getApplicationContext(), str, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void ToastShowCenter(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast=Toast.makeText(MyApplication.getInstance().getApplicationContext(), str, Toast.LENGTH_LONG);
        // Centres the toast on screen with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void ToastShowInUI(String str) {
        LogUtils.Loge("task  " + str);
        ThreadUtils.runInUiThread(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast=Toast.makeText(MyApplication.getInstance().getApplicationContext(), str, Toast.LENGTH_LONG);
            toast.show();
        });
    }
}
