/*
 * Binds ChargeGoldListActivity's views for ButterKnife. It looks up topText, topBack and
 * chargeGoldList in the source view, failing fast if any required view is missing, and routes
 * topBack clicks through a debouncing listener to onViewClicked. unbind clears those fields and
 * the click listener, and it may run only once.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ChargeGoldListActivity_ViewBinding implements Unbinder {
  private ChargeGoldListActivity target;

  private View topBackView;

  public ChargeGoldListActivity_ViewBinding(ChargeGoldListActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeGoldListActivity_ViewBinding(final ChargeGoldListActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    // Kept so unbind can remove the click listener.
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.chargeGoldList = Utils.findRequiredViewAsType(source, R.id.chargeGoldList, "field 'chargeGoldList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChargeGoldListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.chargeGoldList = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
