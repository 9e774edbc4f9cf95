/*
 * Wires UpdatePhoneActivity's annotated fields and click handlers to views found under a root
 * view, and undoes the wiring in unbind. The constructor looks up every required view, assigns it
 * to the activity's field, and attaches a listener to each of the six clickable ids. Every
 * listener forwards to onViewClicked, which switches on the view id. unbind clears the fields and
 * listeners and can run only once.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that as its guard against a second
     * call.
     */
    private UpdatePhoneActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners, because four of them
     * have no matching field in the activity.
     */
    private View sendCodeIvView;
    private View sendMsgView;
    private View topBackView;
    private View nextIvView;
    private View updatePwdIvView;
    private View updatePhoneIvView;

    public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
        // Binds against the activity window's decor view, so every id is looked up across the
        // whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or of another type. The quoted text
        // names the field in that error.
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        target.stepTwoTipTv = Utils.findRequiredViewAsType(source, R.id.stepTwoTipTv, "field 'stepTwoTipTv'", TextView.class);
        target.stepTwo_codeEt = Utils.findRequiredViewAsType(source, R.id.stepTwo_codeEt, "field 'stepTwo_codeEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sendCodeIv, "field 'sendCodeIv' and method 'onViewClicked'");
        target.sendCodeIv = Utils.castView(view, R.id.sendCodeIv, "field 'sendCodeIv'", TextView.class);
        sendCodeIvView = view;
        // DebouncingOnClickListener drops a repeat click until the main thread has handled the
        // previous one, which limits double sends from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phoneNumTv, "field 'phoneNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.SendMsg, "field 'SendMsg' and method 'onViewClicked'");
        target.SendMsg = Utils.castView(view, R.id.SendMsg, "field 'SendMsg'", TextView.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.conss2 = Utils.findRequiredViewAsType(source, R.id.update_phone_layout1, "field 'conss2'", ConstraintLayout.class);
        target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
        target.userCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'userCode'", EditText.class);
        target.conss3 = Utils.findRequiredViewAsType(source, R.id.update_phone_layout2, "field 'conss3'", ConstraintLayout.class);
        target.conss4 = Utils.findRequiredViewAsType(source, R.id.update_phone_layout3, "field 'conss4'", ConstraintLayout.class);
        // topBack has no field in the activity, so only its click routing is set up.
        view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextIv, "method 'onViewClicked'");
        nextIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.updatePwdIv, "method 'onViewClicked'");
        updatePwdIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.updatePhoneIv, "method 'onViewClicked'");
        updatePhoneIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePhoneActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views after unbinding.
        target.topText = null;
        target.stepTwoTipTv = null;
        target.stepTwo_codeEt = null;
        target.sendCodeIv = null;
        target.phoneNumTv = null;
        target.SendMsg = null;
        target.conss2 = null;
        target.pwd1 = null;
        target.userCode = null;
        target.conss3 = null;
        target.conss4 = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        sendCodeIvView.setOnClickListener(null);
        sendCodeIvView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
        nextIvView.setOnClickListener(null);
        nextIvView = null;
        updatePwdIvView.setOnClickListener(null);
        updatePwdIvView = null;
        updatePhoneIvView.setOnClickListener(null);
        updatePhoneIvView = null;
    }
}
