/*
 * Assigns the two views GiveLikeListActivity binds and sends clicks on topBack to its
 * onViewClicked. unbind undoes both and throws IllegalStateException if called a second time. The
 * one-argument constructor searches from the window's decor view, the root of an activity's views.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class GiveLikeListActivity_ViewBinding implements Unbinder {
  private GiveLikeListActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View viewTopBack;

  @UiThread
  public GiveLikeListActivity_ViewBinding(GiveLikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveLikeListActivity_ViewBinding(final GiveLikeListActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.giveLikeRecyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    viewTopBack = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession before
    // it calls doClick.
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
    GiveLikeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.recyclerView = null;

    // The listener is removed so the view no longer calls back into the released activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
