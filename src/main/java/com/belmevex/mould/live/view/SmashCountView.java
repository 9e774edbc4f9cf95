/*
 * Builds, in code, a row of equal-width buttons, one per entry in COUNTS, each with a title line
 * and a price line. applyEggType writes each price as count times the unit price and sets a
 * background colour by egg type. It runs after init has filled the priceViews and buttons arrays
 * it reads. A tap records that button's count and hands the count and the button's price TextView
 * to the listener. Changing the egg type later repaints prices and backgrounds but keeps the
 * chosen count.
 */
package com.belmevex.mould.live.view;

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
 * 砸蛋次数选择: 砸1次 / 砸10次 / 砸100次
 * <p>
 * Each button shows its count and its price (count times the price of one smash for the current
 * egg: 20 for the gold egg, type 0, and 100 for the rainbow egg, type 1). A tap makes that count
 * the current one (getCount) and calls onStartNum(count, the button's price TextView).
 */
public class SmashCountView extends LinearLayout {
    /**
     * Indexed in step with priceViews and buttons; its length sets how many buttons init builds.
     */
    public static final int[] COUNTS = {1, 10, 100};
    private static final int GOLD_PRICE = 20;
    private static final int RAINBOW_PRICE = 100;

    private int eggType = 0;
    private int count = 1;
    private final TextView[] priceViews = new TextView[COUNTS.length];
    private final View[] buttons = new View[COUNTS.length];
    private onStartListener startListener;

    public SmashCountView(Context context) {
        super(context);
        init();
    }

    public SmashCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmashCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < COUNTS.length; i++) {
            // Copied into a final local so each click listener keeps its own button's count.
            final int num = COUNTS[i];
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setPadding(dp(6), dp(4), dp(6), dp(4));

            TextView title = new TextView(getContext());
            title.setText("砸" + num + "次");
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            button.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Final so the click listener can pass this button's own price view.
            final TextView price = new TextView(getContext());
            price.setTextColor(Color.parseColor("#FFD200"));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            price.setGravity(Gravity.CENTER);
            button.addView(price, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is stored even when no listener is set, so getCount reflects the
                    // last tap.
                    count = num;
                    if (startListener != null) {
                        startListener.onStartNum(num, price);
                    }
                }
            });
            priceViews[i] = price;
            buttons[i] = button;
            // Zero width with weight 1 splits the row evenly among the buttons.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(dp(4), 0, dp(4), 0);
            addView(button, params);
        }
        // Must run after the loop, since it reads every slot of the arrays the loop fills.
        applyEggType();
    }

    /**
     * 0 金蛋, 1 彩虹蛋. Other values keep the gold prices.
     */
    public void setEggType(int eggType) {
        this.eggType = eggType;
        applyEggType();
    }

    public int getEggType() {
        return eggType;
    }

    /**
     * 最近一次选择的砸蛋次数 (默认1)
     */
    public int getCount() {
        return count;
    }

    /**
     * 单次价格
     */
    public int getUnitPrice() {
        // Only type 1 is priced as rainbow; any other value, negatives included, uses the gold
        // price.
        return eggType == 1 ? RAINBOW_PRICE : GOLD_PRICE;
    }

    private void applyEggType() {
        // Same split as getUnitPrice: any type other than 1 gets the gold background.
        int bg = eggType == 1 ? Color.parseColor("#B36A5CFF") : Color.parseColor("#B3FF9547");
        for (int i = 0; i < COUNTS.length; i++) {
            // For the rainbow egg this gives 100, 1000 and 10000 for counts 1, 10 and 100.
            priceViews[i].setText(String.valueOf(COUNTS[i] * getUnitPrice()));
            // A new drawable is made for each button, so the buttons never share one background
            // object.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(dp(16));
            drawable.setColor(bg);
            buttons[i].setBackground(drawable);
        }
    }

    public void setOnStartListener(onStartListener startListener) {
        this.startListener = startListener;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 点击开始砸蛋
     */
    public interface onStartListener {
        /**
         * @param num       砸蛋次数
         * @param goldCount 该按钮的价格文本
         */
        void onStartNum(int num, TextView goldCount);
    }
}
