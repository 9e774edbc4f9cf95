/*
 * Connects a ChargeMoneyDetailActivity to its seven text views and makes the back view call the
 * activity's no-argument onViewClicked. The click view is kept so that unbind can detach its
 * listener. unbind may run only once.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ChargeMoneyDetailActivity_ViewBinding implements Unbinder {
  private ChargeMoneyDetailActivity target;

  private View view7f090725;

  public ChargeMoneyDetailActivity_ViewBinding(ChargeMoneyDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeMoneyDetailActivity_ViewBinding(final ChargeMoneyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.topTip = Utils.findRequiredViewAsType(source, R.id.topTip, "field 'topTip'", TextView.class);
    target.chargeCount = Utils.findRequiredViewAsType(source, R.id.chargeCount, "field 'chargeCount'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
    target.payID = Utils.findRequiredViewAsType(source, R.id.payID, "field 'payID'", TextView.class);
    // topBack has no field on this activity. It is looked up only for its click, and the lookup
    // fails if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    view7f090725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed along.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeMoneyDetailActivity target = this.target;
    // Throws on a second call, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topTip = null;
    target.chargeCount = null;
    target.payMoney = null;
    target.payType = null;
    target.payTime = null;
    target.payID = null;

    // Detaching the listener breaks the view's link to the activity through the anonymous class.
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
  }
}
