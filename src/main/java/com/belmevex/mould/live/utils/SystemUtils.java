/*
 * Supplies app version data, a JSON summary of device and app details, and the real display size
 * of an activity's window. The version getters read PackageInfo for the app's own package.
 * getSystemJsonStr gathers network addresses, the device id, the channel and the version into one
 * fastjson string.
 */
package com.belmevex.mould.live.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.common.UMENG_COMMON;
import com.belmevex.mould.live.utils.system.GetIPv6Address;
import com.belmevex.mould.live.utils.system.IMEI;
import com.belmevex.mould.live.utils.system.IPV4Utils;
import com.belmevex.mould.live.utils.system.SystemMac;

public class SystemUtils {

    /**
     * @Description 获取应用的版本号
     */
    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionName;
    }

    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Looks up this app's own package; GET_CONFIGURATIONS also requests its declared
            // configuration preferences, which the getters here do not read. Any exception is
            // printed and null is returned.
            packageInfo = MyApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(MyApplication.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getSystemJsonStr() {
        JSONObject systemJson = new JSONObject();
        systemJson.put("mac", SystemMac.getMac());
        systemJson.put("ipv4", IPV4Utils.getIpv4Address(MyApplication.getInstance().getApplicationContext()));
        systemJson.put("ipv6", GetIPv6Address.getLocalIpV6());
        try {
            // Only the IMEI lookup is guarded: if it throws, the message is logged and the JSON
            // has no "imei" key.
            systemJson.put("imei", IMEI.getDeviceIMEI());
        } catch (Exception e) {
            LogUtils.Loge(e.getMessage());
        }
        systemJson.put("channel", UMENG_COMMON.UMENG_CHANNEL);
        systemJson.put("client_version", getVersionName());
        systemJson.put("platform", "android");
        systemJson.put("application_id", MyApplication.getInstance().getApplicationContext().getPackageName());
        // With fastjson's default settings, keys whose values came back null are left out of the
        // string.
        return systemJson.toJSONString();
    }

    /**
     * 获取窗口高度
     *
     * @param activity
     * @return
     */
    public static int getWindowHeight(Activity activity) {
        // getRealMetrics reports the full display, including the status and navigation bars, so
        // the result can exceed the height available to the layout.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取窗口宽度
     *
     * @param activity
     * @return
     */
    public static int getWindowWidth(Activity activity) {
        // Same real metrics as getWindowHeight, here taking the width.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }
}
