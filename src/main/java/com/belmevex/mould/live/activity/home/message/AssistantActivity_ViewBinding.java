/*
 * Binds AssistantActivity's title, back button and list fields to views found under a source view.
 * It routes back-button clicks to onViewClicked, and unbind clears all of it again. The
 * one-argument constructor uses the window's decor view as the source.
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

public class AssistantActivity_ViewBinding implements Unbinder {
    private AssistantActivity target;

    /**
     * Holds the back button so unbind can detach its click listener.
     */
    private View view7f090725;

    @UiThread
    public AssistantActivity_ViewBinding(AssistantActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssistantActivity_ViewBinding(final AssistantActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        // Throws if the view is missing. The message names both the field and the click method
        // that depend on it.
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view7f090725 = view;
        // Clicks go through a debouncing listener that forwards to the activity's onViewClicked.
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
        AssistantActivity target = this.target;
        // Unbinding works only once, because target is nulled below and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.globalRecycleView = null;

        // Detaching the listener removes the button's path back to the activity.
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
    }
}
