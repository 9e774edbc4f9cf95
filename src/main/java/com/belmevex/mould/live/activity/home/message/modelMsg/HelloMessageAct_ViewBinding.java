/*
 * Binds the views of a HelloMessageAct to its fields and sends clicks on the back image and the
 * read-all image to the activity's onViewClicked. The constructor looks up each view by id in the
 * source view and fails if one is missing or has the wrong type. It keeps the two clickable views
 * so that unbind can detach their listeners later. unbind clears the target's view fields and
 * those listeners, and a second call throws.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class HelloMessageAct_ViewBinding implements Unbinder {
  private HelloMessageAct target;

  private View view7f090333;

  private View view7f090335;

  @UiThread
  public HelloMessageAct_ViewBinding(HelloMessageAct target) {
    // This form uses the window's decor view as the source, so the activity must have set its
    // content view first or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelloMessageAct_ViewBinding(final HelloMessageAct target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // Finding and casting are split so one reference can fill the ivBack field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090333 = view;
    // The listener passes the clicked view straight on, and onViewClicked tells the two images
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReadAll, "field 'ivReadAll' and method 'onViewClicked'");
    target.ivReadAll = Utils.castView(view, R.id.ivReadAll, "field 'ivReadAll'", ImageView.class);
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloMessageAct target = this.target;
    // Because target is cleared on the next line, any later call reaches this check and throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivReadAll = null;
    target.tvTip = null;
    target.recyclerView = null;
    target.noGiftImg = null;
    target.noGift = null;

    // The target's fields are already null here, so these saved references are the only way left
    // to reach the views and remove their listeners.
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
  }
}
