/*
 * Finds the three views FollowFragment declares with @BindView, stores them in its fields and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has the
 * wrong type. unbind works once and throws IllegalStateException if it is called again.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // R here is the imported picture-library R, the same one the fragment's @BindView uses for
    // this id.
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'newsRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.belmevex.mould.live.R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llroot = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.ll_root, "field 'llroot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.newsRecyclerView = null;
    target.smartRefreshLayout = null;
    target.llroot = null;
  }
}
