/*
 * Binds UpdatePhoneNextActivity's annotated fields and click handler to a view tree. The
 * constructor finds each view by id, casts it into the matching field of the target, and gives
 * updatePhoneNext, settingBack and SendMsg listeners that forward to onViewClicked. Those three
 * views are also kept in fields so unbind can detach their listeners after it nulls the target's
 * view fields. unbind may run only once per binding.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class UpdatePhoneNextActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null target is how a second unbind is detected.
     */
    private UpdatePhoneNextActivity target;

    private View updatePhoneNextView;

    private View settingBackView;

    private View sendMsgButton;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity content.
     */
    public UpdatePhoneNextActivity_ViewBinding(UpdatePhoneNextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The description strings name the field and method that need each id, for the error raised
     * when a required view is missing from source.
     */
    public UpdatePhoneNextActivity_ViewBinding(final UpdatePhoneNextActivity target, View source) {

        this.target = target;

        target.messageTopText = Utils.findRequiredViewAsType(source, R.id.messageTopText, "field 'messageTopText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.updatePhoneNext, "field 'updatePhoneNext' and method 'onViewClicked'");
        target.updatePhoneNext = Utils.castView(view, R.id.updatePhoneNext, "field 'updatePhoneNext'", TextView.class);
        updatePhoneNextView = view;
        // The debouncing listener drops further clicks that arrive before the first one has been
        // handled, so one quick double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingBack, "field 'settingBack' and method 'onViewClicked'");
        target.settingBack = Utils.castView(view, R.id.settingBack, "field 'settingBack'", ImageView.class);
        settingBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.InputPhone = Utils.findRequiredViewAsType(source, R.id.InputPhone, "field 'InputPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.SendMsg, "field 'SendMsg' and method 'onViewClicked'");
        target.SendMsg = Utils.castView(view, R.id.SendMsg, "field 'SendMsg'", TextView.class);
        sendMsgButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.PhoneInfo = Utils.findRequiredViewAsType(source, R.id.PhoneInfo, "field 'PhoneInfo'", EditText.class);
    }

    @Override
    public void unbind() {
        UpdatePhoneNextActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear the fields again and hit the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTopText = null;
        target.updatePhoneNext = null;
        target.settingBack = null;
        target.InputPhone = null;
        target.SendMsg = null;
        target.PhoneInfo = null;
        // Detaching the listeners drops their references to the target, so the views no longer
        // point back to the activity.
        updatePhoneNextView.setOnClickListener(null);
        updatePhoneNextView = null;
        settingBackView.setOnClickListener(null);
        settingBackView = null;
        sendMsgButton.setOnClickListener(null);
        sendMsgButton = null;
    }
}
