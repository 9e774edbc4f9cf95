package com.belmevex.mould.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用 Fragment ViewPager 适配器: one page per fragment, in list order. Pages stay created once
 * made (FragmentPagerAdapter) and each keeps its state while off screen.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    @SuppressWarnings("deprecation")
    public MyViewPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
