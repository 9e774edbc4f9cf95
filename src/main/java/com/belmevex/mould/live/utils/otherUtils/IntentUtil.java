package com.belmevex.mould.live.utils.otherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentUtil {

    /**
     * 打开 cls，bundle 作为 extras（可为 null）。From a context that is not an Activity the new
     * task flag is added, as Android requires.
     */
    public static void intentToActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
