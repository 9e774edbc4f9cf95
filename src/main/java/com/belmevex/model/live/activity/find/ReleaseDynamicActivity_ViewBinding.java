/*
 * Connects ReleaseDynamicActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view in the source view and stores it in the activity field, and it
 * routes clicks on both buttons to onViewClicked. unbind clears those fields and listeners and may
 * be called only once.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  private ReleaseDynamicActivity target;

  private View cancelTvView;

  private View releaseTvView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // DebouncingOnClickListener drops clicks that arrive too close after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseTv, "field 'releaseTv' and method 'onViewClicked'");
    target.releaseTv = Utils.castView(view, R.id.releaseTv, "field 'releaseTv'", TextView.class);
    releaseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputContentEt = Utils.findRequiredViewAsType(source, R.id.inputContentEt, "field 'inputContentEt'", EditText.class);
    target.addImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.addImageRecyclerView, "field 'addImageRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseDynamicActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.releaseTv = null;
    target.inputContentEt = null;
    target.addImageRecyclerView = null;

    // The listeners were set on these saved views, so they are removed here, which drops their
    // references to the activity.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    releaseTvView.setOnClickListener(null);
    releaseTvView = null;
  }
}
