/*
 * Builds, entirely in code, a vertical list of gift quantities. It has one horizontal row for each
 * entry of the parallel NUMS/DESCS arrays, plus a leading row that starts hidden. A tap on a row
 * writes the shared num field and forwards the choice to the single registered listener; getNum
 * reads the same field later. The leading row ignores taps until a caller makes `all` visible, so
 * the visibility of that one view is what switches it on.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 礼物数量选择框
 * <p>
 * A column of quantities (1314 一生一世 ... 1 一心一意) and, on top, the "全部" row that only the
 * backpack tab shows (fields all / allTv, hidden at first). A tap makes the quantity current
 * (getNum) and calls selectnum(num, text): text is the number as a string, or "all" for the 全部
 * row, which sets the current quantity back to 1 (the ALL send uses the whole stock instead).
 */
public class GiftCountChoseView extends LinearLayout {
    /**
     * NUMS and DESCS are paired by index, so NUMS[i] is shown beside DESCS[i]. The loop below is
     * bounded by NUMS.length and reads DESCS with the same i, so both arrays must keep the same
     * length.
     */
    private static final int[] NUMS = {1314, 520, 188, 99, 66, 10, 1};
    private static final String[] DESCS = {"一生一世", "我爱你", "要抱抱", "长长久久", "一切顺利", "十全十美", "一心一意"};
    public static final String ALL = "all";

    /**
     * "全部" 行的数量文字
     */
    public TextView all;
    /**
     * "全部" 行的说明文字
     */
    public TextView allTv;

    private int num = 1;
    private OnItemClickListener onItemClickListener;

    public GiftCountChoseView(Context context) {
        super(context);
        init();
    }

    public GiftCountChoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftCountChoseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: alpha E6 (230 of 255, about 90% opaque) over white.
        bg.setColor(Color.parseColor("#E6FFFFFF"));
        bg.setCornerRadius(dp(8));
        setBackground(bg);

        LinearLayout allRow = row();
        all = cell("ALL", Color.parseColor("#9551FF"), true);
        allTv = cell("全部", Color.parseColor("#666666"), false);
        allRow.addView(all, cellParams(true));
        allRow.addView(allTv, cellParams(false));
        allRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row itself stays clickable while its cells are GONE, so this check on `all`
                // alone is what keeps the hidden row from selecting anything; allTv's visibility
                // is not consulted.
                if (all.getVisibility() != VISIBLE) {
                    return;
                }
                // Resets the stored quantity to 1, so getNum after choosing this row returns 1
                // rather than the previous pick.
                num = 1;
                if (onItemClickListener != null) {
                    onItemClickListener.selectnum(1, ALL);
                }
            }
        });
        all.setVisibility(GONE);
        allTv.setVisibility(GONE);
        addView(allRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < NUMS.length; i++) {
            // A final copy per iteration, so each row's listener sends its own quantity rather
            // than the loop variable.
            final int value = NUMS[i];
            LinearLayout row = row();
            row.addView(cell(String.valueOf(value), Color.parseColor("#9551FF"), true), cellParams(true));
            row.addView(cell(DESCS[i], Color.parseColor("#666666"), false), cellParams(false));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(value);
                }
            });
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 选择数量 (same as tapping its row)
     */
    public void select(int value) {
        // num is stored before the callback, so a listener that calls getNum inside selectnum
        // already sees the new value.
        num = value;
        if (onItemClickListener != null) {
            onItemClickListener.selectnum(value, String.valueOf(value));
        }
    }

    /**
     * 当前选择的数量, 默认1
     */
    public int getNum() {
        return num;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(6), dp(6), dp(6), dp(6));
        return row;
    }

    private TextView cell(String text, int color, boolean bold) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.getPaint().setFakeBoldText(bold);
        return view;
    }

    private LayoutParams cellParams(boolean number) {
        // The number column has a fixed 48dp width so the descriptions line up across rows.
        // Descriptions size to their own text.
        LayoutParams params = new LayoutParams(number ? dp(48) : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp(8);
        return params;
    }

    private int dp(float value) {
        // Converts dp to pixels and rounds to the nearest whole pixel by adding 0.5 before
        // truncating. For example, 6dp at density 2.75 gives 16.5 + 0.5 = 17.0, which becomes 17
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 数量选择回调
     */
    public interface OnItemClickListener {
        /**
         * text is either the decimal form of num (for example "520") or ALL. With ALL, num is
         * always 1.
         */
        void selectnum(int num, String text);
    }
}
