package com.belmevex.mould.live.utils.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belmevex.mould.live.MyApplication;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class MetaUtils {

    /**
     * int 型 meta-data, e.g. ENVIRONMENT. defValue when the key is missing, is not a number, or
     * the application is not up yet.
     */
    public static int getMetaInt(String key, int defValue) {
        Bundle metaData = getMetaData();
        if (metaData == null || !metaData.containsKey(key)) {
            return defValue;
        }
        Object value = metaData.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // android:value="x" that is not a plain number is stored as a string.
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 字符串 meta-data, e.g. UMENG_CHANNEL; defValue when the key is missing.
     */
    public static String getMetaString(String key, String defValue) {
        Bundle metaData = getMetaData();
        if (metaData == null || !metaData.containsKey(key)) {
            return defValue;
        }
        Object value = metaData.get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    private static Bundle getMetaData() {
        MyApplication application = MyApplication.getInstance();
        if (application == null) {
            return null;
        }
        Context context = application.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
