/*
 * Binds the fragment's list, its empty-state image and its empty-state text from the inflated view
 * into its fields, and sets them back to null on unbind.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belmevex.mould.live.R;

public class ExchangeRecordListFgm_ViewBinding implements Unbinder {
  private ExchangeRecordListFgm target;

  public ExchangeRecordListFgm_ViewBinding(ExchangeRecordListFgm target, View source) {
    this.target = target;

    target.payList = Utils.findRequiredViewAsType(source, R.id.payList, "field 'payList'", IRecyclerView.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeRecordListFgm target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payList = null;
    target.noGiftImg = null;
    target.noGift = null;
  }
}
