/*
 * Builds a paged emoji picker. The emoji list from Common is split into pages of STICKER_PER_PAGE,
 * the pager adapter makes each page a five-column grid, and a row of dots marks the current page.
 * Page selection updates pagerIndexInfo, which the shared click listener uses to turn a grid cell
 * into an index in the full list before passing the chosen item to the registered listener.
 */
package com.belmevex.mould.live.view.eomiji;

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
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends ConstraintLayout {
    /**
     * This page size drives the page count and the click mapping here, and the item count in
     * StickerAdapter.
     */
    public static final int STICKER_PER_PAGE = 10;

    private IEmoticonSelectedListener listener;
    private ViewPager emotPager;
    private EmoticonViewPaperAdapter pagerAdapter;
    private LinearLayout pageNumberLayout;

    private List<EmojiBean> categoryDataList;
    /**
     * Set to 0 in init and updated on each page selection; clicks rely on it to know the visible
     * page.
     */
    private int pagerIndexInfo;
    private int categoryPageNumber;

    private Context context;


    public EmojiView(Context context) {
        super(context);
        init(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(IEmoticonSelectedListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.room_emoji_layout, this);
        categoryDataList = new ArrayList<>();
        categoryDataList.addAll(Common.getEmojiBeans());
        // The count is taken from the list just filled, so the list must be loaded before this
        // line.
        categoryPageNumber = getCategoryPageCount();

        emotPager = (ViewPager) findViewById(R.id.scrPlugin);
        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);

        pagerAdapter = new EmoticonViewPaperAdapter();
        emotPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so pages stay built as the user swipes instead of being
        // recreated.
        emotPager.setOffscreenPageLimit(categoryPageNumber);
        pagerIndexInfo = 0;
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pagerIndex) {
                pagerIndexInfo = pagerIndex;
                setCurPage(pagerIndex);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Dots must exist before setCurPage(0) marks one, since that method casts the dot row's
        // existing children.
        setCurPage();
        setCurPage(0);
    }

    private void setCurPage(int index) {
        // Only the dot at index is selected, so the selector drawable shows it as current; e.g.
        // index 1 of three pages selects the second dot and clears the others.
        for (int i = 0; i < categoryPageNumber; i++) {
            ImageView imageView = (ImageView) pageNumberLayout.getChildAt(i);
            imageView.setId(i);
            imageView.setSelected(i == index);
        }
    }

    // Adds one indicator dot per page to the page number layout
    private void setCurPage() {
        for (int i = 0; i < categoryPageNumber; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dip2px(6), DpUtils.dip2px(6));
            params.leftMargin = DpUtils.dip2px(3);
            params.rightMargin = DpUtils.dip2px(3);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.view_pager_indicator_selector);
            pageNumberLayout.addView(dot);
            dot.setId(i);
        }
    }

    private int getCategoryPageCount() {
        // Rounds up so a partial last page counts: 23 emojis give ceil(2.3) = 3 pages, and an
        // empty list gives 0.
        return (int) Math.ceil((float) categoryDataList.size() / STICKER_PER_PAGE);
    }

    private AdapterView.OnItemClickListener stickerListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the tapped cell to the full list: on page 2 with ten per page, cell 1 gives
            // index 21.
            int posIndex = position + pagerIndexInfo * STICKER_PER_PAGE;
            if (listener != null) {
                EmojiBean stickerItem = categoryDataList.get(posIndex);
                listener.onStickerSelected(posIndex, stickerItem);
            }
        }
    };

    private class EmoticonViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no emojis the pager still reports one page, whose adapter then has no items.
            return categoryPageNumber == 0 ? 1 : categoryPageNumber;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = new GridView(context);
            gridView.setOnItemClickListener(stickerListener);
            StickerAdapter adapter;
            // Each page's adapter gets the whole list plus its own starting offset, e.g. page 2
            // starts at 20.
            adapter = new StickerAdapter(context, categoryDataList, position * STICKER_PER_PAGE);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(5);
            gridView.setHorizontalSpacing(5);
            gridView.setGravity(Gravity.CENTER);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page when the data set changes.
            return POSITION_NONE;
        }
    }
}
