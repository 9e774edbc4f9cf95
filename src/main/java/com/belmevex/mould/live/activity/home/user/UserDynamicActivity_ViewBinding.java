/*
 * Fills UserDynamicActivity's title text and fragment container fields and forwards taps on the
 * topBack view to its onViewClicked. unbind clears both fields and removes the listener, and may
 * run only once.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class UserDynamicActivity_ViewBinding implements Unbinder {
  private UserDynamicActivity target;

  /**
   * The activity has no field for topBack, so this is the only handle unbind has for removing its
   * listener.
   */
  private View topBackClick;

  public UserDynamicActivity_ViewBinding(UserDynamicActivity target) {
    // Searches the whole window, so setContentView must already have run or the lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public UserDynamicActivity_ViewBinding(final UserDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.fragmentFl = Utils.findRequiredViewAsType(source, R.id.fragmentFl, "field 'fragmentFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDynamicActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.fragmentFl = null;

    topBackClick.setOnClickListener(null);
    topBackClick = null;
  }
}
