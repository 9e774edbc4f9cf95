/*
 * Connects a ForgetPwdActivity to its layout. The constructor finds seven views by id inside a
 * root view and assigns them to the activity's fields. It gives four of them a debounced click
 * listener that calls the activity's onViewClicked. unbind reverses this once, clearing the fields
 * and removing the listeners from the four views kept here.
 */
package com.belmevex.mould.live.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    /**
     * Clickable views held so unbind can detach their listeners; topBack has no activity field and
     * is reachable only through view7f090725.
     */
    private View view7f09055d;
    private View view7f09064e;
    private View view7f09055c;
    private View view7f090725;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Searches the whole decor view, so the ids must be present in the activity's content. A
        // missing or wrongly typed view throws with the quoted description.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        target.registerPhone = Utils.findRequiredViewAsType(source, R.id.registerPhone, "field 'registerPhone'", EditText.class);
        target.registerCode = Utils.findRequiredViewAsType(source, R.id.registerCode, "field 'registerCode'", EditText.class);
        // Found as a plain View first because it is needed both for the field and for the
        // listener; the cast is done separately.
        view = Utils.findRequiredView(source, R.id.registerGetCode, "field 'registerGetCode' and method 'onViewClicked'");
        target.registerGetCode = Utils.castView(view, R.id.registerGetCode, "field 'registerGetCode'", TextView.class);
        view7f09055d = view;
        // The debouncing listener lets one of several rapid clicks through. This matters because
        // each accepted click on get-code or submit starts a network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerPwd = Utils.findRequiredViewAsType(source, R.id.registerPwd, "field 'registerPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.showPwd, "field 'showPwd' and method 'onViewClicked'");
        target.showPwd = Utils.castView(view, R.id.showPwd, "field 'showPwd'", ImageView.class);
        view7f09064e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerCompelet, "field 'registerCompelet' and method 'onViewClicked'");
        target.registerCompelet = Utils.castView(view, R.id.registerCompelet, "field 'registerCompelet'", TextView.class);
        view7f09055c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
        view7f090725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Nulling target first makes a repeated unbind throw instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.registerPhone = null;
        target.registerCode = null;
        target.registerGetCode = null;
        target.registerPwd = null;
        target.showPwd = null;
        target.registerCompelet = null;

        // The anonymous listeners capture the activity, so removing them stops the view tree from
        // holding it after unbinding.
        view7f09055d.setOnClickListener(null);
        view7f09055d = null;
        view7f09064e.setOnClickListener(null);
        view7f09064e = null;
        view7f09055c.setOnClickListener(null);
        view7f09055c = null;
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
    }
}
