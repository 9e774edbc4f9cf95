/*
 * Static helpers for showing toasts. Every method that takes a context first checks it and returns
 * without showing anything if the context is null or is an Activity that is finishing. The short
 * overloads pass to popToast with LENGTH_SHORT or LENGTH_LONG. The overloads without a context use
 * the application context from MyApplication. popCenterTips inflates layout_my_toast for each
 * call. showMyToast builds one custom Toast, keeps it in the static field, and later only changes
 * its text. cancelToast cancels that toast and clears the field.
 */
package com.belmevex.mould.live.utils.otherUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;

/**
 * @describe 吐丝通知Util
 */

public class MyToastUtil {

    //自定义吐丝
    private static Toast toast = null;

    /**
     * Private so the class holds only static members and is never instantiated.
     */
    private MyToastUtil() {
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param info    显示的内容String
     * @param time    显示时长
     */
    public static void popToast(Context context, String info, int time) {
        // A context that is not an Activity, such as the application context, skips the
        // isFinishing check and goes straight on.
        if (context == null) {
            return;
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }
        // time is passed to Toast unchanged and is expected to be LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, info, time).show();
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param stringId  显示的内容Id
     * @param time    显示时长
     */
    public static void popToast(Context context, int stringId, int time) {

        if (context == null) {
            return;
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }
        // Toast looks up stringId in this context's resources.
        Toast.makeText(context, stringId, time).show();
    }

    /**
     * 长时间显示Toast并且居中
     *
     * @param context 上下文
     * @param stringId  显示的内容Id
     */
    public static void centerToast(Context context, int stringId) {

        if (context == null) {
            return;
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }
        Toast toast = Toast.makeText(context, stringId, Toast.LENGTH_LONG);//LENGTH_SHORT == 0 LENGTH_LONG == 1
        // Keeps half of the toast's current offsets under CENTER gravity. For example, a y offset
        // of 100 becomes 50.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
    }

    /**
     * 短时间显示Toast
     *
     * @param context 上下文
     * @param stringId  显示的内容Id
     */
    public static void popToast(Context context, int stringId) {
        popToast(context, stringId, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param context 上下文
     * @param info    显示的内容String
     */
    public static void popToast(Context context, String info) {
        popToast(context, info, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param info 显示的内容String
     */
    public static void shortToast(String info) {
        // The application context is never an Activity, so only the null check in popToast applies
        // here.
        popToast(MyApplication.getInstance().getApplicationContext(), info, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param stringId  显示的内容Id
     */
    public static void shortToast(int stringId) {
        popToast(MyApplication.getInstance().getApplicationContext(), stringId, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     *
     * @param info 显示的内容String
     */
    public static void longToast(String info) {
        popToast(MyApplication.getInstance().getApplicationContext(), info, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     *
     * @param stringId  显示的内容Id
     */
    public static void longToast(int stringId) {
        popToast(MyApplication.getInstance().getApplicationContext(), stringId, Toast.LENGTH_LONG);
    }

    /**
     * 显示自定义的吐司
     *
     * @param context 上下文
     * @param str     显示的内容
     */
    public static void popCenterTips(final Context context, String str) {
        if (context == null) {
            return;
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and built again on every call, so each call gets its own view.
        View v = inflater.inflate(R.layout.layout_my_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_content);
        // If str is null or empty, tv_content keeps the text the layout gives it.
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }

        // A new Toast is made each call and is not stored in the static field, so cancelToast does
        // not affect it.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    /**
     * 显示自定义的吐司
     *
     * @param context 上下文
     * @param str     显示的内容
     */
    public static void showMyToast(final Context context, String str) {
        if (context == null) {
            return;
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }
        // The context passed in is used only for the checks above. The cached toast and its view
        // are built on the application context, so they do not hold on to an Activity.
        Context applicationContext = MyApplication.getInstance().getApplicationContext();
        // The first call builds and caches the toast. Later calls reuse it and change only the
        // text in its view.
        if (toast == null) {
            toast = new Toast(applicationContext);
            // Centered, then shifted by -200 on y. These settings are applied only when the toast
            // is first built.
            toast.setGravity(Gravity.CENTER, 0, -200);
            toast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_my_toast, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_content);
            if (!TextUtils.isEmpty(str)) {
                tv.setText(str);
            }
            toast.setView(v);
        } else {
            View view = toast.getView();
            TextView tv = (TextView) view.findViewById(R.id.tv_content);
            // On reuse, a null or empty str leaves the text from the previous call in place.
            if (!TextUtils.isEmpty(str)) {
                tv.setText(str);
            }
        }
        toast.show();
    }

    /**
     * 关闭Toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field makes the next showMyToast build a new toast and view.
            toast = null;
        }
    }
}
