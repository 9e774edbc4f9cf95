/*
 * Binds the rank screen's views to fields of a RankActivity, wires its back, category and period
 * buttons, and undoes all of it on unbind. The constructor looks up every view by id under the
 * source view and fails fast if one is missing or has the wrong type. It stores each clickable
 * view in a private field so unbind can later detach its listener. Every click goes to the
 * activity's single onViewClicked handler, which receives the clicked view. unbind works once
 * after construction; because it clears the target field, a second call throws.
 */
package com.belmevex.mould.live.activity.home.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

/**
 * Implements ButterKnife's Unbinder, so the activity releases all of these view references through
 * one unbind call.
 */
public class RankActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind, so null here means the bindings
     * are already gone.
     */
    private RankActivity target;

    /**
     * These seven fields hold the clickable views in this order: back, wealth, charm, room, day,
     * week, all. They exist so unbind can remove each listener after the activity's own fields
     * have been nulled.
     */
    private View view7f090725;
    private View view7f0908c4;
    private View view7f09012b;
    private View view7f0905bc;
    private View view7f090199;
    private View view7f0908cd;
    private View view7f090079;

    /**
     * Binds an activity using its window's decor view as the search root, so the content view must
     * already be set or the required lookups fail.
     */
    @UiThread
    public RankActivity_ViewBinding(RankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Source is the root searched for every id; all lookups are required, so the layout must
     * contain each one.
     */
    @UiThread
    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast to the field's type, saved
        // for unbind, then given a listener.
        View view;
        // findRequiredView throws IllegalStateException quoting this description when the id is
        // absent, and castView throws when the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view7f090725 = view;
        // The listener is debounced, so a rapid repeat tap is dropped. It passes the clicked view
        // through so onViewClicked can tell the seven buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Wealth tab; its underline view is bound separately and gets no click listener.
        view = Utils.findRequiredView(source, R.id.wealthRank, "field 'wealthRank' and method 'onViewClicked'");
        target.wealthRank = Utils.castView(view, R.id.wealthRank, "field 'wealthRank'", TextView.class);
        view7f0908c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Underline views need no listener, so findRequiredViewAsType does the lookup and the cast
        // in one step and nothing is stored for unbind.
        target.wealthRankLine = Utils.findRequiredViewAsType(source, R.id.wealthRankLine, "field 'wealthRankLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.charmRank, "field 'charmRank' and method 'onViewClicked'");
        target.charmRank = Utils.castView(view, R.id.charmRank, "field 'charmRank'", TextView.class);
        view7f09012b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.charmRankLine = Utils.findRequiredViewAsType(source, R.id.charmRankLine, "field 'charmRankLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.roomRank, "field 'roomRank' and method 'onViewClicked'");
        target.roomRank = Utils.castView(view, R.id.roomRank, "field 'roomRank'", TextView.class);
        view7f0905bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.roomRankLine = Utils.findRequiredViewAsType(source, R.id.roomRankLine, "field 'roomRankLine'", TextView.class);
        // Day, week and all use the same handler as the category tabs, so onViewClicked must tell
        // a period choice from a category choice by view id alone.
        view = Utils.findRequiredView(source, R.id.dayRank, "field 'dayRank' and method 'onViewClicked'");
        target.dayRank = Utils.castView(view, R.id.dayRank, "field 'dayRank'", TextView.class);
        view7f090199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weekRank, "field 'weekRank' and method 'onViewClicked'");
        target.weekRank = Utils.castView(view, R.id.weekRank, "field 'weekRank'", TextView.class);
        view7f0908cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.allRank, "field 'allRank' and method 'onViewClicked'");
        target.allRank = Utils.castView(view, R.id.allRank, "field 'allRank'", TextView.class);
        view7f090079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are display-only and get no listener, so this class keeps no extra
        // reference to them.
        target.dayRankLl = Utils.findRequiredViewAsType(source, R.id.dayRank_ll, "field 'dayRankLl'", LinearLayout.class);
        // Bound as a plain View with no cast, so any widget type in the layout is accepted for
        // this id; viewCenter, viewLeft, viewRight and viewTopBg work the same way.
        target.viewRankBg = Utils.findRequiredView(source, R.id.view_rank_bg, "field 'viewRankBg'");
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        // The first, second and third podium groups follow one pattern: head image, online state,
        // name and value, plus a tip text in the second and third groups.
        target.firstHeadImg = Utils.findRequiredViewAsType(source, R.id.first_headImg, "field 'firstHeadImg'", ImageView.class);
        target.tvOnlineOneState = Utils.findRequiredViewAsType(source, R.id.tv_online_one_state, "field 'tvOnlineOneState'", TextView.class);
        target.rankFirstName = Utils.findRequiredViewAsType(source, R.id.rank_first_name, "field 'rankFirstName'", TextView.class);
        target.rankFirstValue = Utils.findRequiredViewAsType(source, R.id.rank_first_value, "field 'rankFirstValue'", TextView.class);
        target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
        target.secondHeadImg = Utils.findRequiredViewAsType(source, R.id.second_headImg, "field 'secondHeadImg'", ImageView.class);
        target.tvOnlineTwoState = Utils.findRequiredViewAsType(source, R.id.tv_online_two_state, "field 'tvOnlineTwoState'", TextView.class);
        target.rankSecondName = Utils.findRequiredViewAsType(source, R.id.rank_second_name, "field 'rankSecondName'", TextView.class);
        target.tvLeftTip = Utils.findRequiredViewAsType(source, R.id.tv_left_tip, "field 'tvLeftTip'", TextView.class);
        target.rankSecondValue = Utils.findRequiredViewAsType(source, R.id.rank_second_value, "field 'rankSecondValue'", TextView.class);
        target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
        target.threeHeadImg = Utils.findRequiredViewAsType(source, R.id.three_headImg, "field 'threeHeadImg'", ImageView.class);
        target.tvOnlineThreeState = Utils.findRequiredViewAsType(source, R.id.tv_online_three_state, "field 'tvOnlineThreeState'", TextView.class);
        target.rankThreeName = Utils.findRequiredViewAsType(source, R.id.rank_three_name, "field 'rankThreeName'", TextView.class);
        target.tvRightTip = Utils.findRequiredViewAsType(source, R.id.tv_right_tip, "field 'tvRightTip'", TextView.class);
        target.rankThreeValue = Utils.findRequiredViewAsType(source, R.id.rank_three_value, "field 'rankThreeValue'", TextView.class);
        // The list and its SmartRefreshLayout wrapper are bound like any other required view; the
        // binding sets no adapter or refresh listener on them.
        target.rankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'rankList'", RecyclerView.class);
        target.swipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeLy'", SmartRefreshLayout.class);
        target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
        target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
        target.rankLevelLayout = Utils.findRequiredViewAsType(source, R.id.rankLevel_layout, "field 'rankLevelLayout'", ConstraintLayout.class);
        target.bottomBg = Utils.findRequiredViewAsType(source, R.id.bottomBg, "field 'bottomBg'", TextView.class);
        target.userTv = Utils.findRequiredViewAsType(source, R.id.userTv, "field 'userTv'", TextView.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.userSex = Utils.findRequiredViewAsType(source, R.id.userSex, "field 'userSex'", ImageView.class);
        target.userLevel = Utils.findRequiredViewAsType(source, R.id.userLevel, "field 'userLevel'", TextView.class);
        target.userIdTv = Utils.findRequiredViewAsType(source, R.id.userIdTv, "field 'userIdTv'", TextView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
        target.myRank = Utils.findRequiredViewAsType(source, R.id.myRank, "field 'myRank'", TextView.class);
        target.clRankBottom = Utils.findRequiredViewAsType(source, R.id.rank_bottom, "field 'clRankBottom'", ConstraintLayout.class);
        // Guidelines are bound as fields as well, so the activity can read or move them at
        // runtime; unbind nulls them like any other view.
        target.guideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'guideline3'", Guideline.class);
        target.guideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guideline4'", Guideline.class);
        target.guideline5 = Utils.findRequiredViewAsType(source, R.id.guideline5, "field 'guideline5'", Guideline.class);
        target.randRootViewLayout = Utils.findRequiredViewAsType(source, R.id.randRootView_layout, "field 'randRootViewLayout'", ConstraintLayout.class);
        target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    }

    /**
     * Releases the activity: it clears every view field, then detaches each stored listener, so no
     * view keeps the anonymous listener that holds the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local first so this.target can be cleared before the fields are
        // nulled; a second call then sees null and throws.
        RankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added there must also be
        // added here, or the activity keeps holding that view.
        target.topBack = null;
        target.wealthRank = null;
        target.wealthRankLine = null;
        target.charmRank = null;
        target.charmRankLine = null;
        target.roomRank = null;
        target.roomRankLine = null;
        target.dayRank = null;
        target.weekRank = null;
        target.allRank = null;
        target.dayRankLl = null;
        target.viewRankBg = null;
        target.viewCenter = null;
        target.firstHeadImg = null;
        target.tvOnlineOneState = null;
        target.rankFirstName = null;
        target.rankFirstValue = null;
        target.viewLeft = null;
        target.secondHeadImg = null;
        target.tvOnlineTwoState = null;
        target.rankSecondName = null;
        target.tvLeftTip = null;
        target.rankSecondValue = null;
        target.viewRight = null;
        target.threeHeadImg = null;
        target.tvOnlineThreeState = null;
        target.rankThreeName = null;
        target.tvRightTip = null;
        target.rankThreeValue = null;
        target.rankList = null;
        target.swipeLy = null;
        target.noGiftImg = null;
        target.noGift = null;
        target.rankLevelLayout = null;
        target.bottomBg = null;
        target.userTv = null;
        target.userImg = null;
        target.userName = null;
        target.userSex = null;
        target.userLevel = null;
        target.userIdTv = null;
        target.userId = null;
        target.myRank = null;
        target.clRankBottom = null;
        target.guideline3 = null;
        target.guideline4 = null;
        target.guideline5 = null;
        target.randRootViewLayout = null;
        target.viewTopBg = null;

        // Each listener captures the target, so it is set to null before the stored view is
        // dropped. A repeated unbind never gets here because of the check above.
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
        view7f0908c4.setOnClickListener(null);
        view7f0908c4 = null;
        view7f09012b.setOnClickListener(null);
        view7f09012b = null;
        view7f0905bc.setOnClickListener(null);
        view7f0905bc = null;
        view7f090199.setOnClickListener(null);
        view7f090199 = null;
        view7f0908cd.setOnClickListener(null);
        view7f0908cd = null;
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
    }
}
