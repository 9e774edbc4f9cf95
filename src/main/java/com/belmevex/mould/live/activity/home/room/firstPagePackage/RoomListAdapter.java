/*
 * Adapts a list of RoomBean into room cards with at most one header view in front of them.
 * getItemCount, getItemViewType and onBindViewHolder each use getHeaderLayoutCount to map adapter
 * positions to mData indexes, so the header shifts every card down by one. Card binding is handed
 * to a RoomListViewHolder built with this adapter, and onAttachedToRecyclerView gives the header a
 * full grid row.
 */
package com.belmevex.mould.live.activity.home.room.firstPagePackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomBean;

import java.util.List;

/**
 * 首页房间列表 Adapter
 * <p>
 * Room cards (room_layout_item) bound by RoomListViewHolder, with an optional header view above
 * them that spans the whole row of a grid. Positions passed to the binder and to the click
 * callback are data positions (the header is not counted).
 */
public class RoomListAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    private static final int TYPE_ROOM = 0;
    /**
     * This type only needs to differ from TYPE_ROOM, which every card gets; onCreateViewHolder
     * passes any non-header type to the base class.
     */
    private static final int TYPE_HEADER = 1000;

    private final Context context;
    private final RoomListViewHolder roomListViewHolder;
    /**
     * Null means there is no header; getHeaderLayoutCount and getItemViewType both rely on that.
     */
    private View headerView;
    private RoomListItemClickListener<RoomBean> callback;

    public RoomListAdapter(Context context, RecyclerView recyclerView, List<RoomBean> data) {
        super(recyclerView, R.layout.room_layout_item, data);
        this.context = context;
        this.roomListViewHolder = new RoomListViewHolder(this);
    }

    /**
     * 添加头部 (only one header; a second call replaces it)
     */
    public void addHeaderView(View header) {
        this.headerView = header;
        // The whole list is refreshed because adding or replacing the header moves every card by
        // one position.
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderLayoutCount() {
        return headerView == null ? 0 : 1;
    }

    public void setCallback(RoomListItemClickListener<RoomBean> callback) {
        this.callback = callback;
    }

    public RoomListItemClickListener<RoomBean> getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        // For example, a header and 10 rooms give 11 items, with the cards at adapter positions 1
        // to 10.
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ROOM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The holder wraps a fresh FrameLayout, not the header itself; the header is put into
            // it at bind time, so it can move to whichever holder shows position 0.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // A View can have only one parent, and adding one that still has a parent throws, so
            // it is taken off its old container first; if it already sits in this container,
            // nothing is done.
            if (headerView.getParent() != container) {
                ViewParent oldParent = headerView.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(headerView);
                }
                container.removeAllViews();
                container.addView(headerView);
            }
            return;
        }
        // For example, adapter position 3 with a header is mData index 2, and that index is the
        // position passed on to the binder.
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, mData.get(dataPosition), dataPosition, isScrolling());
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomBean item, int position, boolean isScrolling) {
        roomListViewHolder.convert(holder, item, position, isScrolling);
    }

    /**
     * In a grid the header takes a whole row.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only when a GridLayoutManager is already set at attach
        // time; other layout managers are left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header spans every column and each card takes one.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }
}
