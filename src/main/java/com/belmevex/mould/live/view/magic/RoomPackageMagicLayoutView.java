/*
 * Shows DressBean items as a ViewPager of 4-column GridViews, eight items per page, with a row of
 * page dots underneath. initData copies the items into categoryDataList, recomputes the page
 * count, rebuilds the dots and refreshes the pager; each page's adapter reads that same list from
 * its own start offset. When the page changes, pagerIndexInfo and the selected dot are updated. A
 * grid click is turned into an absolute list index and passed, with its item, to the listener.
 */
package com.belmevex.mould.live.view.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.DressBean;
import com.belmevex.mould.live.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  道具相关页面
 */
public class RoomPackageMagicLayoutView extends ConstraintLayout {
    private Context context;
    private EmoticonViewPaperAdapter pagerAdapter;
    private LinearLayout pageNumberLayout;
    private ViewPager emotPager;
    /**
     * Number of pages. It stays 0 until initData runs, and it drives both the dot count and the
     * pager count.
     */
    private int categoryPageNumber;
    /**
     * Index of the current page, set in onPageSelected and used to map a tapped cell back to its
     * list index.
     */
    private int pagerIndexInfo;
    /**
     * The adapter's getCount also reads this, so pages and cells stay in step.
     */
    public static final int STICKER_PER_PAGE = 8;

    /**
     * One list is kept for the life of the view. initData clears and refills it rather than
     * replacing it, so page adapters keep a valid reference.
     */
    private List<DressBean> categoryDataList;
    private boolean isDataInitialized = false;


    private IPackageMagicSelectedListener listener;

    public RoomPackageMagicLayoutView(Context context) {
        super(context);
        init(context);
    }

    public RoomPackageMagicLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomPackageMagicLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(IPackageMagicSelectedListener listener) {
        this.listener = listener;
    }

    private class EmoticonViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports at least one page, so an empty list still gives the pager one empty grid.
            return categoryPageNumber == 0 ? 1 : categoryPageNumber;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
            // initData and updateUi get fresh grids over the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = new GridView(context);
            gridView.setOnItemClickListener(stickerListener);
            // The page start offset is position × 8; for example, page 2 starts at item 16.
            gridView.setAdapter(new RoomPackageMagicAdapter(context, categoryDataList, position * STICKER_PER_PAGE));
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(16);
            gridView.setGravity(Gravity.CENTER);
            container.addView(gridView);
            return gridView;
        }
    }

    private AdapterView.OnItemClickListener stickerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Example: cell 3 on page 1 gives 3 + 1 × 8 = 11.
            int index = position + pagerIndexInfo * STICKER_PER_PAGE;
            if (listener != null) {
                DressBean giftBean = categoryDataList.get(index);
                listener.onPackageGiftSelected(index, giftBean);
            }
        }
    };

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.room_room_gift_layout,this);
        categoryDataList = new ArrayList<>();
        emotPager = (ViewPager) findViewById(R.id.scrPlugin);
        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);

        pagerAdapter = new EmoticonViewPaperAdapter();
        emotPager.setAdapter(pagerAdapter);
        // categoryPageNumber is still 0 here, and ViewPager raises any limit below 1 to its
        // default of 1.
        emotPager.setOffscreenPageLimit(categoryPageNumber);
        pagerIndexInfo = 0;
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                pagerIndexInfo = index;
                setCurPage(index);
            }

        });
        // With 0 pages at this point, both calls leave the dot row empty.
        setCurPage();
        setCurPage(0);
    }

    public void initData(List<DressBean> list) {
        // If list is null, addAll throws after the old items have already been cleared.
        categoryDataList.clear();
        categoryDataList.addAll(list);
        // Example: 19 items give ceil(2.375) = 3 pages.
        categoryPageNumber = getCategoryPageCount();
        pagerAdapter.notifyDataSetChanged();

        // The dots must be rebuilt before one is selected, because setCurPage(int) reads them by
        // child index.
        setCurPage();
        setCurPage(emotPager.getCurrentItem());
    }

    /**
     * Rebuilds every grid from the current list, through POSITION_NONE, without changing the page
     * count or the dots.
     */
    public void updateUi() {
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Expects at least categoryPageNumber ImageView children, as built by setCurPage(). It selects
     * the dot whose index equals position and resets each dot's id to its index.
     */
    private void setCurPage(int position) {
        for (int i = 0; i < categoryPageNumber; i++) {
            ImageView point = (ImageView) pageNumberLayout.getChildAt(i);
            point.setId(i);
            point.setSelected(i == position);
        }
    }

    private void setCurPage() {
        // Replaces the old dots with one 6dp dot per page, each with 3dp margins on both sides;
        // the selector background draws the selected state.
        pageNumberLayout.removeAllViews();
        for (int i = 0; i < categoryPageNumber; i++) {
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtils.dip2px(6),DpUtils.dip2px(6));
            layoutParams.leftMargin = DpUtils.dip2px(3);
            layoutParams.rightMargin = DpUtils.dip2px(3);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.view_pager_indicator_selector);
            pageNumberLayout.addView(view);
            view.setId(i);
        }
    }

    private int getCategoryPageCount() {
        // Float division rounds a partial page up: 8 items give 1 page, 9 give 2, and 0 give 0.
        return (int) Math.ceil(categoryDataList.size() / (float) STICKER_PER_PAGE);
    }
}
