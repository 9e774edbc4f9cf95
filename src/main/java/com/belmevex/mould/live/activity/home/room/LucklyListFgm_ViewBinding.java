/*
 * Binds the fragment's list, refresh layout and two empty-state views by id, and unbind sets them
 * back to null, which the fragment's null checks in showRank rely on. No click listeners are
 * attached, so unbinding only clears fields and blocks a second call.
 */
package com.belmevex.mould.live.activity.home.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class LucklyListFgm_ViewBinding implements Unbinder {
  private LucklyListFgm target;

  public LucklyListFgm_ViewBinding(LucklyListFgm target, View source) {
    this.target = target;

    target.rankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'rankList'", RecyclerView.class);
    target.swipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeLy'", SwipeRefreshLayout.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
  }

  @Override
  public void unbind() {
    LucklyListFgm target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankList = null;
    target.swipeLy = null;
    target.noGiftImg = null;
    target.noGift = null;
  }
}
