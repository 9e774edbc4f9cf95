/*
 * Connects LoginActivity's @BindView fields and @OnClick handler to the views in its layout, and
 * undoes this on unbind. The one-argument constructor binds against the window's decor view. The
 * two-argument one looks up each id and casts it to the field's type; for the eight clickable ids
 * it also installs a DebouncingOnClickListener that forwards to onViewClicked. Each clickable view
 * is kept in its own field so that unbind can clear its listener. The description strings passed
 * to the lookups name the field or method in the error raised when an id is missing or has the
 * wrong type.
 */
package com.belmevex.mould.live.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private LoginActivity target;

  /**
   * One holder per click id, kept only so that unbind can detach the listener.
   */
  private View viewPwdLoginBtn;

  private View viewRegisterNow;

  private View viewForgetPwd;

  private View viewTppAgreement;

  private View viewShowPwd;

  private View viewTppPrivacy;

  private View viewWxLoginIv;

  private View viewQuickRegisterTv;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view, so setContentView must already have run, as it does in onCreate before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.loginPhone, "field 'loginPhone'", EditText.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.loginPwd, "field 'loginPwd'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.pwdLoginBtn, "field 'pwdLoginBtn' and method 'onViewClicked'");
    target.pwdLoginBtn = Utils.castView(view, R.id.pwdLoginBtn, "field 'pwdLoginBtn'", TextView.class);
    viewPwdLoginBtn = view;
    // Each accepted click passes the clicked view to onViewClicked, whose switch picks the branch
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerNow, "field 'registerNow' and method 'onViewClicked'");
    target.registerNow = Utils.castView(view, R.id.registerNow, "field 'registerNow'", TextView.class);
    viewRegisterNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'onViewClicked'");
    target.forgetPwd = Utils.castView(view, R.id.forgetPwd, "field 'forgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomLeft = Utils.findRequiredViewAsType(source, R.id.bottomLeft, "field 'bottomLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tppAgreement, "field 'tppAgreement' and method 'onViewClicked'");
    target.tppAgreement = Utils.castView(view, R.id.tppAgreement, "field 'tppAgreement'", TextView.class);
    viewTppAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwd, "field 'showPwd' and method 'onViewClicked'");
    target.showPwd = Utils.castView(view, R.id.showPwd, "field 'showPwd'", ImageView.class);
    viewShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    // tppPrivacy, wxLoginIv and quickRegisterTv have no field, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.tppPrivacy, "method 'onViewClicked'");
    viewTppPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLoginIv, "method 'onViewClicked'");
    viewWxLoginIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.quickRegisterTv, "method 'onViewClicked'");
    viewQuickRegisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the layout.
    target.loginPhone = null;
    target.loginPwd = null;
    target.pwdLoginBtn = null;
    target.registerNow = null;
    target.forgetPwd = null;
    target.bottomLeft = null;
    target.tppAgreement = null;
    target.showPwd = null;
    target.radioBtn = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    viewPwdLoginBtn.setOnClickListener(null);
    viewPwdLoginBtn = null;
    viewRegisterNow.setOnClickListener(null);
    viewRegisterNow = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewTppAgreement.setOnClickListener(null);
    viewTppAgreement = null;
    viewShowPwd.setOnClickListener(null);
    viewShowPwd = null;
    viewTppPrivacy.setOnClickListener(null);
    viewTppPrivacy = null;
    viewWxLoginIv.setOnClickListener(null);
    viewWxLoginIv = null;
    viewQuickRegisterTv.setOnClickListener(null);
    viewQuickRegisterTv = null;
  }
}
