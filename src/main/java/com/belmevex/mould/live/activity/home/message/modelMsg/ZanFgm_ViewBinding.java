/*
 * Connects ZanFgm's four view fields to the views with matching ids in its inflated layout, and
 * sets them back to null on unbind. ZanFgm keeps this binding as the Unbinder returned by
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class ZanFgm_ViewBinding implements Unbinder {
  private ZanFgm target;

  /**
   * Each lookup fails with an exception if the id is absent from source or the view has a
   * different type.
   */
  @UiThread
  public ZanFgm_ViewBinding(ZanFgm target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
    target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
  }

  @Override
  public void unbind() {
    ZanFgm target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noFansImg = null;
    target.noFans = null;
  }
}
