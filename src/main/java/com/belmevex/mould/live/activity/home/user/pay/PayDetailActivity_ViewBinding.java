/*
 * Connects PayDetailActivity's view fields to views in its layout and sends topBack clicks to
 * onViewClicked. The one-argument constructor searches the window's decor view, so it only finds
 * views once setContentView has run. Each lookup fails with an exception naming the field if the
 * id is missing or the view has the wrong type. unbind reverses the work and may be called once.
 */
package com.belmevex.mould.live.activity.home.user.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  private PayDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View topBackView;

  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // Uses the decor view as the search root, which covers the whole layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PayDetailActivity_ViewBinding(PayDetailActivity target, View source) {
    this.target = target;

    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    View view;
    // The description string is used only in the error message when the topBack view is not found.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener ignores repeated taps in quick succession, so finish is not
    // triggered several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topTip = Utils.findRequiredViewAsType(source, R.id.topTip, "field 'topTip'", TextView.class);
    target.chargeCount = Utils.findRequiredViewAsType(source, R.id.chargeCount, "field 'chargeCount'", TextView.class);
    target.titile1 = Utils.findRequiredViewAsType(source, R.id.titile1, "field 'titile1'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.titile2 = Utils.findRequiredViewAsType(source, R.id.titile2, "field 'titile2'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.titile3 = Utils.findRequiredViewAsType(source, R.id.titile3, "field 'titile3'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
    target.titile4 = Utils.findRequiredViewAsType(source, R.id.titile4, "field 'titile4'", TextView.class);
    target.payID = Utils.findRequiredViewAsType(source, R.id.payID, "field 'payID'", TextView.class);
    target.titile5 = Utils.findRequiredViewAsType(source, R.id.titile5, "field 'titile5'", TextView.class);
    target.payEndMoney = Utils.findRequiredViewAsType(source, R.id.payEndMoney, "field 'payEndMoney'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDetailActivity target = this.target;
    // Because target is cleared below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.topTip = null;
    target.chargeCount = null;
    target.titile1 = null;
    target.payMoney = null;
    target.titile2 = null;
    target.payType = null;
    target.titile3 = null;
    target.payTime = null;
    target.titile4 = null;
    target.payID = null;
    target.titile5 = null;
    target.payEndMoney = null;
    target.line1 = null;

    // The anonymous listener holds a reference to the activity, so clearing it lets the activity
    // be released even if the view still exists.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
