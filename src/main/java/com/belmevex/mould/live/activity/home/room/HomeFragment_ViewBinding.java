/*
 * Binds HomeFragment's header views and pager to the fragment's fields and sends five header
 * clicks to its onViewClicked handler. The constructor searches the given source view and throws
 * if any required id is missing or has the wrong type. It keeps each clickable view privately so
 * unbind can detach its listener. unbind nulls the fragment's fields first, then clears the
 * listeners, and throws if called again.
 */
package com.belmevex.mould.live.activity.home.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * The five clickable views, in the order title, lately, search, clear history, my room, kept
     * only so unbind can remove their listeners.
     */
    private View view7f0907dc;
    private View view7f090793;
    private View view7f0902c3;
    private View view7f09033a;
    private View view7f090463;

    /**
     * Only a source-view constructor exists, so the caller must pass the fragment's inflated root,
     * and every id below must be present in it.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Plain View fields are assigned without a cast, so whatever widget type the layout uses
        // is accepted.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        // Each clickable view is looked up once, cast to the field type, remembered and given a
        // debounced listener. All five share onViewClicked, which receives the clicked view to
        // tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitles' and method 'onViewClicked'");
        target.tvTitles = Utils.castView(view, R.id.tv_title, "field 'tvTitles'", TextView.class);
        view7f0907dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        view = Utils.findRequiredView(source, R.id.tv_lately, "field 'tvLately' and method 'onViewClicked'");
        target.tvLately = Utils.castView(view, R.id.tv_lately, "field 'tvLately'", TextView.class);
        view7f090793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewLately = Utils.findRequiredView(source, R.id.view_lately, "field 'viewLately'");
        view = Utils.findRequiredView(source, R.id.homeSearch, "field 'homeSearch' and method 'onViewClicked'");
        target.homeSearch = Utils.castView(view, R.id.homeSearch, "field 'homeSearch'", ImageView.class);
        view7f0902c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory' and method 'onViewClicked'");
        target.ivClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
        view7f09033a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_room, "field 'myRoom' and method 'onViewClicked'");
        target.myRoom = Utils.castView(view, R.id.my_room, "field 'myRoom'", ImageView.class);
        view7f090463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ViewPager is only bound here; its adapter and page listeners are left to the
        // fragment.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.conss = Utils.findRequiredViewAsType(source, R.id.conss, "field 'conss'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before the field writes makes a repeated unbind throw instead of
        // touching the views twice.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBg = null;
        target.tvTitles = null;
        target.viewTitle = null;
        target.tvLately = null;
        target.viewLately = null;
        target.homeSearch = null;
        target.ivClearHistory = null;
        target.myRoom = null;
        target.viewPager = null;
        target.conss = null;

        // The listeners hold the fragment, so removing them lets the views outlive the fragment
        // without keeping it reachable.
        view7f0907dc.setOnClickListener(null);
        view7f0907dc = null;
        view7f090793.setOnClickListener(null);
        view7f090793 = null;
        view7f0902c3.setOnClickListener(null);
        view7f0902c3 = null;
        view7f09033a.setOnClickListener(null);
        view7f09033a = null;
        view7f090463.setOnClickListener(null);
        view7f090463 = null;
    }
}
