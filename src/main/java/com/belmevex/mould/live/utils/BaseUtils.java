/*
 * Static helpers used across the app: screen size from the application's display metrics, lenient
 * number parsing, number and time formatting for display, a digest label for the conversation
 * list, EXIF rotation reading, JPEG saving and logout. The methods keep no state of their own.
 * gePointFloat and getRankCountStr both format with BigDecimal first, then pass the plain text
 * through trimZero to drop trailing zeros.
 */
package com.belmevex.mould.live.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.belmevex.mould.live.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 通用工具：屏幕尺寸、数字转换、时间显示等
 */
public class BaseUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Both size getters read these metrics through the application context, so no activity is
     * needed to call them.
     */
    private static DisplayMetrics getDisplayMetrics() {
        return MyApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
    }

    /**
     * 字符串转 int，不是数字时返回 0
     */
    public static int Str2Num(String str) {
        return Str2Num(str, 0);
    }

    /**
     * 转 int，不是数字时返回 defValue. Accepts any object (map values from message extensions are
     * Integer, Long, Double or String): numbers are truncated, "12" and " 12 " give 12, "1.9" gives
     * 1, null and "abc" give defValue.
     */
    public static int Str2Num(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        }
        // Numbers skip text parsing: a Double 1.9 truncates to 1, and a Long outside int range is
        // narrowed by intValue, which keeps only its low 32 bits.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        String str = String.valueOf(obj).trim();
        if (str.isEmpty()) {
            return defValue;
        }
        try {
            // Integer.parseInt fails on decimals and on values outside int range. The double
            // fallback then truncates "1.9" to 1 and saturates "3000000000" to Integer.MAX_VALUE
            // through the int cast.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return defValue;
            }
        }
    }

    /**
     * 是否为整数字符串
     */
    public static boolean isStr2Num(String str) {
        // Unlike Str2Num, only whole ints pass, so "1.9" and "3000000000" both give false.
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 去掉小数末尾多余的 0："12.50" -> "12.5", "12.0" -> "12", "120" stays "120". Null gives "0".
     */
    public static String trimZero(String s) {
        if (s == null || s.isEmpty()) {
            return "0";
        }
        // indexOf > 0 needs at least one character before the dot. Exponent forms are skipped
        // because stripping "0+$" from "1.0E10" would change the exponent. Example: "12.00"
        // becomes "12." and then "12".
        if (s.indexOf('.') > 0 && !s.contains("E") && !s.contains("e")) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * 积分显示：向下取两位小数并去掉末尾的 0, e.g. 12.349 gives "12.34". Values that are not numbers
     * are shown as they are.
     */
    public static String gePointFloat(Object point) {
        if (point == null) {
            return "0";
        }
        try {
            // Going through String.valueOf keeps a Double's short decimal text, so 12.349 is
            // parsed as exactly 12.349. DOWN truncates toward zero, so -1.239 gives "-1.23", and
            // toPlainString avoids exponent output.
            BigDecimal value = new BigDecimal(String.valueOf(point).trim());
            return trimZero(value.setScale(2, RoundingMode.DOWN).toPlainString());
        } catch (NumberFormatException e) {
            return String.valueOf(point);
        }
    }

    /**
     * 记录时间 "yyyy-MM-ddTHH:mm:ss"（可带时区）显示为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime(Object createdAt) {
        if (createdAt == null) {
            return "";
        }
        String time = String.valueOf(createdAt).replace('T', ' ');
        // Exactly 19 characters is the bare "yyyy-MM-dd HH:mm:ss"; shorter text is returned
        // unchanged.
        if (time.length() > 19) {
            // Drops fractions and a zone such as "Z" or "+08:00".
            time = time.substring(0, 19);
        }
        return time;
    }

    /**
     * 排行/礼物数：under 10000 as is, then in 万 with one decimal, e.g. 1234567 gives "123.5w".
     */
    public static String getRankCountStr(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Divides at scale 1 with HALF_UP, so 1234567 / 10000 = 123.4567 becomes 123.5. 10000
        // gives 1.0, which trimZero shortens to "1w".
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP);
        return trimZero(value.toPlainString()) + "w";
    }

    /**
     * 会话列表里最后一条消息的摘要
     */
    public static String getDefaultDigest(MsgTypeEnum msgType, String content) {
        // A null type is treated like text and shows the raw content.
        if (msgType == null) {
            return content == null ? "" : content;
        }
        switch (msgType) {
            case text:
                return content == null ? "" : content;
            case notification:
                return "[通知消息]";
            case custom:
                return "[自定义消息]";
            // Any other type gets this generic label.
            default:
                return "[未知消息]";
        }
    }

    /**
     * 读取图片的旋转角度（EXIF），0 when it has none or cannot be read
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to ORIENTATION_NORMAL. Flipped and transposed orientations
            // also fall through the switch, so only the three pure rotations give a nonzero
            // degree.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // A read failure is only printed, and the method still returns 0.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 保存图片（JPEG）到 path，覆盖原文件
     */
    public static void saveFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing directories are created first so a new path can be opened; if they still do not
        // exist, opening the stream throws IOException to the caller.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest. Any alpha channel is dropped because JPEG has none,
            // and try-with-resources closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
    }

    /**
     * 退出登录：清除本地登录数据并登出云信. The caller then opens the start screen.
     */
    public static void LoginOut() {
        // Local data is cleared before the NIM AuthService logout is requested.
        PreferencesUtils.getInstance().clearData();
        PreferencesUtils.getInstance().clearPreferenceUserBean();
        NIMClient.getService(AuthService.class).logout();
    }
}
