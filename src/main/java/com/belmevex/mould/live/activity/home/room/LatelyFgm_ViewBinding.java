/*
 * Connects LatelyFgm's annotated fields to their views in an inflated layout and routes clicks on
 * tv_look_more to onViewClicked through a debouncing listener. Its constructor fills every field,
 * and unbind reverses that work: it nulls the fields and removes the click listener.
 */
package com.belmevex.mould.live.activity.home.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.NoScrollRecyclerView;

public class LatelyFgm_ViewBinding implements Unbinder {
  private LatelyFgm target;

  private View tvLookMoreView;

  @UiThread
  public LatelyFgm_ViewBinding(final LatelyFgm target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist with the given view type. The quoted text names the
    // field or method in the error that is raised when it does not.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivSelectMe = Utils.findRequiredViewAsType(source, R.id.iv_select_me, "field 'ivSelectMe'", ImageView.class);
    target.tvSelecMe = Utils.findRequiredViewAsType(source, R.id.tv_selec_me, "field 'tvSelecMe'", TextView.class);
    target.followRecyclerView = Utils.findRequiredViewAsType(source, R.id.followRecyclerView, "field 'followRecyclerView'", NoScrollRecyclerView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.traceRecyclerView = Utils.findRequiredViewAsType(source, R.id.traceRecyclerView, "field 'traceRecyclerView'", NoScrollRecyclerView.class);
    target.clFollowHead = Utils.findRequiredViewAsType(source, R.id.cl_follow_head, "field 'clFollowHead'", ConstraintLayout.class);
    // The look-more view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_look_more, "method 'onViewClicked'");
    tvLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LatelyFgm target = this.target;
    // The target is cleared first, so a second unbind call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivSelectMe = null;
    target.tvSelecMe = null;
    target.followRecyclerView = null;
    target.ivHistory = null;
    target.tvHistory = null;
    target.traceRecyclerView = null;
    target.clFollowHead = null;

    // Removing the listener releases the anonymous listener, which holds a reference to the target
    // fragment.
    tvLookMoreView.setOnClickListener(null);
    tvLookMoreView = null;
  }
}
