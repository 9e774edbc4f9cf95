/*
 * Connects SystemMessageActivity's title text, back button and message list to their layout views
 * and routes back-button taps to onViewClicked. The constructor throws if any required id is
 * missing. unbind nulls the fields, detaches the click listener and throws if called twice.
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

public class SystemMessageActivity_ViewBinding implements Unbinder {

    private SystemMessageActivity target;
    /**
     * Kept so unbind can remove the back button's listener.
     */
    private View view2131298085;

    @UiThread
    public SystemMessageActivity_ViewBinding(SystemMessageActivity target){
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source){
        this.target=target;

        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view2131298085 = view;
        // Debounced listener: rapid repeated taps produce a single onViewClicked call, so finish
        // is not triggered repeatedly.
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
        SystemMessageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.globalRecycleView = null;

        // Removing the listener drops the reference it holds to the activity through the captured
        // target.
        view2131298085.setOnClickListener(null);
        view2131298085 = null;
    }
}
