/*
 * Wires RoomNewFragment's layout into its fields when constructed and undoes the wiring in unbind.
 * The constructor makes one pass over the layout: display views are only found and cast, while
 * each clickable id is found once, cast into its field if it has one, kept in its own view field
 * and given a listener that forwards to target.onViewClicked. unbind is valid exactly once after
 * construction; it nulls the target's fields and then strips the listeners through the kept views.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.NewMessageView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.vip.VipEnterView;

/**
 * Binds RoomNewFragment's views into its fields and sends clicks on the 32 ids of its @OnClick list to
 * onViewClicked; unbind undoes it. Each clickable view is kept in a field so unbind can detach its
 * listener.
 */
public class RoomNewFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null here is what makes a second
     * unbind throw.
     */
    private RoomNewFragment target;

    /**
     * Read only in unbind. Each is assigned once in the constructor, in the same order in which
     * they are declared here and cleared in unbind.
     */
    private View view7f0905d5;
    private View view7f090369;
    private View view7f0905b7;
    private View view7f09012d;
    private View view7f090746;
    private View view7f0905c3;
    private View view7f0905aa;
    private View view7f09059c;
    private View view7f09059b;
    private View view7f09059a;
    private View view7f0905ac;
    private View view7f0905d3;
    private View view7f0905ab;
    private View view7f090599;
    private View view7f0902a9;
    private View view7f090514;
    private View view7f09059d;
    private View view7f090467;
    private View view7f090666;
    private View view7f0901df;
    private View view7f0905b2;
    private View view7f0905b3;
    private View view7f090362;
    private View view7f090499;
    private View view7f0905c6;
    private View view7f0905d9;
    private View view7f0905d4;
    private View view7f0905be;
    private View view7f0907c7;
    private View view7f09011a;
    private View view7f0906bc;
    private View view7f0905c2;

    /**
     * The fragment passes its own inflated root (activity_room_new) as source. All lookups are required
     * and throw if an id is missing from the layout or has another type.
     */
    @UiThread
    public RoomNewFragment_ViewBinding(final RoomNewFragment target, View source) {
        this.target = target;

        // Reused for every clickable lookup; each listener forwards the view it is called with, so
        // the reuse does not mix up which view was tapped.
        View view;
        // Display-only views use findRequiredViewAsType, which finds and casts in one call and
        // sets no listener.
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
        // Clickable views take two steps: findRequiredView, whose description names both the field
        // and the method for the error text, and then castView to the field's type.
        view = Utils.findRequiredView(source, R.id.room_name, "field 'roomName' and method 'onViewClicked'");
        target.roomName = Utils.castView(view, R.id.room_name, "field 'roomName'", TextView.class);
        view7f0905d5 = view;
        // Every listed view goes to the one onViewClicked, which hides the bottom panel first and then
        // switches on the view id; debouncing lets one of several quick taps through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_room_foucs, "field 'ivRoomFoucs' and method 'onViewClicked'");
        target.ivRoomFoucs = Utils.castView(view, R.id.iv_room_foucs, "field 'ivRoomFoucs'", TextView.class);
        view7f090369 = view;
        // Each clickable view gets its own listener object, and every one of them does the same
        // forwarding; the pattern repeats for every clickable id below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomOnlineNum, "field 'roomOnlineNum' and method 'onViewClicked'");
        // The clickable views do not all share one type: this one and several others are
        // TextViews, others are ImageViews or custom views.
        target.roomOnlineNum = Utils.castView(view, R.id.roomOnlineNum, "field 'roomOnlineNum'", TextView.class);
        view7f0905b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // roomRankOneHead and roomRankOne3 get fields but no listener, while roomRankOne2 further
        // down gets a listener but no field.
        target.roomRankOneHead = Utils.findRequiredViewAsType(source, R.id.roomRankOneHead, "field 'roomRankOneHead'", ImageView.class);
        target.roomRankOne3 = Utils.findRequiredViewAsType(source, R.id.roomRankOne3, "field 'roomRankOne3'", TextView.class);
        // Like every required lookup, a missing id or a wrong type throws IllegalStateException
        // here, during construction.
        target.roomSeatRecycleView = Utils.findRequiredViewAsType(source, R.id.roomSeatRecycleView, "field 'roomSeatRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.charmSet_tv, "field 'charmSetTv' and method 'onViewClicked'");
        target.charmSetTv = Utils.castView(view, R.id.charmSet_tv, "field 'charmSetTv'", TextView.class);
        view7f09012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.transparentBg, "field 'transparentBg' and method 'onViewClicked'");
        // Declared as an ImageView, yet it gets a listener like the buttons.
        target.transparentBg = Utils.castView(view, R.id.transparentBg, "field 'transparentBg'", ImageView.class);
        view7f090746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomSeat, "field 'roomSeat' and method 'onViewClicked'");
        // Cast to the custom RoomOwnerSeatView; a view of another class under this id would fail
        // the cast.
        target.roomSeat = Utils.castView(view, R.id.roomSeat, "field 'roomSeat'", RoomOwnerSeatView.class);
        view7f0905c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The owner name and the two lists are display-only and have no kept view field.
        target.seatOwnerName = Utils.findRequiredViewAsType(source, R.id.seatOwner_name, "field 'seatOwnerName'", TextView.class);
        target.roomComentList = Utils.findRequiredViewAsType(source, R.id.roomComentList, "field 'roomComentList'", RecyclerView.class);
        target.promptList = Utils.findRequiredViewAsType(source, R.id.promptList, "field 'promptList'", RecyclerView.class);
        // roomMic through roomMore follow the same pattern: each gets a field, a kept view and a
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.roomMic, "field 'roomMic' and method 'onViewClicked'");
        target.roomMic = Utils.castView(view, R.id.roomMic, "field 'roomMic'", ImageView.class);
        view7f0905aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomExercise, "field 'roomExercise' and method 'onViewClicked'");
        target.roomExercise = Utils.castView(view, R.id.roomExercise, "field 'roomExercise'", ImageView.class);
        view7f09059c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomEmoji, "field 'roomEmoji' and method 'onViewClicked'");
        target.roomEmoji = Utils.castView(view, R.id.roomEmoji, "field 'roomEmoji'", ImageView.class);
        view7f09059b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // roomLock gets a field but no listener, so this binding sends none of its taps to
        // onViewClicked.
        target.roomLock = Utils.findRequiredViewAsType(source, R.id.roomLock, "field 'roomLock'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.roomDownMic, "field 'roomDownMic' and method 'onViewClicked'");
        target.roomDownMic = Utils.castView(view, R.id.roomDownMic, "field 'roomDownMic'", ImageView.class);
        view7f09059a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomMuSicIv, "field 'roomMuSicIv' and method 'onViewClicked'");
        target.roomMuSicIv = Utils.castView(view, R.id.roomMuSicIv, "field 'roomMuSicIv'", ImageView.class);
        view7f0905ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each kept view field is written before its listener is set, in the same statement order
        // for every clickable id.
        view = Utils.findRequiredView(source, R.id.roomVideo, "field 'roomVideo' and method 'onViewClicked'");
        target.roomVideo = Utils.castView(view, R.id.roomVideo, "field 'roomVideo'", ImageView.class);
        view7f0905d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomMore, "field 'roomMore' and method 'onViewClicked'");
        target.roomMore = Utils.castView(view, R.id.roomMore, "field 'roomMore'", ImageView.class);
        view7f0905ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // roomComment is a TextView, and its taps go through onViewClicked like those of the
        // buttons.
        view = Utils.findRequiredView(source, R.id.roomComment, "field 'roomComment' and method 'onViewClicked'");
        target.roomComment = Utils.castView(view, R.id.roomComment, "field 'roomComment'", TextView.class);
        view7f090599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // haveNewMsgTv is clickable and has a field, so unbind clears both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.haveNewMsg_tv, "field 'haveNewMsgTv' and method 'onViewClicked'");
        target.haveNewMsgTv = Utils.castView(view, R.id.haveNewMsg_tv, "field 'haveNewMsgTv'", TextView.class);
        view7f0902a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.promptIv, "field 'promptIv' and method 'onViewClicked'");
        target.promptIv = Utils.castView(view, R.id.promptIv, "field 'promptIv'", ImageView.class);
        view7f090514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomGift, "field 'roomGift' and method 'onViewClicked'");
        target.roomGift = Utils.castView(view, R.id.roomGift, "field 'roomGift'", ImageView.class);
        view7f09059d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.newMessage, "field 'newMessage' and method 'onViewClicked'");
        // Cast to the custom NewMessageView; its taps are still forwarded through the generic
        // listener.
        target.newMessage = Utils.castView(view, R.id.newMessage, "field 'newMessage'", NewMessageView.class);
        view7f090467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gift group and ivRandomGift are display-only, while smashGoldEgg and eggSvg below
        // are SVGAImageView instances that also take clicks.
        target.ll_gift_group = Utils.findRequiredViewAsType(source, R.id.ll_gift_group, "field 'll_gift_group'", LinearLayout.class);
        target.ivRandomGift = Utils.findRequiredViewAsType(source, R.id.ivRandomGift, "field 'ivRandomGift'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.smashGoldEgg, "field 'smashGoldEgg' and method 'onViewClicked'");
        target.smashGoldEgg = Utils.castView(view, R.id.smashGoldEgg, "field 'smashGoldEgg'", SVGAImageView.class);
        view7f090666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.eggSvg, "field 'eggSvg' and method 'onViewClicked'");
        target.eggSvg = Utils.castView(view, R.id.eggSvg, "field 'eggSvg'", SVGAImageView.class);
        view7f0901df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three line and background views are found as plain View, with no cast.
        target.vipView = Utils.findRequiredViewAsType(source, R.id.vipView, "field 'vipView'", VipEnterView.class);
        target.viewManagerLine = Utils.findRequiredView(source, R.id.view_manage_line, "field 'viewManagerLine'");
        target.viewTitleBg = Utils.findRequiredView(source, R.id.view_title_bg, "field 'viewTitleBg'");
        target.viewGeneralLine = Utils.findRequiredView(source, R.id.view_general_line, "field 'viewGeneralLine'");
        // roomBg is found as a ConstraintLayout; another layout class under this id would fail the
        // cast.
        target.roomBg = Utils.findRequiredViewAsType(source, R.id.roomBg, "field 'roomBg'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.roomNoticeBg, "field 'roomNoticeBg' and method 'onViewClicked'");
        // The two notice views close the group of clickable views that have fields; 22 such views
        // are bound up to this point.
        target.roomNoticeBg = Utils.castView(view, R.id.roomNoticeBg, "field 'roomNoticeBg'", TextView.class);
        view7f0905b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomNoticeEdit, "field 'roomNoticeEdit' and method 'onViewClicked'");
        target.roomNoticeEdit = Utils.castView(view, R.id.roomNoticeEdit, "field 'roomNoticeEdit'", TextView.class);
        view7f0905b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Ids with no field: only the listener is attached, and the view is kept for unbind. The ids
        // that no case of the switch names only hide the bottom panel.
        view = Utils.findRequiredView(source, R.id.iv_online_people, "method 'onViewClicked'");
        // Kept only for unbind, because no fragment field holds this view.
        view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ownerSeatLayout has its own listener, separate from the one on roomSeat above.
        view = Utils.findRequiredView(source, R.id.ownerSeatLayout, "method 'onViewClicked'");
        view7f090499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomShare, "method 'onViewClicked'");
        view7f0905c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // room_setting, room_back and the views after them have neither a field nor any use here
        // other than forwarding taps.
        view = Utils.findRequiredView(source, R.id.room_setting, "method 'onViewClicked'");
        view7f0905d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_back, "method 'onViewClicked'");
        view7f0905d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roomRankOne2, "method 'onViewClicked'");
        view7f0905be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Kept in its field before the listener is attached, exactly like the views with fragment
        // fields.
        view = Utils.findRequiredView(source, R.id.tv_room_rank, "method 'onViewClicked'");
        view7f0907c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.changeRoomTv, "method 'onViewClicked'");
        view7f09011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tarotGameTv, "method 'onViewClicked'");
        view7f0906bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last of the ten views without a field; all 32 listeners are in place once the
        // constructor returns.
        view = Utils.findRequiredView(source, R.id.roomReturn, "method 'onViewClicked'");
        view7f0905c2 = view;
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
        RoomNewFragment target = this.target;
        // unbind is valid only once per binding; a repeated call throws instead of touching the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so a call that throws partway through still counts as
        // unbound.
        this.target = null;

        // All 37 fields are cleared, including the 15 display-only views that never had a
        // listener.
        target.tvRoomId = null;
        target.roomName = null;
        target.ivRoomFoucs = null;
        target.roomOnlineNum = null;
        target.roomRankOneHead = null;
        target.roomRankOne3 = null;
        target.roomSeatRecycleView = null;
        target.charmSetTv = null;
        target.transparentBg = null;
        target.roomSeat = null;
        target.seatOwnerName = null;
        target.roomComentList = null;
        target.promptList = null;
        target.roomMic = null;
        target.roomExercise = null;
        target.roomEmoji = null;
        target.roomLock = null;
        target.roomDownMic = null;
        target.roomMuSicIv = null;
        target.roomVideo = null;
        target.roomMore = null;
        target.roomComment = null;
        target.haveNewMsgTv = null;
        target.promptIv = null;
        target.roomGift = null;
        target.newMessage = null;
        target.ll_gift_group = null;
        target.ivRandomGift = null;
        target.smashGoldEgg = null;
        target.eggSvg = null;
        target.vipView = null;
        target.viewManagerLine = null;
        target.viewTitleBg = null;
        target.viewGeneralLine = null;
        target.roomBg = null;
        target.roomNoticeBg = null;
        target.roomNoticeEdit = null;

        // Listeners are removed through the kept references, because the target fields are already null.
        view7f0905d5.setOnClickListener(null);
        // Each kept view is nulled right after its listener is removed, so the binding holds no
        // view once unbind returns.
        view7f0905d5 = null;
        view7f090369.setOnClickListener(null);
        view7f090369 = null;
        view7f0905b7.setOnClickListener(null);
        view7f0905b7 = null;
        view7f09012d.setOnClickListener(null);
        view7f09012d = null;
        view7f090746.setOnClickListener(null);
        view7f090746 = null;
        view7f0905c3.setOnClickListener(null);
        view7f0905c3 = null;
        view7f0905aa.setOnClickListener(null);
        view7f0905aa = null;
        view7f09059c.setOnClickListener(null);
        view7f09059c = null;
        view7f09059b.setOnClickListener(null);
        view7f09059b = null;
        view7f09059a.setOnClickListener(null);
        view7f09059a = null;
        view7f0905ac.setOnClickListener(null);
        view7f0905ac = null;
        view7f0905d3.setOnClickListener(null);
        view7f0905d3 = null;
        view7f0905ab.setOnClickListener(null);
        view7f0905ab = null;
        view7f090599.setOnClickListener(null);
        view7f090599 = null;
        view7f0902a9.setOnClickListener(null);
        view7f0902a9 = null;
        view7f090514.setOnClickListener(null);
        view7f090514 = null;
        view7f09059d.setOnClickListener(null);
        view7f09059d = null;
        view7f090467.setOnClickListener(null);
        view7f090467 = null;
        view7f090666.setOnClickListener(null);
        view7f090666 = null;
        view7f0901df.setOnClickListener(null);
        view7f0901df = null;
        view7f0905b2.setOnClickListener(null);
        view7f0905b2 = null;
        view7f0905b3.setOnClickListener(null);
        view7f0905b3 = null;
        // The ten views without fields are released in the same way; unbind is the only place they
        // are reached.
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
        view7f090499.setOnClickListener(null);
        view7f090499 = null;
        view7f0905c6.setOnClickListener(null);
        view7f0905c6 = null;
        view7f0905d9.setOnClickListener(null);
        view7f0905d9 = null;
        view7f0905d4.setOnClickListener(null);
        view7f0905d4 = null;
        view7f0905be.setOnClickListener(null);
        view7f0905be = null;
        view7f0907c7.setOnClickListener(null);
        view7f0907c7 = null;
        view7f09011a.setOnClickListener(null);
        view7f09011a = null;
        view7f0906bc.setOnClickListener(null);
        view7f0906bc = null;
        // Last of the 32; after this the binding keeps no reference to the fragment or its views.
        view7f0905c2.setOnClickListener(null);
        view7f0905c2 = null;
    }
}
