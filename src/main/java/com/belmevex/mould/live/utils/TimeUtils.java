package com.belmevex.mould.live.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前的日期时间格式 "yyyy-MM-dd HH:mm:ss", the pattern the dynamics use for create_time.
     * Pass it to getDateTimeString to stamp a new comment.
     */
    public static String getNowDatetime() {
        return DATE_TIME_PATTERN;
    }

    /**
     * 毫秒时间按 pattern 格式化，e.g. (0L, "yyyy") gives "1970" in UTC+8.
     */
    public static String getDateTimeString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 动态/评论时间 "yyyy-MM-dd HH:mm:ss" 显示为：刚刚 (under a minute), N分钟前, N小时前, N天前 (under
     * 30 days), and the date "yyyy-MM-dd" after that. Text that is not in that pattern is returned
     * as it is ("" for null). A time in the future shows 刚刚.
     */
    public static String getDayNum(String createTime) {
        if (createTime == null) {
            return "";
        }
        Date date = parse(createTime.replace('T', ' '), DATE_TIME_PATTERN);
        if (date == null) {
            return createTime;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return getDateTimeString(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * 生日 "yyyy-MM-dd'T'HH:mm:ss"（或已是 yyyy-MM-dd）取日期部分 "yyyy-MM-dd"; "" for null or
     * empty.
     */
    public static String getYearDateDaytime(Object birthday) {
        if (birthday == null) {
            return "";
        }
        String text = String.valueOf(birthday).trim();
        if (text.length() >= 10) {
            return text.substring(0, 10);
        }
        return text;
    }

    /**
     * 会话列表时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，本周 "星期X HH:mm"，今年 "M月d日 HH:mm"，
     * 更早 "yyyy年M月d日 HH:mm". With abbreviate the time of day is left out for every day
     * before today (e.g. "昨天").
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String hourMinute = getDateTimeString(milliseconds, "HH:mm");

        Calendar todayStart = (Calendar) now.clone();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long start = todayStart.getTimeInMillis();

        String day;
        if (milliseconds >= start) {
            return hourMinute;
        } else if (milliseconds >= start - DAY) {
            day = "昨天";
        } else if (milliseconds >= start - 6 * DAY) {
            String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            day = weeks[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = getDateTimeString(milliseconds, "M月d日");
        } else {
            day = getDateTimeString(milliseconds, "yyyy年M月d日");
        }
        return abbreviate ? day : day + " " + hourMinute;
    }

    /**
     * 中奖记录时间 "yyyy-MM-ddTHH:mm:ss" -> "MM-dd HH:mm"; other text is returned as it is.
     */
    public static String getWinRecordTime(String createdAt) {
        if (createdAt == null) {
            return "";
        }
        Date date = parse(createdAt.replace('T', ' '), DATE_TIME_PATTERN);
        if (date == null) {
            return createdAt;
        }
        return getDateTimeString(date.getTime(), "MM-dd HH:mm");
    }

    /**
     * Parses the leading part of text that matches pattern; null when it does not match.
     */
    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
