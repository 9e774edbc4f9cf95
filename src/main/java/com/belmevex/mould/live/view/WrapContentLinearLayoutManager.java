package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 布局管理器: 数据在布局过程中变化时不崩溃
 * <p>
 * Lists that are refreshed from network callbacks can change while a layout pass runs, which
 * makes RecyclerView throw IndexOutOfBoundsException ("Inconsistency detected"). This manager
 * logs and skips that pass instead. It takes the span count first (1 gives a plain list), then
 * the orientation and the reverse flag.
 */
public class WrapContentLinearLayoutManager extends GridLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, Math.max(1, spanCount), orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "onLayoutChildren: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
