/*
 * Connects MyLevelActivity's view fields to views found under a root view and sends clicks on the
 * back arrow and the two tab titles to onViewClicked. unbind nulls those fields and removes the
 * listeners, and a second call throws.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class MyLevelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyLevelActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View topBackView;
  private View tvWealthView;
  private View tvCharmView;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  public MyLevelActivity_ViewBinding(MyLevelActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the field name in its message when the id is missing or
    // the view has the wrong type.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // Debounced, so a rapid second tap is ignored until the previous click's re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRight = Utils.findRequiredViewAsType(source, R.id.topRight, "field 'topRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wealth, "field 'tvWealth' and method 'onViewClicked'");
    target.tvWealth = Utils.castView(view, R.id.tv_wealth, "field 'tvWealth'", TextView.class);
    tvWealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Underline views are plain Views, so no cast check is needed.
    target.viewWealth = Utils.findRequiredView(source, R.id.view_wealth, "field 'viewWealth'");
    view = Utils.findRequiredView(source, R.id.tv_charm, "field 'tvCharm' and method 'onViewClicked'");
    target.tvCharm = Utils.castView(view, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    tvCharmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewCharm = Utils.findRequiredView(source, R.id.view_charm, "field 'viewCharm'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
  }

  /**
   * Clears the target before the fields, so an exception later in this method still leaves it
   * marked as unbound.
   */
  @Override
  public void unbind() {
    MyLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.topRight = null;
    target.tvWealth = null;
    target.viewWealth = null;
    target.tvCharm = null;
    target.viewCharm = null;
    target.viewPager = null;
    target.guideline = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    tvWealthView.setOnClickListener(null);
    tvWealthView = null;
    tvCharmView.setOnClickListener(null);
    tvCharmView = null;
  }
}
