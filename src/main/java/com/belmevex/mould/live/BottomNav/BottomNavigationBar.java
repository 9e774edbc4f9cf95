/*
 * Builds a row of equal-width tabs from a list of item descriptions and tracks which one is
 * selected. Items are collected first; initialise() turns each into a tab view and records its
 * icon and title in lists kept in the same order as the items, so applyState can restyle a tab by
 * index. Selection, from a tap or from selectTab, goes through selectTabInternal, which restyles
 * the old and new tabs and then notifies the listener. Badges on items are bound to their tab's
 * badge view when tabs are built and unbound when tabs are removed.
 */
package com.belmevex.mould.live.BottomNav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 * <p>
 * Usage: addItem(...) for each tab, then initialise() builds one view per tab and marks the first
 * selected position (0 unless setFirstSelectedPosition changed it) without telling the listener.
 * A tap on another tab calls onTabSelected(new) and onTabUnselected(old); a tap on the selected
 * tab calls onTabReselected. clearAll() removes the tabs so the bar can be set up again.
 */
public class BottomNavigationBar extends FrameLayout {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;

    public static final int BACKGROUND_STYLE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    private int mode = MODE_DEFAULT;
    private int backgroundStyle = BACKGROUND_STYLE_DEFAULT;
    private int barBackgroundColor = Color.WHITE;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    // Icon and title view of each tab, in tab order.
    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTitles = new ArrayList<>();
    private int firstSelectedPosition = 0;
    /**
     * -1 means no tab is selected: before initialise, after clearAll, and at the start of each
     * initialise.
     */
    private int selectedPosition = -1;

    private OnTabSelectedListener tabSelectedListener;
    private LinearLayout tabContainer;

    public BottomNavigationBar(Context context) {
        super(context);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        // The tab row is fixed at 56 dp tall and fills the bar's width.
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar removeItem(BottomNavigationItem item) {
        // Only changes the item list; tabs already built stay until initialise runs again.
        items.remove(item);
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int color) {
        this.barBackgroundColor = color;
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        this.firstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * 根据添加的条目生成底部导航
     */
    public void initialise() {
        // Unbinds badges and drops the old views first, so calling initialise again rebuilds the
        // tabs instead of adding a second set.
        removeTabViews();
        // Reset so the first selection below counts as a change and gets its selected styling.
        selectedPosition = -1;
        // Both styles end up the same here: a plain bar colour behind fixed-width tabs.
        tabContainer.setBackgroundColor(barBackgroundColor);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View tab = createTabView(items.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabInternal(position, true);
                }
            });
            tabViews.add(tab);
            // Zero width with weight 1 gives every tab an equal share: three tabs on a 1080 px
            // wide bar get 360 px each.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (!items.isEmpty()) {
            // An out-of-range first position falls back to 0: with three items, 5 or -1 both
            // select tab 0.
            int first = firstSelectedPosition >= 0 && firstSelectedPosition < items.size() ? firstSelectedPosition : 0;
            selectTabInternal(first, false);
        }
    }

    /**
     * 清除所有条目和视图
     */
    public void clearAll() {
        // Views go before items are cleared because removeTabViews unbinds badges by walking the
        // item list; clearing first would leave badges tied to removed views.
        removeTabViews();
        items.clear();
        selectedPosition = -1;
    }

    private void removeTabViews() {
        // Unbound badges keep their state and stop touching the removed views until they are bound
        // again.
        for (BottomNavigationItem item : items) {
            if (item.getBadgeItem() != null) {
                item.getBadgeItem().unbind();
            }
        }
        tabContainer.removeAllViews();
        tabViews.clear();
        tabIcons.clear();
        tabTitles.clear();
    }

    /**
     * 选中某个tab, 并通知监听
     */
    public void selectTab(int position) {
        selectTab(position, true);
    }

    public void selectTab(int position, boolean callListener) {
        selectTabInternal(position, callListener);
    }

    private void selectTabInternal(int newPosition, boolean callListener) {
        // Also ignores every call made before initialise, since tabViews is then empty.
        if (newPosition < 0 || newPosition >= tabViews.size()) {
            return;
        }
        int oldPosition = selectedPosition;
        // Restyling happens only on a real change; a reselect leaves the views as they are.
        if (oldPosition != newPosition) {
            // oldPosition is -1 on the first selection, so there is no tab to restyle as
            // unselected.
            if (oldPosition >= 0 && oldPosition < tabViews.size()) {
                applyState(oldPosition, false);
            }
            applyState(newPosition, true);
            selectedPosition = newPosition;
        }
        // Example: tab 0 selected, user taps tab 2: tabs 0 and 2 are restyled, then
        // onTabSelected(2) is called before onTabUnselected(0). With callListener false the
        // styling still changes but no callback runs.
        if (callListener && tabSelectedListener != null) {
            if (oldPosition == newPosition) {
                tabSelectedListener.onTabReselected(newPosition);
            } else {
                tabSelectedListener.onTabSelected(newPosition);
                if (oldPosition != -1) {
                    tabSelectedListener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    private void applyState(int position, boolean active) {
        // Relies on items, tabViews, tabIcons and tabTitles sharing indexes, which holds because
        // createTabView appends the icon and title as each tab is built.
        View tab = tabViews.get(position);
        BottomNavigationItem item = items.get(position);
        ImageView icon = tabIcons.get(position);
        TextView title = tabTitles.get(position);
        icon.setImageDrawable(item.getIcon(getContext(), active));
        title.setTextColor(item.getColor(getContext(), active));
        tab.setSelected(active);
    }

    /**
     * One tab: the icon with the badge on its upper right, and the title under it.
     */
    private View createTabView(BottomNavigationItem item) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);

        FrameLayout iconFrame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The 10 dp side margins widen the icon's frame to 44 dp, giving the badge room in the
        // frame's top end corner.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dp(24), dp(24));
        iconParams.gravity = Gravity.CENTER;
        iconParams.setMargins(dp(10), dp(4), dp(10), 0);
        iconFrame.addView(icon, iconParams);

        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        // Hidden until a badge item is bound; tabs without one keep it hidden.
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16));
        badgeParams.gravity = Gravity.TOP | Gravity.END;
        iconFrame.addView(badge, badgeParams);
        tab.addView(iconFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Appended in the same order as tabViews, which initialise fills right after this returns.
        tabIcons.add(icon);
        tabTitles.add(title);
        // Starts every tab unselected; initialise then selects one through applyState.
        icon.setImageDrawable(item.getIcon(getContext(), false));
        title.setTextColor(item.getColor(getContext(), false));

        if (item.getBadgeItem() != null) {
            item.getBadgeItem().bindToView(badge);
        }
        return tab;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 56 dp at density 2.625 is 147.0 + 0.5, giving 147.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 切换监听
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * Empty implementation, to override only what is needed.
     */
    public static class SimpleOnTabSelectedListener implements OnTabSelectedListener {
        @Override
        public void onTabSelected(int position) {
        }

        @Override
        public void onTabUnselected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
        }
    }
}
