/*
 * Connects HomeRoomFgm to its inflated layout. The constructor looks up each bound view by id,
 * checks its type and stores it in the fragment's field, and it gives seven views a click listener
 * that forwards to onViewClicked. The clickable views are also kept here so unbind can remove
 * their listeners. unbind clears the fragment fields and these listeners and may run only once; a
 * second call throws.
 */
package com.belmevex.mould.live.activity.home.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.firstPagePackage.MyRefreshLayout;
import com.belmevex.mould.live.utils.refreshUtils.MRefreshHeader;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

public class HomeRoomFgm_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated call is
   * detected.
   */
  private HomeRoomFgm target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View tvRecommendView;
  private View tvGirlFriendView;
  private View tvBoyFriendView;
  private View tvMusicView;
  private View ivHomeGiftView;
  private View ivHomeRankView;
  private View ivConnectionView;

  @UiThread
  public HomeRoomFgm_ViewBinding(HomeRoomFgm target, View source) {
    this.target = target;

    View view;
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", MRefreshHeader.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.clInner = Utils.findRequiredViewAsType(source, R.id.cl_inner, "field 'clInner'", ConstraintLayout.class);
    target.ctlLayout = Utils.findRequiredViewAsType(source, R.id.ctl_layout, "field 'ctlLayout'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    // The debouncing listener ignores a click that comes too soon after another, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl_friend, "field 'tvGirlFriend' and method 'onViewClicked'");
    target.tvGirlFriend = Utils.castView(view, R.id.tv_girl_friend, "field 'tvGirlFriend'", TextView.class);
    tvGirlFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_friend, "field 'tvBoyFriend' and method 'onViewClicked'");
    target.tvBoyFriend = Utils.castView(view, R.id.tv_boy_friend, "field 'tvBoyFriend'", TextView.class);
    tvBoyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'onViewClicked'");
    target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView.class);
    tvMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelecTitle = Utils.findRequiredViewAsType(source, R.id.tv_selec_title, "field 'tvSelecTitle'", LinearLayout.class);
    target.ablLayout = Utils.findRequiredViewAsType(source, R.id.abl_layout, "field 'ablLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
    // The gift, rank and connection views have no field on the fragment; they are looked up only
    // to route their clicks.
    view = Utils.findRequiredView(source, R.id.iv_home_gift, "method 'onViewClicked'");
    ivHomeGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_rank, "method 'onViewClicked'");
    ivHomeRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_connection, "method 'onViewClicked'");
    ivConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it first makes a second call fail fast.
    HomeRoomFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's null check on mBanner see that the view is
    // gone.
    target.classicsHeader = null;
    target.mBanner = null;
    target.clInner = null;
    target.ctlLayout = null;
    target.tabLayout = null;
    target.tvRecommend = null;
    target.tvGirlFriend = null;
    target.tvBoyFriend = null;
    target.tvMusic = null;
    target.tvSelecTitle = null;
    target.ablLayout = null;
    target.viewPager = null;
    target.clHead = null;
    target.refreshLayout = null;

    // Removing the listeners stops late clicks from reaching the fragment after its fields are
    // cleared.
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvGirlFriendView.setOnClickListener(null);
    tvGirlFriendView = null;
    tvBoyFriendView.setOnClickListener(null);
    tvBoyFriendView = null;
    tvMusicView.setOnClickListener(null);
    tvMusicView = null;
    ivHomeGiftView.setOnClickListener(null);
    ivHomeGiftView = null;
    ivHomeRankView.setOnClickListener(null);
    ivHomeRankView = null;
    ivConnectionView.setOnClickListener(null);
    ivConnectionView = null;
  }
}
