/*
 * Keeps the Context passed in at construction and returns it either as given or cast to Activity,
 * and finish() closes the activity reached through that cast.
 */
package com.belmevex.mould.live.utils.otherUtils;

import android.app.Activity;
import android.content.Context;

public class BaseUtils {

    private Context context;

    public BaseUtils(Context context) {
        this.context = context;
    }

    /**
     * 活动结束
     */
    protected void finish() {
        getActivity().finish();
    }

    /**
     * 返回上下文
     *
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 返回活动
     *
     * @return 活动
     */
    public Activity getActivity(){
        // The cast throws ClassCastException unless the context is an Activity, and finish()
        // depends on it.
        return (Activity) context;
    }

}
