/*
 * Binds the views of a GlobalGiftView from its inflated layout into the target's fields, and sends
 * clicks on five of them to the target's onViewClicked. The constructor looks up each id through
 * ButterKnife's Utils, which throws if a required view is missing or has the wrong type. The five
 * clickable views are also kept in this object's own fields so that unbind can remove their
 * listeners later. unbind nulls every bound field and works only once, because a second call finds
 * the target already cleared and throws.
 */
package com.belmevex.mould.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class GlobalGiftView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the flag that the bindings are already cleared.
   */
  private GlobalGiftView target;

  /**
   * This field and the four below are kept only so that unbind can detach the click listeners set
   * on those views.
   */
  private View boundUserImgView;

  private View boundFromNameView;

  private View boundUserLevelView;

  private View boundTvView;

  private View boundToUserNameView;

  public GlobalGiftView_ViewBinding(GlobalGiftView target) {
    // Uses the target itself as the root to search, so the target must already hold its inflated
    // layout when this runs.
    this(target, target);
  }

  public GlobalGiftView_ViewBinding(final GlobalGiftView target, View source) {
    this.target = target;

    View view;
    target.roomName = Utils.findRequiredViewAsType(source, R.id.roomName, "field 'roomName'", TextView.class);
    // The description string names both the field and the method, and it appears in the exception
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.userImg, "field 'userImg' and method 'onViewClicked'");
    target.userImg = Utils.castView(view, R.id.userImg, "field 'userImg'", ImageView.class);
    boundUserImgView = view;
    // The debouncing listener swallows rapid repeat clicks, so onViewClicked is not run twice for
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fromName, "field 'fromName' and method 'onViewClicked'");
    target.fromName = Utils.castView(view, R.id.fromName, "field 'fromName'", TextView.class);
    boundFromNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLevel, "field 'userLevel' and method 'onViewClicked'");
    target.userLevel = Utils.castView(view, R.id.userLevel, "field 'userLevel'", TextView.class);
    boundUserLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    boundTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toUserName, "field 'toUserName' and method 'onViewClicked'");
    target.toUserName = Utils.castView(view, R.id.toUserName, "field 'toUserName'", TextView.class);
    boundToUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no listener, so unbind only has to null these fields.
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.giftImg, "field 'giftImg'", ImageView.class);
    target.giftCount = Utils.findRequiredViewAsType(source, R.id.giftCount, "field 'giftCount'", TextView.class);
    target.conss = Utils.findRequiredViewAsType(source, R.id.conss, "field 'conss'", ConstraintLayout.class);
    target.giftRide = Utils.findRequiredViewAsType(source, R.id.giftRide, "field 'giftRide'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GlobalGiftView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later call fails on the null check instead of
    // unbinding twice.
    this.target = null;

    target.roomName = null;
    target.userImg = null;
    target.fromName = null;
    target.userLevel = null;
    target.tv = null;
    target.toUserName = null;
    target.giftImg = null;
    target.giftCount = null;
    target.conss = null;
    target.giftRide = null;
    target.constraintLayout = null;

    // Removing the listeners drops the anonymous classes that still reference the target.
    boundUserImgView.setOnClickListener(null);
    boundUserImgView = null;
    boundFromNameView.setOnClickListener(null);
    boundFromNameView = null;
    boundUserLevelView.setOnClickListener(null);
    boundUserLevelView = null;
    boundTvView.setOnClickListener(null);
    boundTvView = null;
    boundToUserNameView.setOnClickListener(null);
    boundToUserNameView = null;
  }
}
