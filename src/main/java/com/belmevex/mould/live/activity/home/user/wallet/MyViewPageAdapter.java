package com.belmevex.mould.live.activity.home.user.wallet;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages over a list of views that are already built. The list is held by reference, not copied.
 */
public class MyViewPageAdapter extends PagerAdapter {
    private List<View> viewLists;


    public MyViewPageAdapter(List<View> list) {
        viewLists = list;
    }

    /**
     * 获得count
     *
     * @return 页数
     */
    @Override
    public int getCount() {
        return viewLists.size();
    }

    /**
     * 初始化布局，将ViewPage加入Group中
     *
     * @param container ViewGroup
     * @param position  page position
     * @return Object
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        // The view itself is returned as the page key. isViewFromObject relies on this with an
        // identity comparison.
        return viewLists.get(position);
    }

    /**
     * 在滑动超出缓存区域时从ViewGroup中移除View
     *
     * @param container ViewGroup
     * @param position  位置
     * @param object    Object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast works because instantiateItem always returns the View.
        container.removeView((View) object);
    }

    /**
     * 是否由对象生成页面
     *
     * @param view   页面
     * @param object 对象
     * @return 是否
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        //判断页面是否由对象生成
        return view == object;
    }
}
