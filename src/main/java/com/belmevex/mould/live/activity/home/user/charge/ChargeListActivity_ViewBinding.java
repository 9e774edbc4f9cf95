/*
 * ButterKnife binding for ChargeListActivity. It finds the title, back button and list by id in
 * the window's decor view or in the given root, and assigns them to the activity's fields. The
 * back button is wired to onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener, and a second call throws.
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

public class ChargeListActivity_ViewBinding implements Unbinder {
  private ChargeListActivity target;

  /**
   * Keeps the back button view so that unbind can detach its click listener.
   */
  private View view7f090725;

  public ChargeListActivity_ViewBinding(ChargeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeListActivity_ViewBinding(final ChargeListActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view7f090725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.payList = Utils.findRequiredViewAsType(source, R.id.payList, "field 'payList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChargeListActivity target = this.target;
    // A null target means unbind already ran, so bindings are cleared only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.payList = null;

    view7f090725.setOnClickListener(null);
    view7f090725 = null;
  }
}
