package com.belmevex.mould.live.utils.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.belmevex.mould.live.MyApplication;

/**
 * 设备标识
 */
public class IMEI {

    /**
     * 设备标识。Apps cannot read the IMEI itself on current Android versions, so this is the
     * ANDROID_ID (stable per device, app signing key and user); "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIMEI() {
        Context context = MyApplication.getInstance().getApplicationContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
