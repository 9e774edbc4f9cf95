/*
 * Wires MainActivity's view fields to views in its layout and sends clicks from five views to
 * onViewClicked, then undoes this in unbind. The constructor looks up each id under source; the
 * library lookup throws if a required view is missing or has the wrong type. Each clickable view
 * is also kept in a field so unbind can remove its listener. unbind may run only once, and it
 * clears both the activity's fields and those listeners.
 */
package com.belmevex.mould.live.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.belmevex.mould.live.BottomNav.BottomNavigationBar;
import com.belmevex.mould.live.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Holds the ll_one view so its click listener can be removed in unbind.
   */
  private View view7f0903b3;

  /**
   * Holds the ll_two view, for the same reason.
   */
  private View view7f0903b8;

  /**
   * Holds the ll_three view, for the same reason.
   */
  private View view7f0903b7;

  /**
   * Holds the ll_four view, for the same reason.
   */
  private View view7f0903af;

  /**
   * Holds the homeMyHouse view, which gets a click listener but has no field on target.
   */
  private View view7f0902c2;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", ConstraintLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottomNavigationBar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    target.conss = Utils.findRequiredViewAsType(source, R.id.conss, "field 'conss'", ConstraintLayout.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", SVGAImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    // ll_one is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    view7f0903b3 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same method, so onViewClicked has to tell sources apart by
        // clickedView.
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnreadNumOne = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_one, "field 'tvUnreadNumOne'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", SVGAImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onViewClicked'");
    target.llTwo = Utils.castView(view, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    view7f0903b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", SVGAImageView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'llThree' and method 'onViewClicked'");
    target.llThree = Utils.castView(view, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnreadNumThree = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_three, "field 'tvUnreadNumThree'", TextView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", SVGAImageView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'llFour' and method 'onViewClicked'");
    target.llFour = Utils.castView(view, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    view7f0903af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnreadNumFour = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_four, "field 'tvUnreadNumFour'", TextView.class);
    target.flNavigation = Utils.findRequiredViewAsType(source, R.id.fl_navigation, "field 'flNavigation'", FrameLayout.class);
    // viewNavigation is bound as a plain View, with no cast.
    target.viewNavigation = Utils.findRequiredView(source, R.id.view_navigation, "field 'viewNavigation'");
    // homeMyHouse is looked up only to attach a click listener.
    view = Utils.findRequiredView(source, R.id.homeMyHouse, "method 'onViewClicked'");
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, these activity fields read as null, so code that runs later must not use them.
    target.tb = null;
    target.bottomNavigationBar = null;
    target.conss = null;
    target.ivOne = null;
    target.tvOne = null;
    target.llOne = null;
    target.tvUnreadNumOne = null;
    target.ivTwo = null;
    target.tvTwo = null;
    target.llTwo = null;
    target.ivThree = null;
    target.tvThree = null;
    target.llThree = null;
    target.tvUnreadNumThree = null;
    target.ivFour = null;
    target.tvFour = null;
    target.llFour = null;
    target.tvUnreadNumFour = null;
    target.flNavigation = null;
    target.viewNavigation = null;

    // Removing each listener drops the anonymous listener's reference to target, then the stored
    // view is released.
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f0903b8.setOnClickListener(null);
    view7f0903b8 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903af.setOnClickListener(null);
    view7f0903af = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
  }
}
