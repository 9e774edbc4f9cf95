package com.belmevex.mould.live.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 根据生日计算年龄
 */
public class AgeUtils {

    /**
     * "yyyy-MM-dd"（后面可以带时间）转 Date; null when the text is empty or not a date.
     */
    public static Date parse(String strDate) {
        if (strDate == null || strDate.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return format.parse(strDate.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 周岁：years between the birthday and today, one less before this year's birthday. A null or
     * future birthday gives 0.
     */
    public static int getAge(Date birthDay) {
        if (birthDay == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthDay)) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int monthBirth = birth.get(Calendar.MONTH);
        if (monthNow < monthBirth
                || (monthNow == monthBirth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
