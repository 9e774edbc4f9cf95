/*
 * Connects the activity's view fields to the views in its layout, routes back-button taps to
 * onViewClicked, and undoes both in unbind. The two-argument constructor looks up each required
 * view in source and assigns the activity's fields directly; a missing id or a view of the wrong
 * type fails the lookup. The one-argument constructor uses the window's decor view as source.
 */
package com.belmevex.model.live.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

/**
 * 更多评论
 */
public class MoreCommentActivity_ViewBinding implements Unbinder {
    private MoreCommentActivity target;

    /**
     * Kept so that unbind can detach the click listener from the back button.
     */
    private View topBackView;

    public MoreCommentActivity_ViewBinding(MoreCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoreCommentActivity_ViewBinding(final MoreCommentActivity target, View source) {
        this.target = target;

        View view;
        target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
        target.inputCommentEt = Utils.findRequiredViewAsType(source, R.id.inputCommentEt, "field 'inputCommentEt'", EditText.class);
        target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerViewComment'", RecyclerView.class);
        target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.userAvatarIv, "field 'userAvatarIv'", ImageView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
        topBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls finish only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoreCommentActivity target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topText = null;
        target.inputCommentEt = null;
        target.recyclerViewComment = null;
        target.userAvatarIv = null;
        target.commentLayout = null;
        target.refreshLayout = null;

        // Removing the listener drops the view's reference back to this binding and to the
        // activity.
        topBackView.setOnClickListener(null);
        topBackView = null;
    }
}
