/*
 * Connects GiftActivity's @BindView fields and its argument-free onViewClicked handler to the
 * inflated layout, and clears them in unbind. Lookups fail with an error naming the field when a
 * view is missing or of the wrong type.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class GiftActivity_ViewBinding implements Unbinder {
    private GiftActivity target;

    private View view7f0800eb;

    public GiftActivity_ViewBinding(GiftActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GiftActivity_ViewBinding(final GiftActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
        view7f0800eb = view;
        // Debounced so quick repeat taps on topBack are dropped before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.giftList = Utils.findRequiredViewAsType(source, R.id.giftList, "field 'giftList'", RecyclerView.class);
        target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
        target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftActivity target = this.target;
        // Throws on a second call because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.topBack = null;
        target.giftList = null;
        target.noGiftImg = null;
        target.noGift = null;

        // Detaches the click listener held in view7f0800eb so that view stops referring to the
        // activity.
        view7f0800eb.setOnClickListener(null);
        view7f0800eb = null;
    }
}
