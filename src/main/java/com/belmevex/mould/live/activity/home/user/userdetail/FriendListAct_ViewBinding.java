/*
 * Connects FriendListAct's @BindView fields and its topBack click handler to views in the inflated
 * layout, and undoes that in unbind. Each lookup fails with an error naming the field if the view
 * is missing or of the wrong type, and the topBack view is kept in view7f0800eb so its listener
 * can be removed later.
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

public class FriendListAct_ViewBinding implements Unbinder {
    private FriendListAct target;

    private View view7f0800eb;

    public FriendListAct_ViewBinding(FriendListAct target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public FriendListAct_ViewBinding(final FriendListAct target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view7f0800eb = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing the clicked view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topRight = Utils.findRequiredViewAsType(source, R.id.topRight, "field 'topRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
        target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendListAct target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.topRight = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noFansImg = null;
        target.noFans = null;

        // Removes the listener so the view stops pointing back at the activity.
        view7f0800eb.setOnClickListener(null);
        view7f0800eb = null;
    }
}
