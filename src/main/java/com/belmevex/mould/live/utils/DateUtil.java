package com.belmevex.mould.live.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录列表的日期处理。
 * created_at comes from the server as "yyyy-MM-ddTHH:mm:ss", possibly followed by a zone
 * ("Z", "+08:00") or fractions; the date part is the first 10 characters and the time part the
 * 5 characters after the "T" (or the space).
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return withDateGetTime(new Date());
    }

    /**
     * Date 转 yyyy-MM-dd（记录列表的查询日期）
     */
    public static String withDateGetTime(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * "2020-08-11T18:17:05" -> "2020-08-11"; text too short to hold a date is returned as is
     * ("" for null).
     */
    public static String getDateFromDateAndTime(String dateAndTime) {
        if (dateAndTime == null) {
            return "";
        }
        if (dateAndTime.length() < 10) {
            return dateAndTime;
        }
        return dateAndTime.substring(0, 10);
    }

    /**
     * "2020-08-11T18:17:05" -> "18:17"; text without a time part gives "".
     */
    public static String getTimeFromDateAndTime(String dateAndTime) {
        if (dateAndTime == null || dateAndTime.length() < 16) {
            return "";
        }
        return dateAndTime.substring(11, 16);
    }
}
