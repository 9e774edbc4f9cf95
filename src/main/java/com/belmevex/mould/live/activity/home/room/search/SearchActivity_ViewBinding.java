/*
 * Connects SearchActivity's six annotated view fields to views under the given root and sends
 * clicks on the back, search and clear views to onViewClicked. The one-argument constructor uses
 * the activity window's decor view as that root. unbind() reverses all of it, nulling the fields
 * and click listeners, and may run only once per binding.
 */
package com.belmevex.mould.live.activity.home.room.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backFinishClickView;
  private View searchTvClickView;
  private View closeDataClickView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message, and castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.backFinish, "field 'backFinish' and method 'onViewClicked'");
    target.backFinish = Utils.castView(view, R.id.backFinish, "field 'backFinish'", ImageView.class);
    backFinishClickView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeat clicks
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.searchTv, "field 'searchTv'", TextView.class);
    searchTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", ListView.class);
    target.searchTip = Utils.findRequiredViewAsType(source, R.id.searchTip, "field 'searchTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeData, "field 'closeData' and method 'onViewClicked'");
    target.closeData = Utils.castView(view, R.id.closeData, "field 'closeData'", ImageView.class);
    closeDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A cleared target marks a finished unbind, so a second call throws instead of failing on the
    // nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFinish = null;
    target.editText = null;
    target.searchTv = null;
    target.searchList = null;
    target.searchTip = null;
    target.closeData = null;

    // Removing the click listeners drops their references to the activity, so the views no longer
    // keep it reachable.
    backFinishClickView.setOnClickListener(null);
    backFinishClickView = null;
    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
    closeDataClickView.setOnClickListener(null);
    closeDataClickView = null;
  }
}
