/*
 * Connects GiftWallActivity's bound fields to the views in its layout and wires the back button to
 * onViewClicked. The constructor looks each id up under the source view and fails fast if a
 * required view is missing. unbind reverses this by nulling the fields and detaching the click
 * listener, and it may run only once.
 */
package com.belmevex.mould.live.activity.home.message;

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

public class GiftWallActivity_ViewBinding implements Unbinder {

    private GiftWallActivity target;
    /**
     * Retains the back button so unbind can remove its listener.
     */
    private View view2131298085;

    @UiThread
    public GiftWallActivity_ViewBinding(GiftWallActivity activity) {
        // Uses the window's decor view as the search root, so it must run after setContentView.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GiftWallActivity_ViewBinding(final GiftWallActivity activity, View source) {
        this.target = activity;

        activity.topAllBg = Utils.findRequiredViewAsType(source, R.id.topAll_bg, "field 'topAllBg'", ImageView.class);
        // The description string appears in the exception thrown when the id is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        activity.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        this.view2131298085 = view;
        // The debouncing listener suppresses rapid repeated taps, so a quick double tap calls
        // onViewClicked, and therefore finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked();
            }
        });
        activity.luckyRank = Utils.findRequiredViewAsType(source, R.id.luckyRank, "field 'luckyRank'", TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.randRootViewLayout = Utils.findRequiredViewAsType(source, R.id.randRootView_layout, "field 'randRootViewLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        GiftWallActivity activity = this.target;
        if (activity == null) {
            // A second unbind call fails here instead of clearing fields that were already
            // cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.topAllBg = null;
        activity.topBack = null;
        activity.luckyRank = null;
        activity.recyclerView = null;
        activity.refreshLayout = null;
        activity.randRootViewLayout = null;

        this.view2131298085.setOnClickListener(null);
        this.view2131298085 = null;
    }
}
