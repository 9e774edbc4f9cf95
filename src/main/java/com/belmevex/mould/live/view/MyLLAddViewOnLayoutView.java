/*
 * A LinearLayout that makes the protected addViewInLayout public, so outside code can add a child
 * during a layout pass without the requestLayout that addView would trigger. The two shorter
 * overloads fill in the defaults: the end of the list for the index, and the child's own layout
 * params or the defaults for the params.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MyLLAddViewOnLayoutView extends LinearLayout {
    private Context mContext;

    public MyLLAddViewOnLayoutView(Context context) {
        super(context);
        mContext = context;
    }

    public MyLLAddViewOnLayoutView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    public void mAddViewInlayout(View child, int index, ViewGroup.LayoutParams params) {
        // The boolean result of the add is dropped, so a caller cannot tell whether the child was
        // added.
        addViewInLayout(child, index, params);
    }

    public void mAddViewInlayout(View child) {
        // The current child count as the index appends the child after every existing one.
        mAddViewInlayout(child, getChildCount());
    }

    // Keeps the child's own layout params, or gives it default ones when it has none
    public void mAddViewInlayout(View child, int index) {
        addViewInLayout(child, index, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams());
    }
}
