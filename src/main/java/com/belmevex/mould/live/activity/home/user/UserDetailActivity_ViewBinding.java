/*
 * Binds the views of a user detail screen to fields of a UserDetailActivity and routes taps on
 * twelve of them to that activity's single onViewClicked method. The constructor looks up each id
 * under a root view, checks the view's type and writes it into the activity's field. For clickable
 * views it also installs a listener that forwards the tapped view. Twenty-six fields are filled:
 * nine clickable views are both stored and listened to, and three more are only listened to.
 * unbind reverses all of this exactly once, clearing the activity's fields and detaching every
 * listener.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private UserDetailActivity target;

  /**
   * Each of these Click fields keeps a view that received a click listener, so unbind can remove
   * that listener even for views the activity has no field for.
   */
  private View userDetailFansClick;

  private View giftTvClick;

  private View userFocusClick;

  private View userDetailEditClick;

  private View userMoreClick;

  private View showRoomInfoClick;

  private View giftLineTvClick;

  private View dynamicTvClick;

  private View dynamicLineTvClick;

  private View userDetailFansTvClick;

  private View userDetailChatClick;

  private View userDetailBackClick;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content. The layout therefore has to be set before this runs, otherwise the first
   * lookup throws.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view is not an ImageView. A layout missing any bound id therefore fails here
    // rather than later with a null field.
    target.userDetaImg = Utils.findRequiredViewAsType(source, R.id.userDetaImg, "field 'userDetaImg'", ImageView.class);
    // For a view that is both a field and a click target, the raw view is fetched once, then cast
    // for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.userDetailFans, "field 'userDetailFans' and method 'onViewClicked'");
    target.userDetailFans = Utils.castView(view, R.id.userDetailFans, "field 'userDetailFans'", TextView.class);
    userDetailFansClick = view;
    // The debouncing listener drops a tap that arrives while another debounced click is still
    // pending, so a quick double tap does not run onViewClicked twice. The activity tells the
    // views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailName = Utils.findRequiredViewAsType(source, R.id.userDetailName, "field 'userDetailName'", TextView.class);
    target.userDetailSign = Utils.findRequiredViewAsType(source, R.id.userDetailSign, "field 'userDetailSign'", TextView.class);
    target.roomUserImg = Utils.findRequiredViewAsType(source, R.id.roomUserImg, "field 'roomUserImg'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.roomName, "field 'roomName'", TextView.class);
    target.roomId = Utils.findRequiredViewAsType(source, R.id.roomId, "field 'roomId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.giftTv, "field 'giftTv' and method 'onViewClicked'");
    target.giftTv = Utils.castView(view, R.id.giftTv, "field 'giftTv'", TextView.class);
    giftTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAcountId = Utils.findRequiredViewAsType(source, R.id.userAcountId, "field 'userAcountId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userFocus, "field 'userFocus' and method 'onViewClicked'");
    target.userFocus = Utils.castView(view, R.id.userFocus, "field 'userFocus'", TextView.class);
    userFocusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id userdetail_bottom differs from the field name userdetailBottom, and gender_iv
    // likewise feeds genderIv below. Ids and fields are paired explicitly here, not matched by
    // name, so renaming either side means changing this line.
    target.userdetailBottom = Utils.findRequiredViewAsType(source, R.id.userdetail_bottom, "field 'userdetailBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.userDetailEdit, "field 'userDetailEdit' and method 'onViewClicked'");
    target.userDetailEdit = Utils.castView(view, R.id.userDetailEdit, "field 'userDetailEdit'", TextView.class);
    userDetailEditClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMore, "field 'userMore' and method 'onViewClicked'");
    target.userMore = Utils.castView(view, R.id.userMore, "field 'userMore'", ImageView.class);
    userMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.conss = Utils.findRequiredViewAsType(source, R.id.conss, "field 'conss'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.showRoomInfo, "field 'showRoomInfo' and method 'onViewClicked'");
    // showRoomInfo is cast to ConstraintLayout, so the whole container is the click target rather
    // than a single TextView.
    target.showRoomInfo = Utils.castView(view, R.id.showRoomInfo, "field 'showRoomInfo'", ConstraintLayout.class);
    showRoomInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveState = Utils.findRequiredViewAsType(source, R.id.liveState, "field 'liveState'", TextView.class);
    target.gender_tv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'gender_tv'", TextView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.userDetailAttention = Utils.findRequiredViewAsType(source, R.id.userDetailAttention, "field 'userDetailAttention'", TextView.class);
    target.wealthLevelTv = Utils.findRequiredViewAsType(source, R.id.wealthLevelTv, "field 'wealthLevelTv'", TextView.class);
    target.charmLevelTv = Utils.findRequiredViewAsType(source, R.id.charmLevelTv, "field 'charmLevelTv'", TextView.class);
    target.roomType = Utils.findRequiredViewAsType(source, R.id.roomType, "field 'roomType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.giftLineTv, "field 'giftLineTv' and method 'onViewClicked'");
    target.giftLineTv = Utils.castView(view, R.id.giftLineTv, "field 'giftLineTv'", TextView.class);
    giftLineTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamicTv, "field 'dynamicTv' and method 'onViewClicked'");
    target.dynamicTv = Utils.castView(view, R.id.dynamicTv, "field 'dynamicTv'", TextView.class);
    dynamicTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamicLineTv, "field 'dynamicLineTv' and method 'onViewClicked'");
    target.dynamicLineTv = Utils.castView(view, R.id.dynamicLineTv, "field 'dynamicLineTv'", TextView.class);
    dynamicLineTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    // This view and the next two carry only a listener; the activity keeps no field for them. The
    // Click field is the only reference held and the only way unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.userDetailFansTv, "method 'onViewClicked'");
    userDetailFansTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userDetailChat, "method 'onViewClicked'");
    userDetailChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userDetailBack, "method 'onViewClicked'");
    userDetailBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; from this point on, any further unbind call fails the null check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Any activity code that
    // touches these fields after unbind sees null.
    target.userDetaImg = null;
    target.userDetailFans = null;
    target.userDetailName = null;
    target.userDetailSign = null;
    target.roomUserImg = null;
    target.roomName = null;
    target.roomId = null;
    target.giftTv = null;
    target.userAcountId = null;
    target.userFocus = null;
    target.userdetailBottom = null;
    target.userDetailEdit = null;
    target.userMore = null;
    target.conss = null;
    target.showRoomInfo = null;
    target.liveState = null;
    target.gender_tv = null;
    target.genderIv = null;
    target.userDetailAttention = null;
    target.wealthLevelTv = null;
    target.charmLevelTv = null;
    target.roomType = null;
    target.giftLineTv = null;
    target.dynamicTv = null;
    target.dynamicLineTv = null;
    target.fragmentLayout = null;

    // Each anonymous listener holds the activity through target, so it is removed from its view.
    // The field is then set to null to drop this binding's own reference to the view.
    userDetailFansClick.setOnClickListener(null);
    userDetailFansClick = null;
    giftTvClick.setOnClickListener(null);
    giftTvClick = null;
    userFocusClick.setOnClickListener(null);
    userFocusClick = null;
    userDetailEditClick.setOnClickListener(null);
    userDetailEditClick = null;
    userMoreClick.setOnClickListener(null);
    userMoreClick = null;
    showRoomInfoClick.setOnClickListener(null);
    showRoomInfoClick = null;
    giftLineTvClick.setOnClickListener(null);
    giftLineTvClick = null;
    dynamicTvClick.setOnClickListener(null);
    dynamicTvClick = null;
    dynamicLineTvClick.setOnClickListener(null);
    dynamicLineTvClick = null;
    userDetailFansTvClick.setOnClickListener(null);
    userDetailFansTvClick = null;
    userDetailChatClick.setOnClickListener(null);
    userDetailChatClick = null;
    userDetailBackClick.setOnClickListener(null);
    userDetailBackClick = null;
  }
}
