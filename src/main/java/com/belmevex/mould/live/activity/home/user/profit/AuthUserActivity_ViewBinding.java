/*
 * Binds AuthUserActivity's view fields from a root view and forwards clicks on the back, send-code
 * and next-step views to onViewClicked. unbind reverses all of this. The three view-typed fields
 * keep the clickable views so unbind can detach their listeners after clearing the target's
 * fields.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class AuthUserActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private AuthUserActivity target;

  private View view7f090725;

  private View view7f090014;

  private View view7f090470;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole activity
   * window.
   */
  public AuthUserActivity_ViewBinding(AuthUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthUserActivity_ViewBinding(final AuthUserActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when a required view is absent, so a
    // missing id fails here at bind time rather than later as a null field.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view7f090725 = view;
    // The debouncing listener ignores taps that arrive in quick succession after one it has just
    // passed on, which limits double submissions from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userRealName = Utils.findRequiredViewAsType(source, R.id.userRealName, "field 'userRealName'", EditText.class);
    target.userRealId = Utils.findRequiredViewAsType(source, R.id.userRealId, "field 'userRealId'", EditText.class);
    target.authName = Utils.findRequiredViewAsType(source, R.id.authName, "field 'authName'", TextView.class);
    target.authId = Utils.findRequiredViewAsType(source, R.id.authId, "field 'authId'", TextView.class);
    target.authPhone = Utils.findRequiredViewAsType(source, R.id.authPhone, "field 'authPhone'", TextView.class);
    target.authCompleteConss = Utils.findRequiredViewAsType(source, R.id.auth_complete_conss, "field 'authCompleteConss'", ConstraintLayout.class);
    target.authConss = Utils.findRequiredViewAsType(source, R.id.auth_conss, "field 'authConss'", ScrollView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.SendMsg, "field 'SendMsg' and method 'onViewClicked'");
    target.SendMsg = Utils.castView(view, R.id.SendMsg, "field 'SendMsg'", TextView.class);
    view7f090014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'userCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    view7f090470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthUserActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.userRealName = null;
    target.userRealId = null;
    target.authName = null;
    target.authId = null;
    target.authPhone = null;
    target.authCompleteConss = null;
    target.authConss = null;
    target.phoneNum = null;
    target.SendMsg = null;
    target.userCode = null;
    target.nextStep = null;

    // Removing the listeners drops the views' references to the activity through these callbacks.
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
    view7f090014.setOnClickListener(null);
    view7f090014 = null;
    view7f090470.setOnClickListener(null);
    view7f090470 = null;
  }
}
