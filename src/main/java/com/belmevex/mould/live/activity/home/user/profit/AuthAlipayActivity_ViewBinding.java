/*
 * Binds AuthAlipayActivity's annotated view fields and click handlers. The constructor finds each
 * id in the given root and assigns the cast view to its field. topBack, SendMsg and next_step each
 * get a debounced listener that forwards to onViewClicked. unbind nulls every field, removes those
 * three listeners and throws if called a second time.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class AuthAlipayActivity_ViewBinding implements Unbinder {
    private AuthAlipayActivity target;
    private View viewTopBack;
    private View viewSendMsg;
    private View viewNextStep;

    /**
     * Uses the window's decor view as the root, so it must be called after setContentView, as
     * onCreate does.
     */
    public AuthAlipayActivity_ViewBinding(AuthAlipayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthAlipayActivity_ViewBinding(final AuthAlipayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the field's type,
        // and the quoted text names the field in the message.
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        // The three clickable views are kept so unbind can detach their listeners.
        viewTopBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userRealName = Utils.findRequiredViewAsType(source, R.id.userRealName, "field 'userRealName'", EditText.class);
        target.userRealId = Utils.findRequiredViewAsType(source, R.id.userRealId, "field 'userRealId'", EditText.class);
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.SendMsg, "field 'SendMsg' and method 'onViewClicked'");
        target.SendMsg = Utils.castView(view, R.id.SendMsg, "field 'SendMsg'", TextView.class);
        viewSendMsg = view;
        // The debounced listener passes the tapped view through, so onViewClicked tells the
        // buttons apart by id. A tap on SendMsg starts sendCode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'userCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
        target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
        viewNextStep = view;
        // A tap on next_step calls onViewClicked, which runs authAlipay whatever style the button
        // currently has.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthAlipayActivity target = this.target;
        // Bindings can be cleared only once, because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no view references.
        target.topText = null;
        target.topBack = null;
        target.userRealName = null;
        target.userRealId = null;
        target.phoneNum = null;
        target.SendMsg = null;
        target.userCode = null;
        target.nextStep = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listeners.
        viewTopBack.setOnClickListener(null);
        viewTopBack = null;
        viewSendMsg.setOnClickListener(null);
        viewSendMsg = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
