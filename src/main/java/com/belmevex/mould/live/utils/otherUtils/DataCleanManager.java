/*
 * Measures and empties two places: the app's internal cache dir and, only while external storage
 * is mounted, its external cache dir. getTotalCacheSize walks both trees with getFolderSize and
 * turns the byte sum into text through getFormatSize. clearAllCache walks the same dirs with
 * deleteDir. Every method is static and keeps no state, so calls may come in any order.
 */
package com.belmevex.mould.live.utils.otherUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（设置页“清除缓存”）。
 * The cache is the app's internal cache dir and, when external storage is mounted, its external
 * cache dir.
 */
public class DataCleanManager {

    /**
     * 缓存总大小，e.g. "0K", "12.5KB", "3.2MB"
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can still return null here; getFolderSize then counts 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存：deletes the contents of the cache dirs, keeping the dirs themselves.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * The top dir itself is never removed, only what it holds.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A dir is emptied first because File.delete fails on a non-empty dir.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            // listFiles gives null for a plain file (or an unreadable dir), so that entry's own
            // length is used.
            return file.length();
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 字节数格式化：under 1 KB "0K", then KB, MB, GB, TB with two decimals, trailing zeros dropped.
     */
    public static String getFormatSize(double size) {
        // E.g. 1536 bytes is 1.5 KB and gives "1.5KB"; 3,355,443 bytes is 3.2 MB and gives
        // "3.2MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraBytes) + "TB";
    }

    private static String format(double value) {
        // Going through Double.toString keeps the decimal digits as printed; 12.345 rounds to
        // 12.35, 2.50 becomes 2.5, and toPlainString turns a stripped 10 into "10" rather than
        // "1E+1".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
