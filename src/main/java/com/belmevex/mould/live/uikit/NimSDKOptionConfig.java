package com.belmevex.mould.live.uikit;

import android.content.Context;

import java.io.File;

/**
 * 云信 SDK / UIKit 的配置
 */
public class NimSDKOptionConfig {

    /**
     * 云信缓存根目录（图片、音频、日志）：the app's external files dir, or its internal files dir
     * when there is no external storage, plus "/nim". Callers append their own sub-folder.
     */
    public static String getAppCacheDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "nim");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
