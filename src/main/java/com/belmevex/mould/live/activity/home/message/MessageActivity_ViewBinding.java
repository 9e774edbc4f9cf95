/*
 * Connects MessageActivity's recycler list and its empty-state image and text to the views with
 * matching ids. unbind clears those references and throws if it is called a second time.
 */
package com.belmevex.mould.live.activity.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;


    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        // The list is bound from recycler_view. findRequiredViewAsType throws if an id is absent
        // or if the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
        target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);

    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.noGiftImg = null;
        target.noGift = null;
    }
}
