/*
 * Binds WalletListActivity's three views from a source view and routes topBack clicks to
 * onViewClicked through a debouncing listener. The one-argument constructor uses the window's
 * decor view as the source. unbind nulls the fields and the click listener.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class WalletListActivity_ViewBinding implements Unbinder {
  private WalletListActivity target;

  private View topBackView;

  public WalletListActivity_ViewBinding(WalletListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletListActivity_ViewBinding(final WalletListActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    // Kept so unbind can remove its listener.
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    WalletListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.listView = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
