/*
 * Pages a random-gift list through a ViewPager of four-column grids, eight entries per page, with
 * dot indicators below. initData refills the one shared list, recomputes the page count, rebuilds
 * all pages and dots, and selects the current page. Page changes are stored in pagerIndexInfo. The
 * grid click handler combines that value with the tapped cell to find the absolute list index it
 * reports to the listener. Unlike the backpack variant, the most recently created grid and its
 * adapter are also kept in fields.
 */
package com.belmevex.mould.live.view.room_random_gift;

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
import com.belmevex.mould.live.bean.RandomGiftBean;
import com.belmevex.mould.live.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomRandomGiftLayoutView extends ConstraintLayout {
    private ViewPager emotPager;
    public static final int STICKER_PER_PAGE = 8;
    private Context context;
    private List<RandomGiftBean> categoryDataList;
    //每个Category有多少页
    private int categoryPageNumber;
    private int pagerIndexInfo;
    private LinearLayout pageNumberLayout;
    private EmoticonViewPaperAdapter pagerAdapter;
    private IRandowGiftSelectListener listener;
    /**
     * Overwritten on every instantiateItem, so these refer to the page created last, which need
     * not be the visible one when neighbouring pages are kept off screen.
     */
    private GridView gridView;
    private RoomRandomGiftAdapter adapter;

    public RoomRandomGiftLayoutView(Context context) {
        super(context);
        init(context);
    }

    public RoomRandomGiftLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomRandomGiftLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(IRandowGiftSelectListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.room_room_gift_layout, this);
        categoryDataList = new ArrayList<>();
        emotPager = (ViewPager) findViewById(R.id.scrPlugin);
        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);
        pagerAdapter = new EmoticonViewPaperAdapter();
        emotPager.setAdapter( pagerAdapter);
        // categoryPageNumber is still 0 at this point, and ViewPager raises limits below 1 to 1.
        emotPager.setOffscreenPageLimit(categoryPageNumber);
        pagerIndexInfo = 0;
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                pagerIndexInfo = index;
                setCurPage(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With no data loaded yet, both calls only clear the dot row.
        setCurPage();
        setCurPage(0);
    }

    public void initData(List<RandomGiftBean> backPackBeans) {
        // The list is refilled in place rather than replaced, because the page adapters hold this
        // same list object.
        categoryDataList.clear();
        categoryDataList.addAll(backPackBeans);
        // The page count must be set before the dots are rebuilt and one is selected, since both
        // setCurPage methods loop up to this count.
        categoryPageNumber = getCategoryPageCount();
        pagerAdapter.notifyDataSetChanged();
        setCurPage();
        setCurPage(emotPager.getCurrentItem());
    }

    public void updateUi() {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every live page, which is
        // how changed chosen flags reach the grids.
        pagerAdapter.notifyDataSetChanged();
    }

    private class EmoticonViewPaperAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            gridView = new GridView(context);
            gridView.setOnItemClickListener(stickerListener);
            // Each page's grid reads the shared list from position * 8; for example, page 1 starts
            // at index 8.
            adapter = new RoomRandomGiftAdapter(context, categoryDataList, position * RoomRandomGiftLayoutView.STICKER_PER_PAGE);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(16);
            gridView.setGravity(Gravity.CENTER);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // An empty list still yields one empty page rather than none.
            return categoryPageNumber == 0 ? 1 : categoryPageNumber;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 选中贴图的回调
     */
    private AdapterView.OnItemClickListener stickerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tap position is page-relative: on page 1, cell 5 maps to 5 + 1 * 8 = 13. Nothing
            // is looked up when no listener is set.
            int pos = position + pagerIndexInfo * STICKER_PER_PAGE;
            if (listener != null) {
                RandomGiftBean bean = categoryDataList.get(pos);
                listener.onRandomGiftSelected(pos, bean);
            }
        }
    };

    /**
     * 设置当前页
     *
     * @param page 页码
     */
    private void setCurPage(int page) {
        // Expects the dot row built by setCurPage() for the same page count. Ids are reset to
        // 0..n-1, and only the dot matching page is selected, which drives the selector drawable.
        for (int i = 0; i < categoryPageNumber; i++) {
            ImageView v = (ImageView) pageNumberLayout.getChildAt(i);
            v.setId(i);
            v.setSelected(i == page);
        }
    }

    private void setCurPage() {
        pageNumberLayout.removeAllViews();
        for (int i = 0; i < categoryPageNumber; i++) {
            ImageView v = new ImageView(context);
            // Each dot is 6 dp square with 3 dp of margin on each side.
            LinearLayout.LayoutParams valueParam = new LinearLayout.LayoutParams(DpUtils.dip2px(6), DpUtils.dip2px(6));
            valueParam.leftMargin = DpUtils.dip2px(3);
            valueParam.rightMargin = DpUtils.dip2px(3);
            v.setLayoutParams(valueParam);
            v.setBackgroundResource(R.drawable.view_pager_indicator_selector);
            pageNumberLayout.addView(v);
            v.setId(i);
        }
    }

    private int getCategoryPageCount() {
        int pageIconCounts = categoryDataList.size();
        // Rounds up to whole pages: 9 entries give 1.125, so 2 pages; 8 give exactly 1; an empty
        // list gives 0.
        float pageCounts = pageIconCounts * 1.0f / STICKER_PER_PAGE;
        return (int) Math.ceil(pageCounts);
    }
}
