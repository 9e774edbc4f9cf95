/*
 * Stores a text badge's colours, text and visibility and pushes them onto whatever badge view it
 * is bound to. A colour resource, when set, wins over the plain colour, and setting a plain colour
 * clears the resource. show() animates a scale-up from nothing, while hide() takes effect at once.
 * bindToView copies the whole state onto a newly built view, and unbind detaches it so later
 * changes touch only the stored values.
 */
package com.belmevex.mould.live.BottomNav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 底部导航条目上的文字角标 (未读数)
 * <p>
 * The badge keeps its own state (text, colours, shown or hidden) and applies it to the tab's
 * badge TextView once BottomNavigationBar.initialise has made that view, and on every later
 * change. So it can be set up and hidden before the bar exists.
 */
public class TextBadgeItem {
    /**
     * A non-zero resource takes priority over backgroundColor in refresh; the same holds for the
     * text colour pair.
     */
    private int backgroundColorResource = 0;
    private int backgroundColor = Color.RED;
    private int textColorResource = 0;
    private int textColor = Color.WHITE;
    private int animationDuration = 200;
    private CharSequence text;
    private boolean hidden = false;

    private TextView badgeView;

    public TextBadgeItem setBackgroundColorResource(int colorResource) {
        this.backgroundColorResource = colorResource;
        refresh();
        return this;
    }

    public TextBadgeItem setBackgroundColor(int color) {
        // Cleared so the plain colour is not hidden behind an earlier resource.
        this.backgroundColorResource = 0;
        this.backgroundColor = color;
        refresh();
        return this;
    }

    public TextBadgeItem setTextColorResource(int colorResource) {
        this.textColorResource = colorResource;
        refresh();
        return this;
    }

    public TextBadgeItem setTextColor(int color) {
        this.textColorResource = 0;
        this.textColor = color;
        refresh();
        return this;
    }

    /**
     * 显示/隐藏动画时长(毫秒)
     */
    public TextBadgeItem setAnimationDuration(int animationDuration) {
        // Only read by later show() calls; hide() is not animated.
        this.animationDuration = animationDuration;
        return this;
    }

    public TextBadgeItem setText(CharSequence text) {
        this.text = text;
        if (badgeView != null) {
            // Text goes straight to the view without refresh, since the colours are unaffected.
            badgeView.setText(text);
        }
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public TextBadgeItem show() {
        hidden = false;
        if (badgeView != null) {
            // Cancelling first lets show() restart cleanly from scale 0 if an earlier scale-up is
            // still running.
            badgeView.animate().cancel();
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setScaleX(0f);
            badgeView.setScaleY(0f);
            badgeView.animate().scaleX(1f).scaleY(1f).setDuration(animationDuration).start();
        }
        return this;
    }

    public TextBadgeItem hide() {
        hidden = true;
        if (badgeView != null) {
            // Cancelling stops a running scale-up from carrying on while the view is hidden.
            badgeView.animate().cancel();
            badgeView.setVisibility(View.GONE);
        }
        return this;
    }

    public TextBadgeItem toggle() {
        return hidden ? show() : hide();
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Called by the bar when it builds the tab that carries this badge.
     */
    void bindToView(TextView view) {
        this.badgeView = view;
        refresh();
        view.setText(text);
        // Full scale here because a show() before binding only set the flag and never ran the
        // animation.
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    void unbind() {
        // Later setters then change only the stored state.
        this.badgeView = null;
    }

    TextView getBadgeView() {
        return badgeView;
    }

    private void refresh() {
        if (badgeView == null) {
            return;
        }
        Context context = badgeView.getContext();
        int bg = backgroundColorResource != 0 ? ContextCompat.getColor(context, backgroundColorResource) : backgroundColor;
        int fg = textColorResource != 0 ? ContextCompat.getColor(context, textColorResource) : textColor;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Corner radius of 10 dp in pixels: at density 3 that is 30 px.
        drawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 10);
        drawable.setColor(bg);
        badgeView.setBackground(drawable);
        badgeView.setTextColor(fg);
    }
}
