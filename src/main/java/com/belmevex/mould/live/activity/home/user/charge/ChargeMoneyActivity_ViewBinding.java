/*
 * Connects a ChargeMoneyActivity to the views in its layout and sends clicks on five of those
 * views to the activity's single onViewClicked(View) handler. The constructor looks up each view
 * under the given root and casts it to the type of its field. It keeps the five clickable views in
 * private fields so that unbind can detach their listeners later. unbind clears the activity's
 * view fields and those listeners, and it may run only once.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ChargeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. unbind also reads it to tell whether the
   * bindings were already cleared.
   */
  private ChargeMoneyActivity target;

  /**
   * Held only so that unbind can remove the click listener set on this view. The other four view
   * fields below follow the same pattern.
   */
  private View view7f090725;

  private View view7f090433;

  private View view7f090123;

  private View view7f090126;

  private View view7f090125;

  public ChargeMoneyActivity_ViewBinding(ChargeMoneyActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeMoneyActivity_ViewBinding(final ChargeMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // findRequiredView fails with an exception when the id is absent from the layout. The text
    // passed in names the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view7f090725 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap reaches
    // onViewClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so that the shared handler can branch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moneyImg, "field 'moneyImg' and method 'onViewClicked'");
    target.moneyImg = Utils.castView(view, R.id.moneyImg, "field 'moneyImg'", TextView.class);
    view7f090433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound without listeners, so they only fill fields on the activity.
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipayAccount, "field 'alipayAccount'", TextView.class);
    target.alipayName = Utils.findRequiredViewAsType(source, R.id.alipayName, "field 'alipayName'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
    target.myPoint = Utils.findRequiredViewAsType(source, R.id.myPoint, "field 'myPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chargeMoney, "field 'chargeMoney' and method 'onViewClicked'");
    target.chargeMoney = Utils.castView(view, R.id.chargeMoney, "field 'chargeMoney'", TextView.class);
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargeMoneyRule, "field 'chargeMoneyRule' and method 'onViewClicked'");
    target.chargeMoneyRule = Utils.castView(view, R.id.chargeMoneyRule, "field 'chargeMoneyRule'", TextView.class);
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.conss = Utils.findRequiredViewAsType(source, R.id.conss, "field 'conss'", ConstraintLayout.class);
    target.alipayImg = Utils.findRequiredViewAsType(source, R.id.alipayImg, "field 'alipayImg'", ImageView.class);
    target.chargeMoneyRv = Utils.findRequiredViewAsType(source, R.id.chargeMoneyRv, "field 'chargeMoneyRv'", RecyclerView.class);
    // chargeMoneyList has no field on the activity. It is looked up only to attach the click
    // listener, and it is kept in view7f090125 so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.chargeMoneyList, "method 'onViewClicked'");
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeMoneyActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects any repeated call.
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.moneyImg = null;
    target.alipayAccount = null;
    target.alipayName = null;
    target.rightImg = null;
    target.myPoint = null;
    target.chargeMoney = null;
    target.chargeMoneyRule = null;
    target.conss = null;
    target.alipayImg = null;
    target.chargeMoneyRv = null;

    // Removes each listener so that the views held here no longer reach the activity through the
    // anonymous listener classes.
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
    view7f090433.setOnClickListener(null);
    view7f090433 = null;
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
  }
}
