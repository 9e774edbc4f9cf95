/*
 * Binds the views of an ExchangeRecordAct screen from its layout into the activity's fields. It
 * also routes clicks on the three tab rows and on the back view to the activity's single
 * onViewClicked handler. The one-argument constructor uses the window's decor view as the search
 * root, and the two-argument one does the lookups, each of which throws if its id is absent or has
 * the wrong type. The click views are kept here so unbind can detach their listeners after
 * clearing the activity's fields, and unbind may run only once.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ExchangeRecordAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private ExchangeRecordAct target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in
   * target.rlOne.
   */
  private View rlOneClickView;

  private View rlTwoClickView;

  private View rlThreeClickView;

  private View ivBackClickView;

  public ExchangeRecordAct_ViewBinding(ExchangeRecordAct target) {
    // The decor view is the window root, so lookups search the whole activity content; the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeRecordAct_ViewBinding(final ExchangeRecordAct target, View source) {
    this.target = target;

    View view;
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_oen, "field 'viewOne'");
    // This view serves as both the rlOne field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    rlOneClickView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click views forward to one handler, which must tell them apart by the view it
        // is passed, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onViewClicked'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    rlTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.viewThree = Utils.findRequiredView(source, R.id.view_three, "field 'viewThree'");
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onViewClicked'");
    target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    rlThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelecTitle = Utils.findRequiredViewAsType(source, R.id.tv_selec_title, "field 'tvSelecTitle'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back view is only hooked up for clicks and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeRecordAct target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOne = null;
    target.viewOne = null;
    target.rlOne = null;
    target.tvTwo = null;
    target.viewTwo = null;
    target.rlTwo = null;
    target.tvThree = null;
    target.viewThree = null;
    target.rlThree = null;
    target.tvSelecTitle = null;
    target.viewPager = null;

    // Listeners are removed so these views no longer call into the activity after it is released.
    rlOneClickView.setOnClickListener(null);
    rlOneClickView = null;
    rlTwoClickView.setOnClickListener(null);
    rlTwoClickView = null;
    rlThreeClickView.setOnClickListener(null);
    rlThreeClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
