/*
 * Attaches a RoomNameSettingActivity to its layout: the back image, the save text and the name
 * EditText are stored in the activity's fields, and the back, save and clear views each get a
 * listener. All three listeners pass the tapped view to the same onViewClicked, which tells them
 * apart by id. unbind clears the fields and the listeners, and it throws if run twice.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class RoomNameSettingActivity_ViewBinding implements Unbinder {
    private RoomNameSettingActivity target;

    /**
     * The three clicked views are held here so unbind can remove their listeners; closeData has no
     * matching field in the activity.
     */
    private View userDetailBackView;
    private View userDetailSaveView;
    private View closeDataView;

    @UiThread
    public RoomNameSettingActivity_ViewBinding(RoomNameSettingActivity target) {
        // Searches from the decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomNameSettingActivity_ViewBinding(final RoomNameSettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.userDetailBack, "field 'userDetailBack' and method 'onViewClicked'");
        target.userDetailBack = Utils.castView(view, R.id.userDetailBack, "field 'userDetailBack'", ImageView.class);
        userDetailBackView = view;
        // Debouncing drops repeat taps until the listener re-enables itself on the main thread, so
        // a quick double tap on save calls setResult and finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userDetailSave, "field 'userDetailSave' and method 'onViewClicked'");
        target.userDetailSave = Utils.castView(view, R.id.userDetailSave, "field 'userDetailSave'", TextView.class);
        userDetailSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickNameEt, "field 'nickNameEt'", EditText.class);
        // This view is looked up only for its listener, so its description names just the method.
        view = Utils.findRequiredView(source, R.id.closeData, "method 'onViewClicked'");
        closeDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomNameSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first is what makes a repeated unbind fail with the exception
        // above.
        this.target = null;

        target.userDetailBack = null;
        target.userDetailSave = null;
        target.nickNameEt = null;

        userDetailBackView.setOnClickListener(null);
        userDetailBackView = null;
        userDetailSaveView.setOnClickListener(null);
        userDetailSaveView = null;
        closeDataView.setOnClickListener(null);
        closeDataView = null;
    }
}
