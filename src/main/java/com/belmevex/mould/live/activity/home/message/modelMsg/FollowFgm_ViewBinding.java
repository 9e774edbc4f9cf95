/*
 * Fills FollowFgm's five bound view fields by looking up each id in the inflated root view, then
 * nulls them on unbind. The constructor runs when ButterKnife.bind is called in onCreateView, and
 * unbind runs from onDestroyView.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class FollowFgm_ViewBinding implements Unbinder {
  private FollowFgm target;

  @UiThread
  public FollowFgm_ViewBinding(FollowFgm target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
    target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFgm target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvAllCount = null;
    target.noFansImg = null;
    target.noFans = null;
  }
}
