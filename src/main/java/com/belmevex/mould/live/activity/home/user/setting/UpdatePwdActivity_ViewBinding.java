/*
 * Builds the view bindings for UpdatePwdActivity: it looks up each required view under a root
 * view, assigns it to the activity's fields, and routes every clickable one to the activity's
 * single onViewClicked handler. The constructor does all lookups and wiring at once, and unbind
 * undoes them. The click views are kept in this object's own fields so unbind can detach their
 * listeners after the activity fields are nulled. Calls must come in the order construct, then
 * unbind exactly once; a second unbind throws.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

/**
 * One instance serves one activity; it is returned as an Unbinder so the owner can release the
 * views later.
 */
public class UpdatePwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects that it has
   * already run.
   */
  private UpdatePwdActivity target;

  /**
   * The seven click view fields exist only so unbind can remove the listeners; five of those views
   * are also activity fields, but topBack and sureResetIv are not.
   */
  private View updatePwdIvClickView;

  private View showPwd1ClickView;

  private View showPwd2ClickView;

  private View showPwd3ClickView;

  private View registerGetCodeClickView;

  private View topBackClickView;

  private View sureResetIvClickView;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // An activity has no separate root, so the window's decor view serves as the search root for
    // every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    // The ButterKnife lookup helpers throw an IllegalStateException whose message includes the
    // quoted description if the id is not under source or the view has the wrong type.
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    target.pwd3 = Utils.findRequiredViewAsType(source, R.id.pwd3, "field 'pwd3'", EditText.class);
    View view;
    // The view is fetched untyped first so the same reference can be both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.updatePwdIv, "field 'updatePwdIv' and method 'onViewClicked'");
    target.updatePwdIv = Utils.castView(view, R.id.updatePwdIv, "field 'updatePwdIv'", TextView.class);
    updatePwdIvClickView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been dispatched; every listener here forwards to the same onViewClicked, which must tell
    // the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwd1, "field 'showPwd1' and method 'onViewClicked'");
    target.showPwd1 = Utils.castView(view, R.id.showPwd1, "field 'showPwd1'", ImageView.class);
    showPwd1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwd2, "field 'showPwd2' and method 'onViewClicked'");
    target.showPwd2 = Utils.castView(view, R.id.showPwd2, "field 'showPwd2'", ImageView.class);
    showPwd2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwd3, "field 'showPwd3' and method 'onViewClicked'");
    target.showPwd3 = Utils.castView(view, R.id.showPwd3, "field 'showPwd3'", ImageView.class);
    showPwd3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageTopText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'messageTopText'", TextView.class);
    target.registerTip = Utils.findRequiredViewAsType(source, R.id.register_tip, "field 'registerTip'", TextView.class);
    target.roomPwdCode = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'roomPwdCode'", EditText.class);
    target.newPsdEt = Utils.findRequiredViewAsType(source, R.id.newPsdEt, "field 'newPsdEt'", EditText.class);
    target.surePsdEt = Utils.findRequiredViewAsType(source, R.id.surePsdEt, "field 'surePsdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerGetCode, "field 'registerGetCode' and method 'onViewClicked'");
    target.registerGetCode = Utils.castView(view, R.id.registerGetCode, "field 'registerGetCode'", TextView.class);
    registerGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.conss2 = Utils.findRequiredViewAsType(source, R.id.set_login_psd_cons, "field 'conss2'", ConstraintLayout.class);
    target.conss3 = Utils.findRequiredViewAsType(source, R.id.update_pwd_connss, "field 'conss3'", ConstraintLayout.class);
    // Only a click handler is bound for topBack, with no field; its view reference is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureResetIv, "method 'onViewClicked'");
    sureResetIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields that may already belong to
    // a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so this binding is marked used even if a later
    // line throws.
    this.target = null;

    target.pwd1 = null;
    target.pwd2 = null;
    target.pwd3 = null;
    target.updatePwdIv = null;
    target.showPwd1 = null;
    target.showPwd2 = null;
    target.showPwd3 = null;
    target.messageTopText = null;
    target.registerTip = null;
    target.roomPwdCode = null;
    target.newPsdEt = null;
    target.surePsdEt = null;
    target.registerGetCode = null;
    target.conss2 = null;
    target.conss3 = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer hold the activity through it.
    updatePwdIvClickView.setOnClickListener(null);
    updatePwdIvClickView = null;
    showPwd1ClickView.setOnClickListener(null);
    showPwd1ClickView = null;
    showPwd2ClickView.setOnClickListener(null);
    showPwd2ClickView = null;
    showPwd3ClickView.setOnClickListener(null);
    showPwd3ClickView = null;
    registerGetCodeClickView.setOnClickListener(null);
    registerGetCodeClickView = null;
    topBackClickView.setOnClickListener(null);
    topBackClickView = null;
    sureResetIvClickView.setOnClickListener(null);
    sureResetIvClickView = null;
  }
}
