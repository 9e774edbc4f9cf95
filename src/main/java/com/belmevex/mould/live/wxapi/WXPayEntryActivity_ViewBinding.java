/*
 * Connects the ButterKnife-annotated fields of WXPayEntryActivity to views found under a source
 * view, and routes clicks on close and topBack to onViewClicked. unbind reverses this: it nulls
 * the fields, detaches both listeners and clears target, so it can run only once.
 */
package com.belmevex.mould.live.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View closeClickView;
  private View topBackClickView;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the activity window's decor view as the lookup root, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or of the wrong type,
    // rather than leaving the field null.
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.payStatus, "field 'payStatus'", ImageView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.payStatusTv, "field 'payStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    // The raw view is kept so unbind can remove its click listener later.
    closeClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payStatus = null;
    target.payStatusTv = null;
    target.close = null;
    target.topText = null;
    target.topBack = null;

    // The listeners are removed as well as the fields, so the click views stop referencing the old
    // activity through the anonymous listeners.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    topBackClickView.setOnClickListener(null);
    topBackClickView = null;
  }
}
