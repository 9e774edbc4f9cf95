/*
 * ButterKnife view binding for OnlineNumActivity: it finds each required view by id under a root
 * view, casts it, stores it in the activity's fields and routes backFinish clicks to
 * onViewClicked. unbind undoes all of this once.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class OnlineNumActivity_ViewBinding implements Unbinder {

    private OnlineNumActivity target;
    private View backFinishView;

    public OnlineNumActivity_ViewBinding(OnlineNumActivity target) {
        // The one-argument form uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public OnlineNumActivity_ViewBinding(final OnlineNumActivity target, View source) {

        this.target = target;


        View view;
        // findRequiredView throws if the id is missing from the layout; the string is used only in
        // that error message.
        view = Utils.findRequiredView(source, R.id.backFinish, "field 'backFinish' and method 'onViewClicked'");
        target.backFinish = Utils.castView(view, R.id.backFinish, "field 'backFinish'", ImageView.class);
        backFinishView = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.numListView = Utils.findRequiredViewAsType(source, R.id.numListView, "field 'numListView'", ListView.class);
        target.conss = Utils.findRequiredViewAsType(source, R.id.conss, "field 'conss'", ConstraintLayout.class);
    }


    @Override
    public void unbind() {



        OnlineNumActivity target= this.target;

        // A second unbind throws, since target is cleared on the first.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target= null;


        target.backFinish = null;
        target.numListView = null;
        target.conss = null;
        // Removing the listener stops the view from keeping a reference to the activity.
        backFinishView.setOnClickListener(null);
        backFinishView = null;

    }
}
