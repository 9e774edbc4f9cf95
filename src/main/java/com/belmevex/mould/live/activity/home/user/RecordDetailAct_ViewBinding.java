/*
 * Connects RecordDetailAct to its layout. It attaches a debouncing click listener to each of six
 * views, and every listener calls onViewClicked with the tapped view. RecordDetailAct has no bound
 * fields, so this class only keeps the views in order to detach their listeners later. unbind
 * removes all six listeners and can run only once.
 */
package com.belmevex.mould.live.activity.home.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class RecordDetailAct_ViewBinding implements Unbinder {
    private RecordDetailAct target;

    private View view2131297079;
    private View view2131298227;
    private View view2131298256;
    private View view2131298228;
    private View view2131298161;
    private View view2131298280;

    public RecordDetailAct_ViewBinding(RecordDetailAct target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RecordDetailAct_ViewBinding(final RecordDetailAct target, View source) {
        this.target = target;

        View view;
        // Each view is found by id and kept in its own field, so unbind can reach it again. The
        // order here differs from the annotation's id list, which does not affect dispatch.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131297079 = view;
        // All six listeners go to the same method, which tells the taps apart with view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receive_gift_record, "method 'onViewClicked'");
        view2131298227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_gift_record, "method 'onViewClicked'");
        view2131298256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge_record, "method 'onViewClicked'");
        view2131298228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exchange_reocrd, "method 'onViewClicked'");
        view2131298161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "method 'onViewClicked'");
        view2131298280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecordDetailAct target = this.target;
        // target is set to null just below, so a second unbind throws here instead of touching
        // listeners that were already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only listeners are cleared, since no view was stored on the activity.
        view2131297079.setOnClickListener(null);
        view2131297079 = null;
        view2131298227.setOnClickListener(null);
        view2131298227 = null;
        view2131298256.setOnClickListener(null);
        view2131298256 = null;
        view2131298228.setOnClickListener(null);
        view2131298228 = null;
        view2131298161.setOnClickListener(null);
        view2131298161 = null;
        view2131298280.setOnClickListener(null);
        view2131298280 = null;
    }
}
