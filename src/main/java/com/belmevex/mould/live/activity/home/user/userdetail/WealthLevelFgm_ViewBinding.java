/*
 * Binds the views of a wealth-level screen to the fields of a WealthLevelFgm and clears them
 * again. The constructor looks up each view by id under the given root and stores it on the
 * target. unbind later nulls the same fields so the fragment stops holding its view tree, and it
 * works once per binding.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.NoScrollRecyclerView;

public class WealthLevelFgm_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private WealthLevelFgm target;

  /**
   * Every lookup is required: ButterKnife's Utils throws an IllegalStateException naming the
   * quoted field when an id is absent from source, and the AsType variants also fail when the view
   * is not of the expected class. A layout change that drops or retypes one of these ids therefore
   * fails at bind time instead of leaving a null field.
   */
  public WealthLevelFgm_ViewBinding(WealthLevelFgm target, View source) {
    this.target = target;

    // viewHeadBg and viewTitle are taken as plain View, so any widget type with that id satisfies
    // them.
    target.viewHeadBg = Utils.findRequiredView(source, R.id.view_head_bg, "field 'viewHeadBg'");
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.nowLevel = Utils.findRequiredViewAsType(source, R.id.now_level, "field 'nowLevel'", TextView.class);
    target.levelBg = Utils.findRequiredViewAsType(source, R.id.levelBg, "field 'levelBg'", ImageView.class);
    target.levelFront = Utils.findRequiredViewAsType(source, R.id.levelFront, "field 'levelFront'", ImageView.class);
    target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progressLl'", LinearLayout.class);
    target.tvWealthLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_wealth_level_tip, "field 'tvWealthLevelTip'", TextView.class);
    target.tvNextValue = Utils.findRequiredViewAsType(source, R.id.tv_next_value, "field 'tvNextValue'", TextView.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
    target.wealthLayout = Utils.findRequiredViewAsType(source, R.id.wealth_layout, "field 'wealthLayout'", ConstraintLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    WealthLevelFgm target = this.target;
    // A second unbind reaches this check because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners were attached by this binding, so releasing the view fields is all unbind
    // has to do.
    target.viewHeadBg = null;
    target.ivHeadImg = null;
    target.nowLevel = null;
    target.levelBg = null;
    target.levelFront = null;
    target.nextLevel = null;
    target.progressLl = null;
    target.tvWealthLevelTip = null;
    target.tvNextValue = null;
    target.tvCurrentLevel = null;
    target.wealthLayout = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.viewTitle = null;
    target.recyclerView = null;
  }
}
