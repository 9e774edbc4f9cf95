/*
 * Builds a centred confirmation dialog entirely in code: a bold title, the "转赠 amount 钻石给 name"
 * line, a thin rule and a row of two equal-width buttons split by a divider. The constructor
 * stores the three strings and then calls init, so the texts are fixed once the dialog exists.
 * Each button click is forwarded to whatever CommListener setCommListener last stored.
 * getContentText reads the composed line back from its view.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 转赠确认弹窗
 * <p>
 * Shows the title and "转赠 {amount} 钻石给 {name}", with 取消 and 确定. Like CommDialog, neither
 * button closes the dialog by itself; the CommListener decides.
 */
public class TurnGiveDialog extends Dialog {
    private final String title;
    private final String amount;
    private final String name;

    private TextView title_tv, content_tv, cancel_tv, sure_tv;
    /**
     * Read when a button is clicked, not when the views are built, so the listener may be set
     * after construction or even after show().
     */
    private CommListener commListener;

    /**
     * @param context 上下文
     * @param title   标题
     * @param amount  转赠数量
     * @param name    对方昵称
     */
    public TurnGiveDialog(Context context, String title, String amount, String name) {
        super(context);
        // These three must be assigned before init(), which reads them to build the title and
        // content texts.
        this.title = title;
        this.amount = amount;
        this.name = name;
        init();
    }

    private void init() {
        // Must come before setContentView; Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // For example, at density 3, dp(12) gives 36 px corners.
        bg.setCornerRadius(dp(12));
        root.setBackground(bg);

        title_tv = text(title, 17, Color.parseColor("#333333"));
        // Bolds through the paint, so no bold typeface is needed.
        title_tv.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(20);
        root.addView(title_tv, titleParams);

        // Plain concatenation: amount "100" gives "转赠 100 钻石给 " followed by the name, and a null
        // argument shows as the text "null".
        content_tv = text("转赠 " + amount + " 钻石给 " + name, 15, Color.parseColor("#666666"));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(dp(20), dp(16), dp(20), dp(20));
        root.addView(content_tv, contentParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // At density 0.75, dp(0.5f) is (int)(0.375 + 0.5) = 0, so Math.max keeps the rule at least
        // 1 px high.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancel_tv = text("取消", 16, Color.parseColor("#999999"));
        sure_tv = text("确定", 16, Color.parseColor("#9551FF"));
        // Width 0 with weight 1 on both buttons makes them share the width left after the divider
        // equally.
        buttons.addView(cancel_tv, new LinearLayout.LayoutParams(0, dp(48), 1f));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(sure_tv, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Without a transparent window background, the default dialog frame would show behind
            // the rounded white corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            // The width is 80% of the screen width in pixels, for example 1080 × 0.8 = 864.
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(wl);
        }

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commListener != null) {
                    commListener.cancel();
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commListener != null) {
                    commListener.sure();
                }
            }
        });
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 0.5 at density
     * 2.75 is 1.375 + 0.5 = 1.875, giving 1.
     */
    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * content_tv is created in the constructor, so this never meets a null view after
     * construction.
     */
    public String getContentText() {
        return content_tv.getText().toString();
    }

    public interface CommListener {
        void sure();

        void cancel();
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setCommListener(CommListener commListener) {
        this.commListener = commListener;
    }
}
