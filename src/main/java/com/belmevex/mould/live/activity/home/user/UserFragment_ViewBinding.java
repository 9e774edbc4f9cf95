/*
 * Connects UserFragment to its layout in one pass. Each of the fragment's 23 view fields is filled
 * by a required lookup, and 26 views get a debounced click listener that passes the clicked view
 * to target.onViewClicked. Thirteen of the clicked views are also fragment fields, found once and
 * cast; the other thirteen are kept only in this class. The binding holds all 26 views so that
 * unbind can detach their listeners before it nulls the fragment's fields. unbind works once, and
 * a second call throws.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.belmevex.mould.live.R;

/**
 * Binds UserFragment's views into its fields and sends clicks on the ids of its @OnClick list to
 * onViewClicked; unbind undoes it.
 */
public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value is how unbind knows the
     * bindings are already gone.
     */
    private UserFragment target;

    /**
     * One per clicked id, held only so unbind can remove the listener. The fragment's fields are
     * cleared separately, and about half of these ids have no fragment field at all.
     */
    private View userImgView;
    private View userFocusNumTvView;
    private View userFocusTvView;
    private View userFansNumTvView;
    private View userFansTvView;
    private View userFriendNumTvView;
    private View userFriendTvView;
    private View userVisitorNumTvView;
    private View userCopyIdView;
    private View userRewardView;
    private View userVisitorTvView;
    private View userPayView;
    private View photoViewView;
    private View mineTopBgView;
    private View userShopTvView;
    private View userGradeTvView;
    private View authenticationTvView;
    private View youngModelTvView;
    private View myRoomIvView;
    private View setTvView;
    private View opinionsTvView;
    private View userIncomeView;
    private View collectionRoomIvView;
    private View userDynamicView;
    private View customerServiceTvView;
    private View imgUpdateView;

    /**
     * The fragment passes its inflated fragment_user root as source. All lookups are required and throw
     * if an id is missing from the layout or has another type.
     */
    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        // Stored before any lookup. If a lookup below throws, the fields bound up to that point
        // stay set on the fragment, and no binding object is returned that could unbind them.
        this.target = target;

        // Reused for every id that gets a listener: it holds the found view just long enough to
        // cast it, keep it in a field here and attach the listener.
        View view;
        // A field without a click handler is found and cast in one call; the quoted text only
        // names the binding in the exception thrown when the id is missing or the view has another
        // class.
        target.userTop = Utils.findRequiredViewAsType(source, R.id.userTop, "field 'userTop'", ConstraintLayout.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.mine_userId, "field 'userId'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.mine_userName, "field 'userName'", TextView.class);
        // An id with both a field and a handler is looked up once and then cast, so the same View
        // object ends up in the fragment field, in userImgView and under the listener.
        view = Utils.findRequiredView(source, R.id.userImg, "field 'userImg' and method 'onViewClicked'");
        target.userImg = Utils.castView(view, R.id.userImg, "field 'userImg'", ImageView.class);
        userImgView = view;
        // ButterKnife's debouncing listener drops a click that lands while an earlier click from
        // any such listener is still waiting for the main thread to re-enable clicks, so two quick
        // taps, on one view or on two, reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous class captures the constructor's target parameter, not
                // this.target, so clearing this.target in unbind does not stop it; only removing
                // the listener does. All 26 listeners call the same method, and the view passed in
                // is all onViewClicked gets to tell them apart.
                target.onViewClicked(p0);
            }
        });
        // genderIv, payNumTv and incomeNumTv are display-only: they are bound to fields with no
        // listener, and unbind only nulls them.
        target.genderIv = Utils.findRequiredViewAsType(source, R.id.genderIv, "field 'genderIv'", ImageView.class);
        target.payNumTv = Utils.findRequiredViewAsType(source, R.id.payNumTv, "field 'payNumTv'", TextView.class);
        target.incomeNumTv = Utils.findRequiredViewAsType(source, R.id.incomeNumTv, "field 'incomeNumTv'", TextView.class);
        // The NumTv and Tv views of userFocus, userFans and userFriend are separate ids with
        // separate listeners, so onViewClicked receives whichever of the pair was tapped.
        view = Utils.findRequiredView(source, R.id.userFocusNumTv, "field 'userFocusNumTv' and method 'onViewClicked'");
        target.userFocusNumTv = Utils.castView(view, R.id.userFocusNumTv, "field 'userFocusNumTv'", TextView.class);
        userFocusNumTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userFocusTv, "field 'userFocusTv' and method 'onViewClicked'");
        target.userFocusTv = Utils.castView(view, R.id.userFocusTv, "field 'userFocusTv'", TextView.class);
        userFocusTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as above: find once, cast to TextView, keep the view here, attach the
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.userFansNumTv, "field 'userFansNumTv' and method 'onViewClicked'");
        target.userFansNumTv = Utils.castView(view, R.id.userFansNumTv, "field 'userFansNumTv'", TextView.class);
        userFansNumTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userFansTv, "field 'userFansTv' and method 'onViewClicked'");
        target.userFansTv = Utils.castView(view, R.id.userFansTv, "field 'userFansTv'", TextView.class);
        userFansTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userFriendNumTv, "field 'userFriendNumTv' and method 'onViewClicked'");
        target.userFriendNumTv = Utils.castView(view, R.id.userFriendNumTv, "field 'userFriendNumTv'", TextView.class);
        userFriendNumTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userFriendTv, "field 'userFriendTv' and method 'onViewClicked'");
        target.userFriendTv = Utils.castView(view, R.id.userFriendTv, "field 'userFriendTv'", TextView.class);
        userFriendTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // userVisitorNumTv is bound here, while its userVisitorTv partner comes after userReward;
        // the order of lookups only decides which missing id fails first.
        view = Utils.findRequiredView(source, R.id.userVisitorNumTv, "field 'userVisitorNumTv' and method 'onViewClicked'");
        target.userVisitorNumTv = Utils.castView(view, R.id.userVisitorNumTv, "field 'userVisitorNumTv'", TextView.class);
        userVisitorNumTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // authenticationStateTv and youngModelStateTv are fields only; the tappable
        // authenticationTv and youngModelTv further down are different ids and are bound with no
        // field.
        target.authenticationStateTv = Utils.findRequiredViewAsType(source, R.id.authenticationStateTv, "field 'authenticationStateTv'", TextView.class);
        target.youngModelStateTv = Utils.findRequiredViewAsType(source, R.id.youngModelStateTv, "field 'youngModelStateTv'", TextView.class);
        // userCopyId is both a TextView field on the fragment and a click source, and its click
        // goes through the shared onViewClicked like every other.
        view = Utils.findRequiredView(source, R.id.userCopyId, "field 'userCopyId' and method 'onViewClicked'");
        target.userCopyId = Utils.castView(view, R.id.userCopyId, "field 'userCopyId'", TextView.class);
        userCopyIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // userReward and userPay are cast to TextView, so changing them in the layout to a widget
        // that does not extend TextView would make castView throw at bind time.
        view = Utils.findRequiredView(source, R.id.userReward, "field 'userReward' and method 'onViewClicked'");
        target.userReward = Utils.castView(view, R.id.userReward, "field 'userReward'", TextView.class);
        userRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // charmLevelTv and wealthLevelTv are display-only, so this class keeps no view for them
        // and unbind just nulls them on the fragment.
        target.charmLevelTv = Utils.findRequiredViewAsType(source, R.id.charmLevelTv, "field 'charmLevelTv'", TextView.class);
        target.wealthLevelTv = Utils.findRequiredViewAsType(source, R.id.wealthLevelTv, "field 'wealthLevelTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.userVisitorTv, "field 'userVisitorTv' and method 'onViewClicked'");
        target.userVisitorTv = Utils.castView(view, R.id.userVisitorTv, "field 'userVisitorTv'", TextView.class);
        userVisitorTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userPay, "field 'userPay' and method 'onViewClicked'");
        target.userPay = Utils.castView(view, R.id.userPay, "field 'userPay'", TextView.class);
        userPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photoView, "field 'photoView' and method 'onViewClicked'");
        // Cast to PhotoView from the chrisbanes photoview library; castView throws if the layout
        // declares a view of another class under this id.
        target.photoView = Utils.castView(view, R.id.photoView, "field 'photoView'", PhotoView.class);
        photoViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Ids with no field: only the listener is attached, and the view is kept for unbind. The last
        // two have no case in onViewClicked, so a click on them does nothing.
        view = Utils.findRequiredView(source, R.id.mineTop_bg, "method 'onViewClicked'");
        // From here on each id is found without a cast, since only the listener needs it; a
        // missing id still throws, and the message names method 'onViewClicked'.
        mineTopBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userShopTv, "method 'onViewClicked'");
        userShopTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userGradeTv, "method 'onViewClicked'");
        userGradeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id differs from authenticationStateTv above: the fragment holds the state view as a
        // field but sees this one only as the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.authenticationTv, "method 'onViewClicked'");
        authenticationTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.youngModelTv, "method 'onViewClicked'");
        youngModelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myRoomIv, "method 'onViewClicked'");
        myRoomIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setTv, "method 'onViewClicked'");
        setTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.opinionsTv, "method 'onViewClicked'");
        opinionsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userIncome, "method 'onViewClicked'");
        userIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collectionRoomIv, "method 'onViewClicked'");
        collectionRoomIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userDynamic, "method 'onViewClicked'");
        userDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customerServiceTv, "method 'onViewClicked'");
        customerServiceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last binding; if any earlier lookup threw, the listener of the failing id and of
        // every id after it were never attached.
        view = Utils.findRequiredView(source, R.id.imgUpdate, "method 'onViewClicked'");
        imgUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run only on a binding whose constructor finished, since it dereferences each of the 26
     * held views without a null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fragment can still be reached for the nulling below after
        // this.target is cleared.
        UserFragment target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing, so callers must
        // call it exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once cleared, this binding no longer refers to the fragment, and a repeat call fails at
        // the check above.
        this.target = null;

        // After these assignments, fragment code that reads any of the 23 view fields gets null,
        // so it must not touch them once the bindings are cleared.
        target.userTop = null;
        target.userId = null;
        target.userName = null;
        target.userImg = null;
        target.genderIv = null;
        target.payNumTv = null;
        target.incomeNumTv = null;
        target.userFocusNumTv = null;
        target.userFocusTv = null;
        target.userFansNumTv = null;
        target.userFansTv = null;
        target.userFriendNumTv = null;
        target.userFriendTv = null;
        target.userVisitorNumTv = null;
        target.authenticationStateTv = null;
        target.youngModelStateTv = null;
        target.userCopyId = null;
        target.userReward = null;
        target.charmLevelTv = null;
        target.wealthLevelTv = null;
        target.userVisitorTv = null;
        target.userPay = null;
        target.photoView = null;

        // Removing the listener matters because it holds the fragment through the captured
        // parameter; a view kept alive elsewhere could otherwise still call onViewClicked after
        // unbind.
        userImgView.setOnClickListener(null);
        userImgView = null;
        userFocusNumTvView.setOnClickListener(null);
        userFocusNumTvView = null;
        userFocusTvView.setOnClickListener(null);
        userFocusTvView = null;
        userFansNumTvView.setOnClickListener(null);
        userFansNumTvView = null;
        userFansTvView.setOnClickListener(null);
        userFansTvView = null;
        userFriendNumTvView.setOnClickListener(null);
        userFriendNumTvView = null;
        userFriendTvView.setOnClickListener(null);
        userFriendTvView = null;
        userVisitorNumTvView.setOnClickListener(null);
        userVisitorNumTvView = null;
        userCopyIdView.setOnClickListener(null);
        userCopyIdView = null;
        userRewardView.setOnClickListener(null);
        userRewardView = null;
        userVisitorTvView.setOnClickListener(null);
        userVisitorTvView = null;
        userPayView.setOnClickListener(null);
        userPayView = null;
        photoViewView.setOnClickListener(null);
        photoViewView = null;
        // The views bound without a field are released the same way; their listeners were the only
        // link this binding gave the fragment to them.
        mineTopBgView.setOnClickListener(null);
        mineTopBgView = null;
        userShopTvView.setOnClickListener(null);
        userShopTvView = null;
        userGradeTvView.setOnClickListener(null);
        userGradeTvView = null;
        authenticationTvView.setOnClickListener(null);
        authenticationTvView = null;
        youngModelTvView.setOnClickListener(null);
        youngModelTvView = null;
        myRoomIvView.setOnClickListener(null);
        myRoomIvView = null;
        setTvView.setOnClickListener(null);
        setTvView = null;
        opinionsTvView.setOnClickListener(null);
        opinionsTvView = null;
        userIncomeView.setOnClickListener(null);
        userIncomeView = null;
        collectionRoomIvView.setOnClickListener(null);
        collectionRoomIvView = null;
        userDynamicView.setOnClickListener(null);
        userDynamicView = null;
        customerServiceTvView.setOnClickListener(null);
        customerServiceTvView = null;
        // Last of the 26: after it the binding holds no view and no fragment, and any later call
        // to unbind throws.
        imgUpdateView.setOnClickListener(null);
        imgUpdateView = null;
    }
}
