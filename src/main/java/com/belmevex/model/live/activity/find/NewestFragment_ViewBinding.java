/*
 * Looks up NewestFragment's recycler view, refresh layout and root layout by ID in the inflated
 * view, using the quoted field names in the error when a view is missing or of the wrong type, and
 * sets them back to null on unbind.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewestFragment_ViewBinding implements Unbinder {
  private NewestFragment target;

  @UiThread
  public NewestFragment_ViewBinding(NewestFragment target, View source) {
    this.target = target;

    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'newsRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.belmevex.mould.live.R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llroot = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.ll_root, "field 'llroot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewestFragment target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRecyclerView = null;
    target.smartRefreshLayout = null;
    target.llroot = null;
  }
}
