/*
 * Wires a ProfitActivity's widgets to its fields, routes clicks on three of them to its
 * onViewClicked method, and undoes both in unbind. The constructor looks up each view by id under
 * the given root, casts it to the field's type and stores it on the activity. The three clickable
 * views are also kept here, so unbind can detach their listeners after it has cleared the
 * activity's fields. unbind may run only once per instance.
 */
package com.belmevex.mould.live.activity.home.user.profit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ProfitActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View topBackView;

  private View chargeGoldView;

  private View chargeMoneyView;

  public ProfitActivity_ViewBinding(ProfitActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole layout
    // can be found; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitActivity_ViewBinding(final ProfitActivity target, View source) {
    this.target = target;

    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // One lookup serves both the field and the click handler, so the id must resolve to a view
    // that is also an ImageView, or the cast fails.
    View view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // Each click passes the tapped view through, so onViewClicked tells the three buttons apart by
    // id. The debouncing listener ignores further clicks until a task it posts to the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.profitCount = Utils.findRequiredViewAsType(source, R.id.profitCount, "field 'profitCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chargeGold, "field 'chargeGold' and method 'onViewClicked'");
    target.chargeGold = Utils.castView(view, R.id.chargeGold, "field 'chargeGold'", TextView.class);
    chargeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargeMoney, "field 'chargeMoney' and method 'onViewClicked'");
    target.chargeMoney = Utils.castView(view, R.id.chargeMoney, "field 'chargeMoney'", TextView.class);
    chargeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadIng = Utils.findRequiredViewAsType(source, R.id.loadIng, "field 'loadIng'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProfitActivity target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.profitCount = null;
    target.chargeGold = null;
    target.chargeMoney = null;
    target.loadIng = null;

    // The anonymous handlers capture the activity, so removing them stops these views from holding
    // references back to it.
    topBackView.setOnClickListener(null);
    topBackView = null;
    chargeGoldView.setOnClickListener(null);
    chargeGoldView = null;
    chargeMoneyView.setOnClickListener(null);
    chargeMoneyView = null;
  }
}
