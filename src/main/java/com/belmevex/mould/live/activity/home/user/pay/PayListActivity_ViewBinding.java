/*
 * Binds PayListActivity's annotated view fields and click handlers. The constructor finds each id
 * in the given root, casts the view to the field's type and assigns it. topBack and topRight both
 * get debounced listeners that forward to onViewClicked. unbind clears the fields and listeners
 * and can run only once.
 */
package com.belmevex.mould.live.activity.home.user.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class PayListActivity_ViewBinding implements Unbinder {
    private PayListActivity target;
    private View viewTopBack;
    private View viewTopRight;

    /**
     * Uses the window's decor view as the root, so it must be called after setContentView, as
     * onCreate does.
     */
    public PayListActivity_ViewBinding(PayListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayListActivity_ViewBinding(final PayListActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing from the layout or the view has another
        // type, and the quoted description goes into that message.
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        // Clickable views are kept in fields so unbind can remove their listeners later.
        viewTopBack = view;
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // being handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topRight, "field 'topRight' and method 'onViewClicked'");
        target.topRight = Utils.castView(view, R.id.topRight, "field 'topRight'", TextView.class);
        viewTopRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
        target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
    }

    @Override
    public void unbind() {
        PayListActivity target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds any view references.
        target.topText = null;
        target.topBack = null;
        target.topRight = null;
        target.tvDateTime = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noGiftImg = null;
        target.noGift = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listeners.
        viewTopBack.setOnClickListener(null);
        viewTopBack = null;
        viewTopRight.setOnClickListener(null);
        viewTopRight = null;
    }
}
