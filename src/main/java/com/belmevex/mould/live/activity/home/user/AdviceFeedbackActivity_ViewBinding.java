/*
 * Connects AdviceFeedbackActivity to its layout. The constructor looks up four fields by id under
 * the given root view. It also sets click listeners on topBack and submitIv, and both listeners
 * pass the tapped view to onViewClicked. unbind undoes this exactly once: it nulls the fields,
 * removes the listeners and drops the target, so a second call throws.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class AdviceFeedbackActivity_ViewBinding implements Unbinder {
    private AdviceFeedbackActivity target;

    /**
     * Both click views are kept so that unbind can remove the listeners set on them.
     */
    private View view2131298085;
    private View view2131297946;

    public AdviceFeedbackActivity_ViewBinding(AdviceFeedbackActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AdviceFeedbackActivity_ViewBinding(final AdviceFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field name if the id is missing from the layout or the view is
        // not the expected type.
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
        target.contactWayEt = Utils.findRequiredViewAsType(source, R.id.contactWayEt, "field 'contactWayEt'", EditText.class);
        target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.inputNumTv, "field 'inputNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
        view2131298085 = view;
        // The debouncing listener ignores repeated clicks that arrive before it re-enables. A
        // quick double tap on submit therefore yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitIv, "method 'onViewClicked'");
        view2131297946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdviceFeedbackActivity target = this.target;
        // target is cleared just below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.codeEt = null;
        target.contactWayEt = null;
        target.inputNumTv = null;

        view2131298085.setOnClickListener(null);
        view2131298085 = null;
        view2131297946.setOnClickListener(null);
        view2131297946 = null;
    }
}
