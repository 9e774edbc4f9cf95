/*
 * Shows a small drop-down list of three gender choices under an anchor view and reports taps to a
 * listener. The Builder builds the list view and owns the listener. The window wraps that view in
 * a focusable PopupWindow and reads the listener from the Builder at tap and dismiss time, so a
 * listener set on the Builder after build() is still used. A choice only calls selType, so the
 * caller must call dismiss(), which then also calls cancel().
 */
package com.belmevex.model.live.activity.find.top;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 动态页 性别筛选弹窗: 全部 / 男生 / 女生
 * <p>
 * A tap reports selType("ALL" / "M" / "F"). Every dismissal (outside tap, back key or dismiss())
 * reports cancel(); the popup does not close itself on a choice, the caller does.
 */
public class GenderPopupWindow {
    /**
     * Tap codes, matched by index with the labels in NAMES; the Builder makes one row per entry in
     * this order.
     */
    public static final String[] TYPES = {"ALL", "M", "F"};
    private static final String[] NAMES = {"全部", "男生", "女生"};

    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;

    private GenderPopupWindow(Builder builder) {
        this.mBuilder = builder;
        mPopupWindow = new PopupWindow(builder.mPopupLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Transparent, so only the layout's own white rounded background shows around the rows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBuilder.selListener != null) {
                    mBuilder.selListener.cancel();
                }
            }
        });
    }

    /**
     * 显示在 anchor 下方
     */
    public void showWindow(TextView anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * With the popup hidden this does nothing.
     */
    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Same as tapping the choice of that type ("ALL", "M" or "F").
     */
    public void performSelect(String type) {
        // Passes the type on unchecked, so a value outside TYPES reaches selType as given, and the
        // popup stays open.
        mBuilder.select(type);
    }

    public static class Builder {
        private final Context context;
        private final View mPopupLayout;
        private SelListener selListener;

        public Builder(Context context) {
            this.context = context;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            layout.setBackground(bg);
            layout.setPadding(0, dp(4), 0, dp(4));
            // Each row is 96 by 40 dp; with the 4 dp top and bottom padding the list is 3 * 40 + 8
            // = 128 dp tall.
            for (int i = 0; i < TYPES.length; i++) {
                // Copied into a final local so each click listener keeps its own row's code.
                final String type = TYPES[i];
                TextView item = new TextView(context);
                item.setText(NAMES[i]);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setTextColor(Color.parseColor("#333333"));
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(type);
                    }
                });
                layout.addView(item, new LinearLayout.LayoutParams(dp(96), dp(40)));
            }
            mPopupLayout = layout;
        }

        void select(String type) {
            // With no listener the tap is dropped without any call.
            if (selListener != null) {
                selListener.selType(type);
            }
        }

        public Builder setSelListener(SelListener selListener) {
            this.selListener = selListener;
            return this;
        }

        public GenderPopupWindow build() {
            return new GenderPopupWindow(this);
        }

        private int dp(float value) {
            // Rounds to the nearest pixel: at density 2.625, dp(4) is 10.5 + 0.5, truncated to 11
            // pixels.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public interface SelListener {
            /**
             * @param type "ALL" 全部, "M" 男生, "F" 女生
             */
            void selType(String type);

            void cancel();
        }
    }
}
