/*
 * Connects RoomBlackListActivity's annotated fields and its back-arrow click to views found under
 * a root view, and undoes that on unbind. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set, as onCreate does before
 * ButterKnife.bind. Every lookup is required: a missing id or a wrong view type throws, with the
 * field name in the message.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class RoomBlackListActivity_ViewBinding implements Unbinder {
  private RoomBlackListActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to it.
   */
  private View topBackView;

  public RoomBlackListActivity_ViewBinding(RoomBlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomBlackListActivity_ViewBinding(final RoomBlackListActivity target, View source) {
    this.target = target;

    target.topAllBg = Utils.findRequiredViewAsType(source, R.id.topAll_bg, "field 'topAllBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.luckyRank = Utils.findRequiredViewAsType(source, R.id.luckyRank, "field 'luckyRank'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
    target.randRootViewLayout = Utils.findRequiredViewAsType(source, R.id.randRootView_layout, "field 'randRootViewLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RoomBlackListActivity target = this.target;
    // Because the first call clears target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topAllBg = null;
    target.topBack = null;
    target.luckyRank = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noGiftImg = null;
    target.noGift = null;
    target.randRootViewLayout = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
