/*
 * Binds CommentFgm's four view fields from the inflated fragment layout and nulls them again in
 * unbind; CommentFgm keeps this object as its unbinder.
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

public class CommentFgm_ViewBinding implements Unbinder {
  private CommentFgm target;

  /**
   * Takes the fragment's own inflated view as the source, and each of the four views is looked up
   * inside it.
   */
  public CommentFgm_ViewBinding(CommentFgm target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
    target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentFgm target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so callbacks using them must be cancelled
    // first, as onDestroyView does by clearing its disposables.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noFansImg = null;
    target.noFans = null;
  }
}
