/*
 * Connects FansActivity's annotated fields to views in a root view and routes topBack clicks to
 * onViewClicked. unbind nulls those fields and removes the listener.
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

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  private View view7f090725;

  public FansActivity_ViewBinding(FansActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // Throws if topBack is absent. The message names both the field and the click method it
    // serves.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    // Kept so that unbind can detach the listener.
    view7f090725 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so finish runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    FansActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.topRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noFansImg = null;
    target.noFans = null;

    view7f090725.setOnClickListener(null);
    view7f090725 = null;
  }
}
