/*
 * Connects CustomerServiceActivity to its layout. The constructor fills six view fields by id and
 * puts one debouncing click listener on topBack, which calls onViewClicked. unbind nulls every
 * field and removes that listener. It can run only once; a second call throws.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    private View view2131298085;

    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        // The decor view is the search root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        // topBack is both a field and the click source. It is found once as a plain View, cast to
        // ImageView for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        // Kept so that unbind can detach the listener from topBack.
        view2131298085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are only stored in fields and get no listener.
        target.topImg = Utils.findRequiredViewAsType(source, R.id.topImg, "field 'topImg'", ImageView.class);
        target.mapTv = Utils.findRequiredViewAsType(source, R.id.map_tv, "field 'mapTv'", TextView.class);
        target.writingTv = Utils.findRequiredViewAsType(source, R.id.writing_tv, "field 'writingTv'", TextView.class);
        target.composingTv = Utils.findRequiredViewAsType(source, R.id.composing_tv, "field 'composingTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // Because target is set to null on the first unbind, a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.topImg = null;
        target.mapTv = null;
        target.writingTv = null;
        target.composingTv = null;

        view2131298085.setOnClickListener(null);
        view2131298085 = null;
    }
}
