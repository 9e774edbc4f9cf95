/*
 * Connects a RoomManageActivity to the views of its layout: each bound field of the activity is
 * looked up by id and assigned, and the back image gets a click listener that calls onViewClicked.
 * The one-argument constructor searches the window's decor view, so the activity's content view
 * must already be set. unbind reverses the work by clearing the activity's fields and the
 * listener, and it may be called only once.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class RoomManageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the bindings are
     * already gone.
     */
    private RoomManageActivity target;

    /**
     * Kept so unbind can detach the click listener from the back view.
     */
    private View topBackView;

    @UiThread
    public RoomManageActivity_ViewBinding(RoomManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomManageActivity_ViewBinding(final RoomManageActivity target, View source) {
        this.target = target;

        target.topAllBg = Utils.findRequiredViewAsType(source, R.id.topAll_bg, "field 'topAllBg'", ImageView.class);
        // Each required lookup fails with an exception quoting this description when the id is
        // missing from the layout, so the layout and the fields must stay in step.
        View view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        topBackView = view;
        // The debouncing listener ignores extra taps that land before it re-enables itself on the
        // main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.luckyRank = Utils.findRequiredViewAsType(source, R.id.luckyRank, "field 'luckyRank'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
        target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
        target.randRootViewLayout = Utils.findRequiredViewAsType(source, R.id.randRootView_layout, "field 'randRootViewLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RoomManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes a second unbind call hit the
        // exception above.
        this.target = null;

        target.topAllBg = null;
        target.topBack = null;
        target.luckyRank = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noGiftImg = null;
        target.noGift = null;
        target.randRootViewLayout = null;

        topBackView.setOnClickListener(null);
        topBackView = null;
    }
}
