/*
 * Wires UpdateNameActivity to its layout: the constructor looks up the back button, save button,
 * nickname field and clear button, stores them in the activity's fields, and routes clicks on the
 * three buttons to onViewClicked through debouncing listeners. It keeps its own references to the
 * clicked views so unbind can detach their listeners, and it can be unbound only once.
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

public class UpdateNameActivity_ViewBinding implements Unbinder {
    private UpdateNameActivity target;
    private View view7f09081e;
    private View view7f090824;
    private View view7f09015c;

    public UpdateNameActivity_ViewBinding(UpdateNameActivity activity) {
        // Binds against the window's decor view, so every lookup searches the whole activity
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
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
        target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickNameEt, "field 'nickNameEt'", EditText.class);
        // The clear button is looked up only for its click, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.close_data, "method 'onViewClicked'");
        this.view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    public void unbind() {
        UpdateNameActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userDetailBack = null;
            target.userDetailSave = null;
            target.nickNameEt = null;
            // Listeners are cleared because each one captured the activity, so the views would
            // otherwise keep holding it.
            this.view7f09081e.setOnClickListener(null);
            this.view7f09081e = null;
            this.view7f090824.setOnClickListener(null);
            this.view7f090824 = null;
            this.view7f09015c.setOnClickListener(null);
            this.view7f09015c = null;
        }
    }
}
