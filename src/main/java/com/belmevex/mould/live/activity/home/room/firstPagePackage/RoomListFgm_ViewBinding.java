/*
 * Sets RoomListFgm's recyclerView from the inflated root and nulls it again on unbind, which works
 * only once.
 */
package com.belmevex.mould.live.activity.home.room.firstPagePackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

/**
 * Binds RoomListFgm's room list; the header views are inflated and found by the fragment itself.
 */
public class RoomListFgm_ViewBinding implements Unbinder {
  private RoomListFgm target;

  @UiThread
  public RoomListFgm_ViewBinding(RoomListFgm target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.recyclerView or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomListFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so any later unbind call fails with the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
