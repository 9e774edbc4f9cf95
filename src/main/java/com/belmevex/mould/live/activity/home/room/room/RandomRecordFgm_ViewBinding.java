/*
 * Connects RandomRecordFgm's two view fields to the inflated layout. The constructor finds the
 * list and refresh layout by id and assigns them to the fragment, and unbind nulls them again.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class RandomRecordFgm_ViewBinding implements Unbinder {
  private RandomRecordFgm target;

  public RandomRecordFgm_ViewBinding(RandomRecordFgm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type, so binding fails at once rather than leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RandomRecordFgm target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
