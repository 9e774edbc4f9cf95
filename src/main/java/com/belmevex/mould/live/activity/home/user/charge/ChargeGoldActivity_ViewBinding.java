/*
 * Binds ChargeGoldActivity to its layout: it looks up the amount field and the button in the given
 * root view, puts them into the activity's fields, and sends clicks on the button and the back
 * view to onViewClicked. unbind() undoes all of this once, and a second call throws.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ChargeGoldActivity_ViewBinding implements Unbinder {
  private ChargeGoldActivity target;

  /**
   * Clicked views are kept so that unbind() can remove their listeners.
   */
  private View view2131296541;

  private View view2131298085;

  public ChargeGoldActivity_ViewBinding(ChargeGoldActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeGoldActivity_ViewBinding(final ChargeGoldActivity target, View source) {
    this.target = target;

    View view;
    target.chargeGoldCount = Utils.findRequiredViewAsType(source, R.id.chargeGoldCount, "field 'chargeGoldCount'", EditText.class);
    // A required lookup fails with an exception naming the field if the layout lacks the id; this
    // view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.chargeGoldBt, "field 'chargeGoldBt' and method 'onViewClicked'");
    target.chargeGoldBt = Utils.castView(view, R.id.chargeGoldBt, "field 'chargeGoldBt'", TextView.class);
    view2131296541 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    view2131298085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeGoldActivity target = this.target;
    // Clearing target first makes any later unbind() hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeGoldCount = null;
    target.chargeGoldBt = null;

    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131298085.setOnClickListener(null);
    view2131298085 = null;
  }
}
