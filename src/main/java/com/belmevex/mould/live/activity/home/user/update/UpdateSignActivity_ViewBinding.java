/*
 * Wires UpdateSignActivity to its layout: the constructor finds the back and save buttons, the
 * signature field and the counter, stores them in the activity's fields, and routes button clicks
 * to onViewClicked through debouncing listeners. Only the two buttons get listeners, so only their
 * views are kept here for unbind to detach. unbind clears every field it set and may run only
 * once.
 */
package com.belmevex.mould.live.activity.home.user.update;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class UpdateSignActivity_ViewBinding implements Unbinder {
    private UpdateSignActivity target;
    private View view7f09081e;
    private View view7f090824;

    public UpdateSignActivity_ViewBinding(UpdateSignActivity activity) {
        // Uses the window's decor view as the root for every lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    public UpdateSignActivity_ViewBinding(final UpdateSignActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.userDetailBack, "field 'userDetailBack' and method 'onViewClicked'");
        target.userDetailBack = Utils.castView(view, R.id.userDetailBack, "field 'userDetailBack'", ImageView.class);
        this.view7f09081e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.userDetailSave, "field 'userDetailSave' and method 'onViewClicked'");
        target.userDetailSave = Utils.castView(view, R.id.userDetailSave, "field 'userDetailSave'", TextView.class);
        this.view7f090824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The field and counter are only read and written by the activity, so no listener is
        // attached to them here.
        target.singEt = Utils.findRequiredViewAsType(source, R.id.singEt, "field 'singEt'", EditText.class);
        target.signNum = Utils.findRequiredViewAsType(source, R.id.signNum, "field 'signNum'", TextView.class);
    }

    public void unbind() {
        UpdateSignActivity target = this.target;
        // A cleared target marks a finished unbind; calling again throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userDetailBack = null;
            target.userDetailSave = null;
            target.singEt = null;
            target.signNum = null;
            // Detaching the listeners drops their captured reference to the activity.
            this.view7f09081e.setOnClickListener(null);
            this.view7f09081e = null;
            this.view7f090824.setOnClickListener(null);
            this.view7f090824 = null;
        }
    }
}
