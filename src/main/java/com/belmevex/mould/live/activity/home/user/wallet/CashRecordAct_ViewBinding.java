/*
 * Connects CashRecordAct's annotated fields and click handler to its layout. The one-argument
 * constructor uses the window's decor view as the lookup root. The two-argument constructor fills
 * the five fields and sends taps on the back button and both tab headers to onViewClicked. unbind
 * nulls the fields and detaches the three listeners; the clicked views are kept only so it can do
 * that.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class CashRecordAct_ViewBinding implements Unbinder {
  private CashRecordAct target;

  /**
   * Held only so unbind can remove the listener; the same holds for rlOneView and rlTwoView.
   */
  private View ivBackView;

  private View rlOneView;

  private View rlTwoView;

  public CashRecordAct_ViewBinding(CashRecordAct act) {
    this(act, act.getWindow().getDecorView());
  }

  public CashRecordAct_ViewBinding(final CashRecordAct target, View source) {
    this.target = target;

    View view;
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_one, "method 'onViewClicked'");
    rlOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "method 'onViewClicked'");
    rlTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CashRecordAct target = this.target;
    // A second unbind throws here, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOne = null;
    target.viewOne = null;
    target.tvTwo = null;
    target.viewTwo = null;
    target.viewPager = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlOneView.setOnClickListener(null);
    rlOneView = null;
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
  }
}
