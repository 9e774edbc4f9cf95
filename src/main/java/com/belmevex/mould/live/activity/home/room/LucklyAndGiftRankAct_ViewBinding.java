/*
 * Binds the views of the LucklyAndGiftRankAct layout to the activity's fields and sends clicks on
 * the back icon and the two tab containers to its onViewClicked method. The constructor does all
 * lookups at once, and Utils fails if a required id is missing or has the wrong type. unbind
 * reverses this: it clears the fields, detaches the three listeners and leaves the binding
 * unusable.
 */
package com.belmevex.mould.live.activity.home.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class LucklyAndGiftRankAct_ViewBinding implements Unbinder {
  private LucklyAndGiftRankAct target;

  /**
   * Each click view is kept only so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View ivBackClickView;

  private View rlOneClickView;

  private View rlTwoClickView;

  /**
   * An activity binds against its window's decor view, so every id is searched for across the
   * whole window.
   */
  public LucklyAndGiftRankAct_ViewBinding(LucklyAndGiftRankAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public LucklyAndGiftRankAct_ViewBinding(final LucklyAndGiftRankAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once;
    // the view passed in lets the activity tell which of the three views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    rlOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.tvSelecTitle = Utils.findRequiredViewAsType(source, R.id.tv_selec_title, "field 'tvSelecTitle'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LucklyAndGiftRankAct target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvOne = null;
    target.viewOne = null;
    target.rlOne = null;
    target.tvTwo = null;
    target.viewTwo = null;
    target.rlTwo = null;
    target.tvSelecTitle = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes that captured the activity, so these
    // views stop referencing it.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rlOneClickView.setOnClickListener(null);
    rlOneClickView = null;
    rlTwoClickView.setOnClickListener(null);
    rlTwoClickView = null;
  }
}
