/*
 * A paged gift picker: a ViewPager whose pages are four-column GridViews, each backed by a
 * RoomGiftAdapter over one slice of the shared categoryDataList, plus a row of dot indicators.
 * initData replaces the list, recomputes the page count, rebuilds every page and the dots, then
 * reselects the current dot. Page changes update pagerIndexInfo and the selected dot. A tap is
 * mapped back to its full-list index through the current page and passed to the listener set with
 * setListener.
 */
package com.belmevex.mould.live.view.room_gift;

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
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内礼物
 */
public class RoomGiftLayoutView extends ConstraintLayout {

    /**
     * Page size; it caps each adapter's cell count, sets each page's start index and maps taps
     * back to list indexes.
     */
    public static final int STICKER_PER_PAGE = 8;
    private ViewPager emotPager;
    private EmoticonViewPaperAdapter pagerAdapter;
    private LinearLayout pageNumberLayout;
    /**
     * Page shown now, used to turn a cell position into a list index.
     */
    private int pagerIndexInfo;
    private Context context;
    /**
     * Page count, zero until initData; it sets how many dots exist and how many pages the pager
     * has.
     */
    private int categoryPageNumber;
    private List<GiftBean> categoryDataList;
    private IGiftSelectedListener listener;
    private GridView gridView;
    private RoomGiftAdapter adapter;
    private AdapterView.OnItemClickListener
            stickerListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
            // E.g. cell 3 on page 2 gives 3 + 2 * 8 = 19.
            int index = position + pagerIndexInfo * STICKER_PER_PAGE;
            // Without a listener the tap is ignored.
            if (listener != null) {
                GiftBean giftBean = categoryDataList.get(index);
                listener.onGiftSelected(index, giftBean);
            }

        }
    };

    public RoomGiftLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoomGiftLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomGiftLayoutView(Context context) {
        super(context);
        init(context);
    }

    public void setListener(IGiftSelectedListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.room_room_gift_layout, this);
        categoryDataList = new ArrayList<>();
        emotPager = (ViewPager) findViewById(R.id.scrPlugin);
        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);
        pagerAdapter = new EmoticonViewPaperAdapter();
        emotPager.setAdapter(pagerAdapter);
        // categoryPageNumber is still its default of zero at this point.
        emotPager.setOffscreenPageLimit(categoryPageNumber);
        pagerIndexInfo = 0;
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored first so taps on the new page map to the right slice.
                pagerIndexInfo = position;
                setCurPage(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Dots must be rebuilt before one is selected, since setCurPage(int) reads them by index;
        // with no data yet, no dots are built.
        setCurPage();
        setCurPage(0);
    }

    public void initData(List<GiftBean> list) {
        categoryDataList.clear();
        categoryDataList.addAll(list);
        // E.g. 17 gifts give ceil(17 / 8) = 3 pages.
        categoryPageNumber = getCategoryPageCount();
        // Because getItemPosition returns POSITION_NONE, this makes the pager discard and recreate
        // its pages with adapters over the new list.
        pagerAdapter.notifyDataSetChanged();
        setCurPage();
        // Keeps the dot for the page still shown selected after the dots are rebuilt.
        setCurPage(emotPager.getCurrentItem());
    }

    public void updateUi() {
        // Recreates the pages so cells rebind, e.g. to show changed chosen borders.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * update page index UI when selection is changed
     */
    private void setCurPage(int curpage) {
        // Expects at least categoryPageNumber dot children, which setCurPage() creates, so the
        // page count and dots must be updated together.
        for (int i = 0; i < this.categoryPageNumber; i++) {
            ImageView v = (ImageView) pageNumberLayout.getChildAt(i);
            v.setId(i);
            // The selected state drives the indicator selector drawable.
            v.setSelected(i == curpage);
        }
    }

    /**
     * update page index UI when page count is changed
     */
    private void setCurPage() {
        // Old dots are removed so the count matches the new page count.
        pageNumberLayout.removeAllViews();
        for (int i = 0; i < this.categoryPageNumber; i++) {
            ImageView emt = new ImageView(context);
            // Each dot is a 6 dp square with 3 dp margins on both sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DpUtils.dip2px(6), DpUtils.dip2px(6));
            layoutParams.leftMargin = DpUtils.dip2px(3);
            layoutParams.rightMargin = DpUtils.dip2px(3);
            emt.setLayoutParams(layoutParams);
            emt.setBackgroundResource(R.drawable.view_pager_indicator_selector);
            pageNumberLayout.addView(emt);
            emt.setId(i);
        }
    }

    private int getCategoryPageCount() {
        // Float division lets a partial page count: 8 gifts give 1 page, 9 give 2, 0 give 0.
        return (int) Math.ceil(categoryDataList.size() / (float) STICKER_PER_PAGE);
    }

    private class EmoticonViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no data the pager still shows one empty page.
            return categoryPageNumber == 0 ? 1 : categoryPageNumber;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // gridView and adapter are overwritten by each page created, so they point at the
            // latest instantiated page, not necessarily the visible one.
            gridView = new GridView(context);
            gridView.setOnItemClickListener(stickerListener);
            // Page p starts at list index p * 8.
            adapter = new RoomGiftAdapter(context, categoryDataList, (position * STICKER_PER_PAGE));
            gridView.setAdapter(adapter);
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(16);
            gridView.setGravity(Gravity.CENTER);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page stale, so notifyDataSetChanged rebuilds all of them.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the grid that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
