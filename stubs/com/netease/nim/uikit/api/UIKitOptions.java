// Stand-in for the NIM UI kit options: the field the app sets.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** 图片、音频、日志等缓存目录 */
    public String appCacheDir;
}
