/*
 * Connects LevelActivity's view fields to views found under a root view and sends clicks on the
 * back arrow and the two mode titles to onViewClicked. unbind reverses both steps and can be
 * called only once.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class LevelActivity_ViewBinding implements Unbinder {
  private LevelActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View topBackView;
  private View wealthTvView;
  private View charmTvView;

  /**
   * Uses the window's decor view as the root, so lookups search the activity's whole view tree.
   */
  public LevelActivity_ViewBinding(LevelActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public LevelActivity_ViewBinding(final LevelActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception whose message carries this description when the id is absent;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealthTv, "field 'wealthTv' and method 'onViewClicked'");
    target.wealthTv = Utils.castView(view, R.id.wealthTv, "field 'wealthTv'", TextView.class);
    wealthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charmTv, "field 'charmTv' and method 'onViewClicked'");
    target.charmTv = Utils.castView(view, R.id.charmTv, "field 'charmTv'", TextView.class);
    charmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views take no clicks, so each is found and type-checked in one call.
    target.levelUserImg = Utils.findRequiredViewAsType(source, R.id.levelUserImg, "field 'levelUserImg'", ImageView.class);
    target.levelTip = Utils.findRequiredViewAsType(source, R.id.levelTip, "field 'levelTip'", TextView.class);
    target.levelUpDetail = Utils.findRequiredViewAsType(source, R.id.levelUpDetail, "field 'levelUpDetail'", TextView.class);
    target.levelFront = Utils.findRequiredViewAsType(source, R.id.levelFront, "field 'levelFront'", ImageView.class);
    target.nowLevel = Utils.findRequiredViewAsType(source, R.id.now_level, "field 'nowLevel'", TextView.class);
    target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
    target.tipTips = Utils.findRequiredViewAsType(source, R.id.tipTips, "field 'tipTips'", TextView.class);
    target.tipDetails = Utils.findRequiredViewAsType(source, R.id.tipDetails, "field 'tipDetails'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.userLevel, "field 'userLevel'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'userNameTv'", TextView.class);
    target.levelListView = Utils.findRequiredViewAsType(source, R.id.level_listView, "field 'levelListView'", ListView.class);
    target.rankBg = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'rankBg'", ConstraintLayout.class);
    target.experienceTv = Utils.findRequiredViewAsType(source, R.id.experience_tv, "field 'experienceTv'", TextView.class);
  }

  /**
   * A second call throws instead of silently passing. Nulling the fields drops the activity's
   * references to the views, and clearing the listeners drops the views' references back to the
   * activity.
   */
  @Override
  public void unbind() {
    LevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBack = null;
    target.wealthTv = null;
    target.charmTv = null;
    target.levelUserImg = null;
    target.levelTip = null;
    target.levelUpDetail = null;
    target.levelFront = null;
    target.nowLevel = null;
    target.nextLevel = null;
    target.tipTips = null;
    target.tipDetails = null;
    target.userLevel = null;
    target.userNameTv = null;
    target.levelListView = null;
    target.rankBg = null;
    target.experienceTv = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    wealthTvView.setOnClickListener(null);
    wealthTvView = null;
    charmTvView.setOnClickListener(null);
    charmTvView = null;
  }
}
