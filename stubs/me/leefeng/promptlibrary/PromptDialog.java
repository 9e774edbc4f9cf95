// Stand-in for PromptDialog (not served): a prompt laid over the activity's content (not a
// window): loading (stays until dismissed), success and error (close by themselves after a moment).
// dismiss() takes it away after the view animation time, dismissImmediately() at once.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a centred prompt box once and reuses it, showing it as a clickable full-screen overlay
 * added to the activity's content view. Loading shows a spinner and stays until dismissed.
 * Success, error and info show a mark and are removed after SHOW_TIME plus the view animation
 * time, and showInfo uses the error mark. Each show cancels any pending removal first.
 * onBackPressed dismisses a non-loading prompt and returns false, returns false while loading
 * shows, and returns true when nothing is shown.
 */
public class PromptDialog {

    /**
     * 成功、失败提示显示的时间
     */
    private static final long SHOW_TIME = 1000L;

    public static final int PROMPT_NONE = 0;
    public static final int PROMPT_LOADING = 101;
    public static final int PROMPT_SUCCESS = 102;
    public static final int PROMPT_ERROR = 103;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long viewAnimDuration = 300L;

    private FrameLayout overlay;
    private ProgressBar progress;
    private TextView icon;
    private TextView text;
    private int currentType = PROMPT_NONE;

    private final Runnable dismissTask = this::dismissImmediately;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public PromptDialog setViewAnimDuration(long duration) {
        this.viewAnimDuration = Math.max(0, duration);
        return this;
    }

    public long getViewAnimDuration() {
        return viewAnimDuration;
    }

    public void showLoading(String msg) {
        show(PROMPT_LOADING, msg);
    }

    public void showSuccess(String msg) {
        show(PROMPT_SUCCESS, msg);
    }

    public void showError(String msg) {
        show(PROMPT_ERROR, msg);
    }

    public void showInfo(String msg) {
        show(PROMPT_ERROR, msg);
    }

    private void show(int type, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ensureView();
        handler.removeCallbacks(dismissTask);
        currentType = type;
        progress.setVisibility(type == PROMPT_LOADING ? View.VISIBLE : View.GONE);
        icon.setVisibility(type == PROMPT_LOADING ? View.GONE : View.VISIBLE);
        icon.setText(type == PROMPT_SUCCESS ? "✓" : "✕");
        text.setText(msg);
        text.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        if (overlay.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.bringToFront();
        if (type != PROMPT_LOADING) {
            handler.postDelayed(dismissTask, SHOW_TIME + viewAnimDuration);
        }
    }

    private void ensureView() {
        if (overlay != null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        overlay = new FrameLayout(activity);
        // 显示时挡住下面的点击
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        progress = new ProgressBar(activity);
        box.addView(progress, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        icon = new TextView(activity);
        icon.setTextColor(Color.WHITE);
        icon.setTextSize(30);
        icon.setGravity(Gravity.CENTER);
        box.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (8 * density);
        box.addView(text, textParams);

        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 经过动画时间后关闭
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        handler.removeCallbacks(dismissTask);
        if (viewAnimDuration <= 0) {
            dismissImmediately();
        } else {
            handler.postDelayed(dismissTask, viewAnimDuration);
        }
    }

    /**
     * 立即关闭
     */
    public void dismissImmediately() {
        handler.removeCallbacks(dismissTask);
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        currentType = PROMPT_NONE;
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    /**
     * 当前显示的类型：PROMPT_LOADING / PROMPT_SUCCESS / PROMPT_ERROR，没显示时 PROMPT_NONE
     */
    public int getCurrentType() {
        return isShowing() ? currentType : PROMPT_NONE;
    }

    /**
     * 当前显示的文字
     */
    public CharSequence getText() {
        return text == null ? null : text.getText();
    }

    public boolean onBackPressed() {
        if (isShowing() && currentType != PROMPT_LOADING) {
            dismiss();
            return false;
        }
        return !isShowing();
    }
}
