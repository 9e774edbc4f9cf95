/*
 * Connects MessageFragment's recycler list and its empty-state image and text to views under a
 * given root. unbind clears them and throws on a repeat call.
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

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target,View source){
        this.target=target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
        target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.noGiftImg = null;
        target.noGift = null;
    }
}
