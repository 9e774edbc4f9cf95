/*
 * Connects MyReleaseActivity to its layout. The constructor stores releaseList and finishRecurit
 * and puts a debouncing click listener on finishRecurit that calls onViewClicked. unbind clears
 * both fields and removes that listener. It works once; a second call throws.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class MyReleaseActivity_ViewBinding implements Unbinder {
    private MyReleaseActivity target;

    private View view2131296779;

    public MyReleaseActivity_ViewBinding(MyReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyReleaseActivity_ViewBinding(final MyReleaseActivity target, View source) {
        this.target = target;

        View view;
        target.releaseList = Utils.findRequiredViewAsType(source, R.id.releaseList, "field 'releaseList'", ListView.class);
        // finishRecurit is both a field and a click target, so it is found once and then cast to
        // ImageView for the field.
        view = Utils.findRequiredView(source, R.id.finishRecurit, "field 'finishRecurit' and method 'onViewClicked'");
        target.finishRecurit = Utils.castView(view, R.id.finishRecurit, "field 'finishRecurit'", ImageView.class);
        view2131296779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument here, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyReleaseActivity target = this.target;
        // Because target is cleared on the first unbind, a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.releaseList = null;
        target.finishRecurit = null;

        view2131296779.setOnClickListener(null);
        view2131296779 = null;
    }
}
