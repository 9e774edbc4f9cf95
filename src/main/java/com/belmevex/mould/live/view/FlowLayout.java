/*
 * Lays its children out left to right and starts a new row when the next child would pass the
 * available width. onMeasure first measures every child, then compute walks them in order. compute
 * keeps a running x, the current row's top and the tallest child in the row, and stores each
 * child's final bounds as a Rect in that child's tag. onLayout only reads those tags back, so it
 * relies on the last measure pass having run compute over the same children.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据测量模式（specMode）和测量大小（specSize）确定FlowLayout的宽高：
     * EXACTLY 时取给定大小，AT_MOST 时取子View排列所需的大小，其他情况为0
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        Map<String, Integer> map = null;
        int width = 0;
        int height = 0;
        // 测量所有子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 得到宽度值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 得到模式
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The limit takes right padding off the spec size, while compute starts each row at the
        // left padding, so both paddings bound a row.
        map = compute(widthSize - getPaddingRight());// 参数是子View可用的最大宽度
        switch (widthModel) {
            case MeasureSpec.EXACTLY:// 设置了确定值，包括match_parent
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:// wrap_content等，取子View排列所需的宽度
                width = map.get("allChildWidth");
                break;
        }

        switch (heightModel) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = map.get("allChildHeight");
                break;
        }
        // 这个是测量的FlowLayout的最终宽高，setMeasuredDimension（）必须被调用
        setMeasuredDimension(width, height);
    }

    /**
     * 按compute()记录在tag中的位置布局子View
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        // The Rects hold coordinates relative to this layout, so each child is placed directly
        // from its tag.
        for (int i = 0; i < getChildCount(); i++) {
            View childview = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
            childview.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

    }

    /**
     * 这个就是Flowlayout的核心测量代码
     * 依次排列子View，放不下时换行，并把每个子View的位置记录到tag中
     *
     * @param allSize 子View可用的最大宽度
     * @return 所有子View排列所需的宽（allChildWidth）和高（allChildHeight）
     */
    private Map<String, Integer> compute(int allSize) {
        boolean hasnewLine = true; //为true表示所有子View都在一行内，没有换过行
        Map<String, Integer> map = new HashMap<String, Integer>();
        int left_width = getPaddingLeft();
        int left_height = getPaddingTop();
        int line_height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childview = getChildAt(i);
            int width = childview.getMeasuredWidth();
            int height = childview.getMeasuredHeight();
            // The cast requires every child's layout params to be MarginLayoutParams; margins
            // count toward both the wrap test and the row height.
            MarginLayoutParams layoutParams = (MarginLayoutParams) childview.getLayoutParams();
            int childwidth_margin = width + layoutParams.leftMargin + layoutParams.rightMargin;
            int childheight_margin = height + layoutParams.topMargin + layoutParams.bottomMargin;
            // Example: with an available width of 500, left padding 0 and three children 200 wide
            // including margins, the first spans 0 to 200 and the second 200 to 400. The third
            // would end at 600, so it moves to x 0 and the row top grows by the row's height. A
            // child wider than the limit wraps even when it comes first, which adds a row of
            // height 0.
            if (left_width + childwidth_margin > allSize) { //如果满足了换行指定，就换一行，同时高度迭加
                left_width = getPaddingLeft(); //换一行就是重头一行开始，只有top才会变
                left_height += line_height;
                // The wrapped child's height starts the new row, and the max below keeps the
                // tallest child as the row grows.
                line_height = childheight_margin;
                hasnewLine = false;
            }
            line_height = Math.max(line_height, childheight_margin);
            left_width += childwidth_margin;
            // 子View的位置，去掉margin
            Rect rect = new Rect(left_width - childwidth_margin + layoutParams.leftMargin,
                    left_height + layoutParams.topMargin,
                    left_width - layoutParams.rightMargin,
                    left_height + childheight_margin - layoutParams.bottomMargin);
            // Replaces any tag the child already carried.
            childview.setTag(rect); //这里设置tag，是为了记录所有childView测量的宽高，给onlayout（）去布局用，省得去getChildWidth（）之类去计算。
        }
        // A single row reports its end x, which includes the left padding but not the right
        // padding; after any wrap the full limit is reported.
        if (hasnewLine) {
            map.put("allChildWidth", left_width);
        } else {
            map.put("allChildWidth", allSize); //换过行时，宽度取可用的最大宽度
        }
        // The top padding is already part of left_height, so the total is the last row's top plus
        // that row's height plus the bottom padding.
        map.put("allChildHeight", left_height + line_height + getPaddingBottom());
        return map;
    }
}
