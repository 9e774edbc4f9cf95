/*
 * Connects SettingActivity's fields and click handling to its layout: the constructor finds each
 * view by id and assigns the three TextView fields. It gives nine views debouncing listeners that
 * all forward to onViewClicked. Those nine views are kept so unbind can detach their listeners and
 * clear the activity's fields. The binding can be released once; a second release throws.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * Each View field keeps one click target so unbind can remove its listener later.
   */
  private View setUpdatePsdView;

  private View topBackView;

  private View setBingPhoneView;

  private View setBlacklistView;

  private View secondPsdView;

  private View aboutUsView;

  private View updateView;

  private View userExitLoginView;

  private View clearCacheView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity window's decor view as the root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception carrying the quoted description if the id is absent or the view is
    // not a TextView.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // set_updatePsd_tv is both a field and a click target, so it is found once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.set_updatePsd_tv, "field 'setUpdatePsdTv' and method 'onViewClicked'");
    target.setUpdatePsdTv = Utils.castView(view, R.id.set_updatePsd_tv, "field 'setUpdatePsdTv'", TextView.class);
    setUpdatePsdView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked,
    // which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining eight views are click targets only: no activity field, just a kept reference
    // and a listener.
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_bingPhone_tv, "method 'onViewClicked'");
    setBingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_blacklist_tv, "method 'onViewClicked'");
    setBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondPsdTv, "method 'onViewClicked'");
    secondPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsTv, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateTv, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userExitLogin, "method 'onViewClicked'");
    userExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding onto views after release.
    target.topText = null;
    target.tvCacheSize = null;
    target.setUpdatePsdTv = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the activity.
    setUpdatePsdView.setOnClickListener(null);
    setUpdatePsdView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    setBingPhoneView.setOnClickListener(null);
    setBingPhoneView = null;
    setBlacklistView.setOnClickListener(null);
    setBlacklistView = null;
    secondPsdView.setOnClickListener(null);
    secondPsdView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    userExitLoginView.setOnClickListener(null);
    userExitLoginView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
