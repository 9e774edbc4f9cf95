/*
 * Binds HomeMessageFgm's title background, four tab titles, their underlines, the add-friend image
 * and the pager from a given view. It wires the four titles and the image to the fragment's
 * onViewClicked. Each lookup throws if the id is missing or the type is wrong, so the source must
 * contain all eleven views. The five click views are kept in fields so unbind can remove their
 * listeners; unbind clears all the target's fields and throws on any second call.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class HomeMessageFgm_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how it detects a repeat call.
   */
  private HomeMessageFgm target;

  /**
   * Holds the messages title only so that unbind can detach its listener, because the fragment's
   * tvMsg field is cleared before that step.
   */
  private View tvMsgClick;

  private View tvFriendClick;

  private View tvFocusClick;

  private View tvFollowClick;

  private View ivAddFriendClick;

  /**
   * The source is the inflated layout that the fragment passes to ButterKnife.bind in
   * onCreateView.
   */
  @UiThread
  public HomeMessageFgm_ViewBinding(final HomeMessageFgm target, View source) {
    this.target = target;

    // Found as a plain View with no cast, so any view type with this id passes; the underlines are
    // bound the same way.
    target.msgTitleBg = Utils.findRequiredView(source, R.id.msg_title_bg, "field 'msgTitleBg'");
    View view;
    // Finding and casting are split so the same reference can fill the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onViewClicked'");
    target.tvMsg = Utils.castView(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    tvMsgClick = view;
    // All five listeners call one handler, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMsg = Utils.findRequiredView(source, R.id.view_msg, "field 'viewMsg'");
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    tvFriendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFriend = Utils.findRequiredView(source, R.id.view_friend, "field 'viewFriend'");
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFocus = Utils.findRequiredView(source, R.id.view_focus, "field 'viewFocus'");
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFollow = Utils.findRequiredView(source, R.id.view_follow, "field 'viewFollow'");
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
    target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
    ivAddFriendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMessageFgm target = this.target;
    // Clearing target on the next line makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitleBg = null;
    target.tvMsg = null;
    target.viewMsg = null;
    target.tvFriend = null;
    target.viewFriend = null;
    target.tvFocus = null;
    target.viewFocus = null;
    target.tvFollow = null;
    target.viewFollow = null;
    target.ivAddFriend = null;
    target.viewPager = null;

    // The fragment's fields are already null, so these saved references are what still reach the
    // views to remove their listeners.
    tvMsgClick.setOnClickListener(null);
    tvMsgClick = null;
    tvFriendClick.setOnClickListener(null);
    tvFriendClick = null;
    tvFocusClick.setOnClickListener(null);
    tvFocusClick = null;
    tvFollowClick.setOnClickListener(null);
    tvFollowClick = null;
    ivAddFriendClick.setOnClickListener(null);
    ivAddFriendClick = null;
  }
}
