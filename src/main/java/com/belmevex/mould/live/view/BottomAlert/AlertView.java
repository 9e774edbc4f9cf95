/*
 * Builds the whole sheet in code: the constructor turns the Builder's fields into a rounded white
 * card (title, message, option rows) plus an optional separate cancel row, then hosts it in a
 * plain Dialog. Option and cancel taps both go through onItemClick, which dismisses before calling
 * the listener. otherViews keeps the option rows in index order and is what notifyIndexTv,
 * getItemText, getItemCount and performItemClick index into.
 */
package com.belmevex.mould.live.view.BottomAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项弹窗 (ActionSheet) / 居中提示 (Alert)
 * <p>
 * new AlertView.Builder().setContext(context).setStyle(AlertView.Style.ActionSheet).setTitle("标题")
 * .setCancelText("取消").setOthers(new String[]{"A", "B"}).setOnItemClickListener((o, position) -> ...)
 * .build().setCancelable(true).show();
 * <p>
 * A tap on an option closes the sheet and reports its index in others; the cancel button reports
 * CANCELPOSITION (-1). notifyIndexTv changes an option's text while the sheet is up, and from then
 * on getIdentity() is true (the caller has told the sheet who the user is).
 */
public class AlertView {
    /**
     * Lies outside the 0-based option indexes, so a listener can tell the cancel row apart from
     * every option.
     */
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Builder builder;
    private final Dialog dialog;
    /**
     * Filled by createContent in the order of others; the cancel row is not in it.
     */
    private final List<TextView> otherViews = new ArrayList<>();
    private boolean identity = false;

    private AlertView(Builder builder) {
        this.builder = builder;
        this.dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Built after builder is assigned, because createContent reads the title, options and
        // cancel text from it.
        dialog.setContentView(createContent(builder.context));
        // Back key and outside taps do nothing by default; setCancelable(true) turns both on
        // together.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded cards and the root padding show as
            // gaps instead of the Dialog's default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = builder.style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(lp);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The listener receives the AlertView rather than the DialogInterface, and runs
                // however the Dialog was closed.
                if (AlertView.this.builder.onDismissListener != null) {
                    AlertView.this.builder.onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private View createContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // One 10dp value serves as the outer padding and, below, as the gap above the cancel row.
        int margin = dp(context, 10);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(rounded(context, Color.WHITE));

        if (!TextUtils.isEmpty(builder.title) || !TextUtils.isEmpty(builder.msg)) {
            // Title and message each get a fixed 44dp row, and makeText makes them single-line, so
            // longer text is cut with an ellipsis.
            if (!TextUtils.isEmpty(builder.title)) {
                TextView title = makeText(context, builder.title, 13, Color.parseColor("#8F8F8F"));
                group.addView(title, rowParams(context, 44));
            }
            if (!TextUtils.isEmpty(builder.msg)) {
                TextView msg = makeText(context, builder.msg, 13, Color.parseColor("#8F8F8F"));
                group.addView(msg, rowParams(context, 44));
            }
        }

        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        // A null others gives no option rows; the sheet may then hold only a title, a message or a
        // cancel row.
        String[] others = builder.others == null ? new String[0] : builder.others;
        for (int i = 0; i < others.length; i++) {
            // A divider goes above every option except the first when no title or message row sits
            // above it; with a title and 3 options there are 3 dividers, without one there are 2.
            if (group.getChildCount() > 0 || i > 0) {
                options.addView(divider(context));
            }
            final int position = i;
            TextView item = makeText(context, others[i], 16, Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            otherViews.add(item);
            options.addView(item, rowParams(context, 52));
        }
        // More than six options are wrapped in a ScrollView capped at six 52dp rows (312dp); six
        // or fewer are shown at their natural height.
        if (others.length > 6) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(options);
            group.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52 * 6)));
        } else {
            group.addView(options);
        }
        root.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // With no cancel text there is no cancel row, so only an option tap or, if cancelable, the
        // back key or an outside tap closes the sheet.
        if (!TextUtils.isEmpty(builder.cancel)) {
            TextView cancel = makeText(context, builder.cancel, 16, Color.parseColor("#333333"));
            cancel.getPaint().setFakeBoldText(true);
            cancel.setBackground(rounded(context, Color.WHITE));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(CANCELPOSITION);
                }
            });
            LinearLayout.LayoutParams params = rowParams(context, 52);
            params.topMargin = margin;
            root.addView(cancel, params);
        }
        return root;
    }

    private void onItemClick(int position) {
        // Dismissing first means the dialog is already closing when the listener runs, so the
        // listener may open another dialog right away.
        dismiss();
        if (builder.onItemClickListener != null) {
            builder.onItemClickListener.onItemClick(this, position);
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 修改第 index 个选项的文字, 同时标记身份已知
     */
    public void notifyIndexTv(int index, String text) {
        // The flag is set even when index is out of range, so any call marks the identity as
        // known.
        identity = true;
        if (index >= 0 && index < otherViews.size()) {
            otherViews.get(index).setText(text);
            // builder.others is the Builder's own clone (see setOthers), so this write never
            // reaches the caller's array.
            if (builder.others != null && index < builder.others.length) {
                builder.others[index] = text;
            }
        }
    }

    /**
     * 是否已经通过 notifyIndexTv 得到用户身份
     */
    public boolean getIdentity() {
        return identity;
    }

    /**
     * 选项文字 (按 others 的顺序)
     */
    public String getItemText(int index) {
        // Reads the TextView, so it reflects text changed by notifyIndexTv; null for an index with
        // no option row.
        return index >= 0 && index < otherViews.size() ? otherViews.get(index).getText().toString() : null;
    }

    public int getItemCount() {
        return otherViews.size();
    }

    /**
     * Simulates a tap on option index (CANCELPOSITION for the cancel button).
     */
    public void performItemClick(int index) {
        // Takes the same path as a real tap, so it dismisses too; an out-of-range index is passed
        // to the listener unchecked.
        onItemClick(index);
    }

    public Dialog getDialog() {
        return dialog;
    }

    private static TextView makeText(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    private static View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Half a dp rounds to 0 px at density below 1, so Math.max keeps the line at least 1 px;
        // at density 3 it is 0.5*3+0.5 = 2 px.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(context, 0.5f))));
        return line;
    }

    private static LinearLayout.LayoutParams rowParams(Context context, int heightDp) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, heightDp));
    }

    private static GradientDrawable rounded(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, 12));
        return drawable;
    }

    private static int dp(Context context, float value) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 12dp at density
        // 1.33 is 15.96+0.5, giving 16 rather than 15.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 选项点击回调, o 为 AlertView 本身, position 为选项下标 (取消为 -1)
     */
    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    /**
     * Every field starts null except style (ActionSheet); context must be set before build, since
     * the constructor creates the Dialog from it.
     */
    public static class Builder {
        private Context context;
        private Style style = Style.ActionSheet;
        private String title;
        private String msg;
        private String cancel;
        private String[] others;
        private OnItemClickListener onItemClickListener;
        private OnDismissListener onDismissListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            if (style != null) {
                this.style = style;
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others == null ? null : others.clone();
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public AlertView build() {
            // Each build makes a new Dialog and view tree, but the AlertView keeps this Builder
            // itself, so setting a listener here afterwards changes that AlertView.
            return new AlertView(this);
        }
    }
}
