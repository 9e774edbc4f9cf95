/*
 * Binds AboutActivity's five fields and its three clickable views, and clears them again in
 * unbind. All three clickable views call onViewClicked with the tapped view. The two agreement
 * entries have no field on the activity, so their views are looked up only to attach a listener
 * and are remembered here for removal. unbind clears the fields first, then detaches every
 * listener, and throws if called twice.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View topBackView;

  private View tppPrivacyView;

  private View tppAgreementView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searching from the decor view lets the lookups reach every view in the activity's layout, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topImg = Utils.findRequiredViewAsType(source, R.id.topImg, "field 'topImg'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", TextView.class);
    // The description names only the method, so a missing tppPrivacy view is reported as required
    // by onViewClicked rather than by a field.
    view = Utils.findRequiredView(source, R.id.tppPrivacy, "method 'onViewClicked'");
    tppPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tppAgreement, "method 'onViewClicked'");
    tppAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // The first unbind nulls target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.topImg = null;
    target.appName = null;
    target.appVersion = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    tppPrivacyView.setOnClickListener(null);
    tppPrivacyView = null;
    tppAgreementView.setOnClickListener(null);
    tppAgreementView = null;
  }
}
