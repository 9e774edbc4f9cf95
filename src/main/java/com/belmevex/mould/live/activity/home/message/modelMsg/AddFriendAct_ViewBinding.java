/*
 * Binds AddFriendAct's view fields and routes clicks on closeData and ivBack to its onViewClicked,
 * then undoes all of it in unbind. The two clicked views are kept in fields so unbind can remove
 * their listeners.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class AddFriendAct_ViewBinding implements Unbinder {
  private AddFriendAct target;

  private View closeDataClickView;
  private View ivBackClickView;

  public AddFriendAct_ViewBinding(AddFriendAct target) {
    // With no source view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendAct_ViewBinding(final AddFriendAct target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // closeData is both a field and a click target, so it is found as a plain View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.closeData, "field 'closeData' and method 'onViewClicked'");
    target.closeData = Utils.castView(view, R.id.closeData, "field 'closeData'", ImageView.class);
    closeDataClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so rapid taps
    // don't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", ListView.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
    // ivBack has no field in the activity; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendAct target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.closeData = null;
    target.searchList = null;
    target.noGiftImg = null;
    target.noGift = null;

    // Removing the listeners stops these views from calling into the released activity.
    closeDataClickView.setOnClickListener(null);
    closeDataClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
