/*
 * Binds FocusActivity's annotated view fields to views found by id under a root view, and routes
 * back-button clicks to onViewClicked; unbind undoes both. The one-argument constructor uses the
 * window's decor view as that root. Every lookup is required, so a missing id fails while binding.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View topBackView;

  public FocusActivity_ViewBinding(FocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap finishes the activity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topRight = Utils.findRequiredViewAsType(source, R.id.topRight, "field 'topRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noFansImg = Utils.findRequiredViewAsType(source, R.id.noFansImg, "field 'noFansImg'", ImageView.class);
    target.noFans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'noFans'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.topRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noFansImg = null;
    target.noFans = null;

    // Clears the listener, which captures target, so it no longer refers to the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
