/*
 * Wires FindFragment's ButterKnife fields to views in the inflated layout and routes their clicks
 * back to the fragment. The constructor looks up each required view by id and casts it to the
 * field's type. For each clickable view it attaches a debouncing listener that forwards to
 * onViewClicked, and it keeps a reference to that view. unbind reverses this only once: it nulls
 * the fragment's fields, detaches each listener and drops its own references.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class FindFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FindFragment target;

    /**
     * These references exist only so unbind can remove the click listeners, independently of the
     * fragment's own fields.
     */
    private View attentionTvView;
    private View newestTvView;
    private View selGenderTvView;
    private View selGenderIvView;
    private View editBtnView;

    public FindFragment_ViewBinding(final FindFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.dynamicTv = Utils.findRequiredViewAsType(source, R.id.dynamicTv, "field 'dynamicTv'", TextView.class);
        // A missing or wrongly typed view fails right away, and the quoted description names the
        // field and method in the error.
        view = Utils.findRequiredView(source, R.id.attentionTv, "field 'attentionTv' and method 'onViewClicked'");
        target.attentionTv = Utils.castView(view, R.id.attentionTv, "field 'attentionTv'", TextView.class);
        attentionTvView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs
        // onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.newestTv, "field 'newestTv' and method 'onViewClicked'");
        target.newestTv = Utils.castView(view, R.id.newestTv, "field 'newestTv'", TextView.class);
        newestTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.selGenderTv, "field 'selGenderTv' and method 'onViewClicked'");
        target.selGenderTv = Utils.castView(view, R.id.selGenderTv, "field 'selGenderTv'", TextView.class);
        selGenderTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.selGenderIv, "field 'selGenderIv' and method 'onViewClicked'");
        target.selGenderIv = Utils.castView(view, R.id.selGenderIv, "field 'selGenderIv'", ImageView.class);
        selGenderIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.downTv = Utils.findRequiredViewAsType(source, R.id.downTv, "field 'downTv'", TextView.class);
        // editBtn has no field in the fragment, so only its view reference and listener are kept.
        view = Utils.findRequiredView(source, R.id.editBtn, "method 'onViewClicked'");
        editBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FindFragment target = this.target;
        // Guard against a second unbind, which would otherwise work on already-cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.dynamicTv = null;
        target.attentionTv = null;
        target.newestTv = null;
        target.selGenderTv = null;
        target.selGenderIv = null;
        target.downTv = null;

        // Detaching the listeners removes the views' path back to the fragment through the
        // forwarding callbacks.
        attentionTvView.setOnClickListener(null);
        attentionTvView = null;
        newestTvView.setOnClickListener(null);
        newestTvView = null;
        selGenderTvView.setOnClickListener(null);
        selGenderTvView = null;
        selGenderIvView.setOnClickListener(null);
        selGenderIvView = null;
        editBtnView.setOnClickListener(null);
        editBtnView = null;
    }
}
