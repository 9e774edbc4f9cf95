/*
 * Binds SecondPsdActivity's seven view fields from its layout and attaches a click listener only
 * to the back button, which calls onViewClicked with the tapped view. The other six views are only
 * looked up and cast, so a missing id or a view of the wrong type fails at bind time. unbind nulls
 * every field, detaches the single listener and refuses a second call.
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

public class SecondPsdActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private SecondPsdActivity target;

  private View topBackView;

  public SecondPsdActivity_ViewBinding(SecondPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondPsdActivity_ViewBinding(final SecondPsdActivity target, View source) {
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
    target.phoneTipTv = Utils.findRequiredViewAsType(source, R.id.phoneTipTv, "field 'phoneTipTv'", TextView.class);
    // codeEt and psdEt must be EditText views, while sendCodeIv and sureResetIv are cast only to
    // TextView.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    target.sendCodeIv = Utils.findRequiredViewAsType(source, R.id.sendCodeIv, "field 'sendCodeIv'", TextView.class);
    target.psdEt = Utils.findRequiredViewAsType(source, R.id.psdEt, "field 'psdEt'", EditText.class);
    target.sureResetIv = Utils.findRequiredViewAsType(source, R.id.sureResetIv, "field 'sureResetIv'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.phoneTipTv = null;
    target.codeEt = null;
    target.sendCodeIv = null;
    target.psdEt = null;
    target.sureResetIv = null;

    // topBackView is the only view given a listener, so it is the only one detached.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
