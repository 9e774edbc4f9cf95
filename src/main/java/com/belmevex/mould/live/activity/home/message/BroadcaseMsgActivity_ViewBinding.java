/*
 * Binds BroadcaseMsgActivity's title, back button and list fields to views found under a source
 * view. It sends back-button clicks to onViewClicked, and unbind reverses every binding. The
 * one-argument constructor looks the views up in the window's decor view.
 */
package com.belmevex.mould.live.activity.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class BroadcaseMsgActivity_ViewBinding implements Unbinder {
    private BroadcaseMsgActivity target;

    /**
     * Kept so unbind can remove the back button's click listener.
     */
    private View view7f090725;

    @UiThread
    public BroadcaseMsgActivity_ViewBinding(BroadcaseMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadcaseMsgActivity_ViewBinding(final BroadcaseMsgActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        // Throws if the view is absent. The message names the field and the click method that need
        // it.
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view7f090725 = view;
        // A debouncing listener forwards clicks to the activity's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.globalRecycleView = Utils.findRequiredViewAsType(source, R.id.globalRecycleView, "field 'globalRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BroadcaseMsgActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.globalRecycleView = null;

        // Removing the listener stops the button from holding a reference to the activity.
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
    }
}
