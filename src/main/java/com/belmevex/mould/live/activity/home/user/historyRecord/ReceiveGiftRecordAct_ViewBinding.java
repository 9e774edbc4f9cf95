/*
 * Connects a ReceiveGiftRecordAct to its header, list, refresh and empty-state views. Clicks on
 * the back and top-right views go to the activity's onViewClicked(View). Those two views are kept
 * in private fields so that unbind can detach their listeners after clearing every bound field.
 * unbind may run only once.
 */
package com.belmevex.mould.live.activity.home.user.historyRecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class ReceiveGiftRecordAct_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, and its null value is what rejects a repeated unbind.
   */
  private ReceiveGiftRecordAct target;

  /**
   * Held only so that unbind can remove this view's click listener. view7f09072e plays the same
   * role for the top-right view.
   */
  private View view7f090725;

  private View view7f09072e;

  public ReceiveGiftRecordAct_ViewBinding(ReceiveGiftRecordAct target) {
    // The decor view is the search root, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveGiftRecordAct_ViewBinding(final ReceiveGiftRecordAct target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // The view fills the activity's field and also gets the listener, and a missing id fails with
    // this message.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view7f090725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view lets onViewClicked pick finish or the date dialog by its id.
        target.onViewClicked(v);
      }
    });
    // The top-right view is bound as a TextView and serves as the date-picker trigger.
    view = Utils.findRequiredView(source, R.id.topRight, "field 'topRight' and method 'onViewClicked'");
    target.topRight = Utils.castView(view, R.id.topRight, "field 'topRight'", TextView.class);
    view7f09072e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups only fill fields. None of them gets a listener, so unbind only nulls
    // them.
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvGiftValue = Utils.findRequiredViewAsType(source, R.id.tv_gift_value, "field 'tvGiftValue'", TextView.class);
    target.tvValueTip = Utils.findRequiredViewAsType(source, R.id.tv_value_tip, "field 'tvValueTip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveGiftRecordAct target = this.target;
    // A second call finds target null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.topRight = null;
    target.tvDateTime = null;
    target.tvGiftValue = null;
    target.tvValueTip = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noGiftImg = null;
    target.noGift = null;

    // Removing both listeners drops their references to the activity held through the anonymous
    // classes.
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
    view7f09072e.setOnClickListener(null);
    view7f09072e = null;
  }
}
