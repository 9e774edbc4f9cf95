/*
 * Supplies one page per AckMsgTab value to a sliding-tab view pager. The constructor fills the
 * inherited fragments array at each tab's tabIndex. It reuses a fragment that the FragmentManager
 * already holds with the same class as tab.clazz, and otherwise creates one reflectively. Each
 * fragment is given this adapter and its tab. Page count, cache count and titles all derive from
 * the enum, so adding a tab means only adding an enum value.
 */
package com.belmevex.mould.live.uikit.session.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.mould.live.uikit.session.fragment.tab.AckMsgTabFragment;
import com.belmevex.mould.live.uikit.session.model.AckMsgTab;
import com.belmevex.mould.live.uikit.viewpager.SlidingTabPagerAdapter;

import java.util.List;

public class AckMsgTabPagerAdapter extends SlidingTabPagerAdapter {

    public AckMsgTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm, AckMsgTab.values().length, context.getApplicationContext(), viewPager);
        for (AckMsgTab tab : AckMsgTab.values()) {
            try {
                AckMsgTabFragment fragment = null;
                // Checking existing fragments first means a fragment the manager restored is
                // reused instead of a second instance of the same class being created.
                List<Fragment> fragmentList = fm.getFragments();
                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {
                        if (f.getClass() == tab.clazz) {
                            fragment = (AckMsgTabFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // newInstance needs an accessible no-argument constructor. If it throws, the
                    // error is printed and that tab's slot in fragments stays unset.
                    fragment = tab.clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                // tabIndex decides the slot, and getPageTitle maps a position back through
                // fromTabIndex, so the indexes must run from 0 to count-1 without gaps.
                fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        return AckMsgTab.values().length;
    }

    @Override
    public int getCount() {
        return AckMsgTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AckMsgTab tab = AckMsgTab.fromTabIndex(position);
        // A position with no tab, or a tab with resId 0, gives an empty title instead of a
        // resource lookup.
        int resId = tab != null ? tab.resId : 0;
        return resId != 0 ? context.getText(resId) : "";
    }
}
