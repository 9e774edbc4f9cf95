// Stand-in for Android-PickerView (not served): the settings TimePickerBuilder collects for
// TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public int layoutRes = 0;

    /**
     * 年、月、日、时、分、秒 是否显示
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String labelYear = "年";
    public String labelMonth = "月";
    public String labelDay = "日";
    public String labelHours = "时";
    public String labelMinutes = "分";
    public String labelSeconds = "秒";
    public boolean isCenterLabel = true;

    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFd5d5d5;
    public int bgColorWheel = Color.WHITE;
    public float lineSpacingMultiplier = 1.6f;
}
