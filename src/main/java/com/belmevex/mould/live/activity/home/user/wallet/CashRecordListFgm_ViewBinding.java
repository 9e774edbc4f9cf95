/*
 * Binds the fragment's list and empty-state views from the inflated layout and sets them back to
 * null when unbound.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belmevex.mould.live.R;

public class CashRecordListFgm_ViewBinding implements Unbinder {
  private CashRecordListFgm target;

  @UiThread
  public CashRecordListFgm_ViewBinding(CashRecordListFgm target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type; the quoted field name is
    // used in that error message.
    target.payList = Utils.findRequiredViewAsType(source, R.id.payList, "field 'payList'", IRecyclerView.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashRecordListFgm target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payList = null;
    target.noGiftImg = null;
    target.noGift = null;
  }
}
