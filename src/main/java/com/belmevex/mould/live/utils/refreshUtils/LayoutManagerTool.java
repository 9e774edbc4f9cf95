/*
 * Builds a LinearLayoutManager or GridLayoutManager from the settings gathered in Builder,
 * installs it on the Builder's RecyclerView and returns it. Builder collects the target view, span
 * count, orientation, top gap and scroll switch; build() only wraps them, and the work happens in
 * linearLayoutMgr or gridLayoutMgr. Both of those share applyDecoration, which keeps at most one
 * TopSpaceDecoration on the view.
 */
package com.belmevex.mould.live.utils.refreshUtils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 布局管理工具
 * <p>
 * new LayoutManagerTool.Builder(context, recyclerView).size(3).orientation(VERTICAL).paddingTop(5)
 * .canScroll(true).build().gridLayoutMgr();
 */
public class LayoutManagerTool {
    /**
     * The builder is kept as is, so a Builder setter called after build() affects managers made
     * later from this tool.
     */
    private final Builder builder;

    private LayoutManagerTool(Builder builder) {
        this.builder = builder;
    }

    /**
     * 线性布局. The list scrolls only when canScroll is true (the default).
     */
    public LinearLayoutManager linearLayoutMgr() {
        // Copied into a local so the manager keeps the value it was made with, even if the Builder
        // changes afterwards.
        final boolean canScroll = builder.canScroll;
        LinearLayoutManager manager = new LinearLayoutManager(builder.context, builder.orientation, false) {
            @Override
            public boolean canScrollVertically() {
                // super returns true only on the manager's own axis, so turning scrolling off
                // blocks it without enabling the other axis.
                return canScroll && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return canScroll && super.canScrollHorizontally();
            }
        };
        builder.recyclerView.setLayoutManager(manager);
        applyDecoration();
        return manager;
    }

    /**
     * 网格布局, size 为每行(列)的个数
     */
    public GridLayoutManager gridLayoutMgr() {
        final boolean canScroll = builder.canScroll;
        // GridLayoutManager rejects a span count below 1, so 0 or a negative size becomes a single
        // span.
        GridLayoutManager manager = new GridLayoutManager(builder.context, Math.max(1, builder.size), builder.orientation, false) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return canScroll && super.canScrollHorizontally();
            }
        };
        builder.recyclerView.setLayoutManager(manager);
        applyDecoration();
        return manager;
    }

    /**
     * The top gap is put in as an item decoration. One set on this RecyclerView by an earlier call
     * is removed first, so building again for a reused RecyclerView does not add up the gaps.
     */
    private void applyDecoration() {
        RecyclerView recyclerView = builder.recyclerView;
        // Walking from the end keeps the remaining indices valid while decorations are removed.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof TopSpaceDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        // Zero or a negative gap adds no decoration, which clears any gap from an earlier build.
        if (builder.paddingTop > 0) {
            recyclerView.addItemDecoration(new TopSpaceDecoration(builder.paddingTop));
        }
    }

    /**
     * 每个条目上方的间距(px)
     */
    private static class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        TopSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Applied to every item, including the first, so the list also starts with one gap
            // above it.
            outRect.top = space;
        }
    }

    /**
     * Defaults are one span, vertical, no gap, scrolling on.
     */
    public static class Builder {
        private final Context context;
        private final RecyclerView recyclerView;
        // 网格的列数(行数)
        private int size = 1;
        private int orientation = RecyclerView.VERTICAL;
        // 条目上间距, px
        private int paddingTop = 0;
        private boolean canScroll = true;

        public Builder(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder paddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder canScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }

        public LayoutManagerTool build() {
            return new LayoutManagerTool(this);
        }
    }
}
