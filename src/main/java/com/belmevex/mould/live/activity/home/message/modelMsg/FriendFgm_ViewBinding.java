/*
 * Fills the five view fields of a FriendFgm by id from its inflated root view and sets them back
 * to null on unbind. ButterKnife's findRequiredViewAsType throws if a required view is missing or
 * has the wrong type. The description string passed to it is used in that error message.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class FriendFgm_ViewBinding implements Unbinder {
  private FriendFgm target;

  public FriendFgm_ViewBinding(FriendFgm target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
    target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendFgm target = this.target;
    // The target is cleared on the first call, so unbinding twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvAllCount = null;
    target.noFansImg = null;
    target.noFans = null;
  }
}
