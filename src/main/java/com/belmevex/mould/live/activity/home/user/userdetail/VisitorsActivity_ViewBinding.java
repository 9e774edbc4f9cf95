/*
 * Connects VisitorsActivity's annotated view fields and its click handler to views under a root
 * view. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. topBack and topRight also get debounced listeners that call onViewClicked.
 * unbind reverses this by nulling every field and removing both listeners, and it may run only
 * once.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class VisitorsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private VisitorsActivity target;

    /**
     * Kept only so unbind can remove the topBack listener; the next field does the same for
     * topRight.
     */
    private View view7f090725;
    private View view7f09072e;

    public VisitorsActivity_ViewBinding(VisitorsActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VisitorsActivity_ViewBinding(final VisitorsActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view7f090725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.topRight, "field 'topRight' and method 'onViewClicked'");
        target.topRight = Utils.castView(view, R.id.topRight, "field 'topRight'", TextView.class);
        view7f09072e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
        target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
    }

    @Override
    public void unbind() {
        VisitorsActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.topRight = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noFansImg = null;
        target.noFans = null;

        // Listeners are removed so the views no longer hold the target through the click
        // callbacks.
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
        view7f09072e.setOnClickListener(null);
        view7f09072e = null;
    }
}
