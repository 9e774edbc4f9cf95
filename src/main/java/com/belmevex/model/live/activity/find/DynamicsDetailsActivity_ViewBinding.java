/*
 * Assigns DynamicsDetailsActivity's annotated view fields from a view tree and routes the back
 * button's clicks to onViewClicked; unbind undoes both. Field assignment needs the fields to be
 * non-private, which is why the activity declares them package-visible.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class DynamicsDetailsActivity_ViewBinding implements Unbinder {
  private DynamicsDetailsActivity target;

  private View topBackView;

  public DynamicsDetailsActivity_ViewBinding(DynamicsDetailsActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicsDetailsActivity_ViewBinding(final DynamicsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout and the field types must match.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.inputCommentEt = Utils.findRequiredViewAsType(source, R.id.inputCommentEt, "field 'inputCommentEt'", EditText.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerViewComment'", RecyclerView.class);
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.userAvatarIv, "field 'userAvatarIv'", ImageView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackView = view;
    // The debounced listener drops rapid repeat taps before forwarding to onViewClicked, which
    // reacts only to R.id.topBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicsDetailsActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.inputCommentEt = null;
    target.recyclerViewComment = null;
    target.userAvatarIv = null;
    target.commentLayout = null;
    target.refreshLayout = null;

    // Removing the listener means the back view no longer holds a reference back to the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
