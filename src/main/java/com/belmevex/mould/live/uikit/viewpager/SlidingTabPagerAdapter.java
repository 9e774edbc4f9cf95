package com.belmevex.mould.live.uikit.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 带标签页的 ViewPager 适配器基类。
 * Subclasses fill fragments (one slot per page) in their constructor. The pager keeps
 * getCacheCount() pages alive on each side, and the adapter follows which page is showing.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    protected final Fragment[] fragments;

    protected final Context context;

    private int currentPosition = 0;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new Fragment[count];
        this.context = context;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // getCacheCount runs before the subclass constructor, so it must not depend on the
            // subclass's fields.
            pager.setOffscreenPageLimit(Math.max(1, getCacheCount()));
        }
    }

    /**
     * 缓存的页数（ViewPager 的 offscreen page limit）
     */
    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /**
     * 当前显示的页
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Whether fragment is the page showing now.
     */
    public boolean isCurrent(Fragment fragment) {
        return currentPosition >= 0 && currentPosition < fragments.length && fragments[currentPosition] == fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
