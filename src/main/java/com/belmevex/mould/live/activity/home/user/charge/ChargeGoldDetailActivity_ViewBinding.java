/*
 * Binds ChargeGoldDetailActivity to its layout: it finds each annotated view in the root view,
 * casts it to the field's type and stores it in the activity. It also sends back-view clicks to
 * the no-argument onViewClicked. unbind() nulls every field, removes the listener and can run only
 * once.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ChargeGoldDetailActivity_ViewBinding implements Unbinder {
  private ChargeGoldDetailActivity target;

  /**
   * Kept so that unbind() can detach the back view's click listener.
   */
  private View view2131298085;

  public ChargeGoldDetailActivity_ViewBinding(ChargeGoldDetailActivity target) {
    // With no root given, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeGoldDetailActivity_ViewBinding(final ChargeGoldDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // The back view is looked up once and serves both as the topBack field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view2131298085 = view;
    // The debouncing listener drops repeated clicks that arrive close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is not passed on, because the target method takes no arguments.
        target.onViewClicked();
      }
    });
    // Each lookup throws, naming its field, if the id is missing from the layout or the view is
    // not the expected type, so the layout must keep all of these ids.
    target.chargeCount = Utils.findRequiredViewAsType(source, R.id.chargeCount, "field 'chargeCount'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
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
    ChargeGoldDetailActivity target = this.target;
    // Clearing target first turns a second unbind() into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbinding.
    target.topText = null;
    target.topBack = null;
    target.chargeCount = null;
    target.line = null;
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

    // Removing the listener drops its reference to the activity before the view field is cleared.
    view2131298085.setOnClickListener(null);
    view2131298085 = null;
  }
}
