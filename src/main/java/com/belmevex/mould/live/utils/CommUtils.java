package com.belmevex.mould.live.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class CommUtils {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    private static final Pattern URL_PATTERN = Pattern.compile("(https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+)");

    /**
     * 防止快速重复点击：false for the first click, true for any click within 500 ms of the last
     * accepted one.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 比较版本号的前 level 段: -1 when version1 is older, 0 when the first level parts are equal,
     * 1 when version1 is newer. Missing or non-numeric parts count as 0, so ("3.1", "3.1.0", 3)
     * gives 0 and ("3.0.9", "3.1.0", 2) gives -1.
     */
    public static int compareVersion(String version1, String version2, int level) {
        String[] v1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        for (int i = 0; i < level; i++) {
            int n1 = i < v1.length ? parseVersionPart(v1[i]) : 0;
            int n2 = i < v2.length ? parseVersionPart(v2[i]) : 0;
            if (n1 < n2) {
                return -1;
            } else if (n1 > n2) {
                return 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 今天是否第一次启动：true unless START_APP_TIME (saved as yyyy-MM-dd when MainActivity is
     * destroyed) is today's date.
     */
    public static boolean isTodayFirstStartApp() {
        String lastDay = PreferencesUtils.getInstance().getPreferenceStr("START_APP_TIME");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return !today.equals(lastDay);
    }

    /**
     * 距离 lastTime（毫秒）已过去的整分钟数; a time in the future gives 0.
     */
    public static long compareDateGetMinutes(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 0) {
            return 0;
        }
        return diff / (60 * 1000);
    }

    /**
     * 距今多久（调用方在后面加 "前"）：N秒, N分钟, N小时, N天.
     */
    public static String getDistanceTime(long time) {
        long diff = Math.max(0, System.currentTimeMillis() - time);
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff / (60 * 60 * 1000);
        long min = diff / (60 * 1000);
        long sec = diff / 1000;
        if (day > 0) {
            return day + "天";
        }
        if (hour > 0) {
            return hour + "小时";
        }
        if (min > 0) {
            return min + "分钟";
        }
        return sec + "秒";
    }

    /**
     * 秒数转 "mm:ss"（超过一小时 "h:mm:ss"）, e.g. 215 gives "03:35".
     */
    public static String calculateTime(int time) {
        if (time < 0) {
            time = 0;
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 音频时长（毫秒）转 "mm:ss"
     */
    public static String stringForAudioTime(long timeMs) {
        return calculateTime((int) (timeMs / 1000));
    }

    /**
     * 当前时间戳（毫秒）
     */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 手机号中间四位打码：13812345678 -> 138****5678. Numbers shorter than 7 digits are returned
     * as they are.
     */
    public static String hideCenterPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 四舍五入保留 scale 位小数（补 0）, e.g. (2.345, 2) gives "2.35" and (2, 2) gives "2.00".
     */
    public static String roundByScale(double v, int scale) {
        if (scale < 0) {
            scale = 0;
        }
        return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 读取 assets 里的文本文件（UTF-8）; "" when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 从 [min, max) 中取 n 个随机数，不重复 while the range holds n numbers; when it holds fewer,
     * values repeat. An empty range gives n copies of min.
     */
    public static int[] randomCommon(int min, int max, int n) {
        int[] result = new int[Math.max(n, 0)];
        int range = max - min;
        if (range <= 0) {
            for (int i = 0; i < result.length; i++) {
                result[i] = min;
            }
            return result;
        }
        Random random = new Random();
        if (range >= result.length) {
            List<Integer> pool = new ArrayList<>(range);
            for (int i = min; i < max; i++) {
                pool.add(i);
            }
            Collections.shuffle(pool, random);
            for (int i = 0; i < result.length; i++) {
                result[i] = pool.get(i);
            }
        } else {
            for (int i = 0; i < result.length; i++) {
                result[i] = min + random.nextInt(range);
            }
        }
        return result;
    }

    /**
     * 设置输入框内容并把光标移到末尾
     */
    public static void setText(EditText editText, String text) {
        editText.setText(text);
        if (text != null) {
            editText.setSelection(text.length());
        }
    }

    /**
     * 文本中的链接可点击（打开 WebActivity）
     */
    public static void initTextView(String text, TextView textView) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            spannableString.setSpan(new UrlLinkSpan(matcher.group(), textView.getContext()),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
