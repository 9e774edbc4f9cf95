/*
 * Holds one tab's icons, title, colours and optional badge, and resolves the drawable and text
 * colour for the selected or unselected state when the bar asks.
 */
package com.belmevex.mould.live.BottomNav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 底部导航的一个条目: 选中/未选中图标, 标题, 选中/未选中颜色, 可选角标
 */
public class BottomNavigationItem {
    private final int activeIconResource;
    /**
     * 0 means unset for the icon and colour resources; getIcon and getColor fall back when they
     * see it.
     */
    private int inactiveIconResource = 0;
    private final String title;
    private int activeColorResource = 0;
    private int inActiveColorResource = 0;
    /**
     * Bound to the tab's badge view by the bar; null means the tab has no badge.
     */
    private TextBadgeItem badgeItem;

    /**
     * @param activeIconResource 选中时的图标
     * @param title              标题
     */
    public BottomNavigationItem(int activeIconResource, String title) {
        this.activeIconResource = activeIconResource;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIconResource = inactiveIconResource;
        return this;
    }

    public BottomNavigationItem setActiveColorResource(int activeColorResource) {
        this.activeColorResource = activeColorResource;
        return this;
    }

    public BottomNavigationItem setInActiveColorResource(int inActiveColorResource) {
        this.inActiveColorResource = inActiveColorResource;
        return this;
    }

    public BottomNavigationItem setBadgeItem(TextBadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public TextBadgeItem getBadgeItem() {
        return badgeItem;
    }

    /**
     * Without an inactive icon the active one is used for both states.
     */
    Drawable getIcon(Context context, boolean active) {
        int res = (active || inactiveIconResource == 0) ? activeIconResource : inactiveIconResource;
        // With the active icon also 0 no drawable is looked up and the tab shows no icon.
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }

    int getColor(Context context, boolean active) {
        int res = active ? activeColorResource : inActiveColorResource;
        if (res == 0) {
            // Unset colours fall back to black when selected and gray when not; e.g. setting only
            // the active colour leaves unselected titles gray.
            return active ? Color.BLACK : Color.GRAY;
        }
        return ContextCompat.getColor(context, res);
    }
}
