// Stand-in for the NIM UI kit time helper: the short time text shown beside messages.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Today "HH:mm"; yesterday "昨天 HH:mm"; within the last week the weekday ("星期三 HH:mm"); this
     * year "M月d日 HH:mm"; before that "yyyy年M月d日 HH:mm". With abbreviate the time of day is left
     * off everywhere but today.
     *
     * @param milliseconds 时间戳（毫秒）
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Date date = then.getTime();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);

        Calendar todayStart = (Calendar) now.clone();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Calendar yesterdayStart = (Calendar) todayStart.clone();
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);
        Calendar weekStart = (Calendar) todayStart.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, -6);

        String day;
        if (!then.before(todayStart)) {
            return time;
        } else if (!then.before(yesterdayStart)) {
            day = "昨天";
        } else if (!then.before(weekStart)) {
            day = WEEK_DAYS[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }
}
