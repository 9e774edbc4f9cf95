/*
 * Attaches a RoomNoticeSettingActivity to its layout: the title and content editors and their two
 * count labels are stored in the activity's fields. The back and save views get listeners that
 * pass the tapped view to onViewClicked, which switches on its id. unbind clears the fields and
 * both listeners, and it may be run only once.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class RoomNoticeSettingActivity_ViewBinding implements Unbinder {
    private RoomNoticeSettingActivity target;

    /**
     * The back and save views have no fields in the activity and are held only so unbind can
     * detach their listeners.
     */
    private View userDetailBackView;
    private View userDetailSaveView;

    @UiThread
    public RoomNoticeSettingActivity_ViewBinding(RoomNoticeSettingActivity target) {
        // Searches from the decor view, so the activity's layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomNoticeSettingActivity_ViewBinding(final RoomNoticeSettingActivity target, View source) {
        this.target = target;

        target.noticeTitleEt = Utils.findRequiredViewAsType(source, R.id.noticeTitleEt, "field 'noticeTitleEt'", EditText.class);
        target.titleNum = Utils.findRequiredViewAsType(source, R.id.titleNum, "field 'titleNum'", TextView.class);
        target.noticeContentEt = Utils.findRequiredViewAsType(source, R.id.noticeContentEt, "field 'noticeContentEt'", EditText.class);
        target.contentNum = Utils.findRequiredViewAsType(source, R.id.contentNum, "field 'contentNum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.userDetailBack, "method 'onViewClicked'");
        userDetailBackView = view;
        // The debouncing listener ignores a repeat tap until it re-enables itself on the main
        // thread, which keeps save from firing twice on a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userDetailSave, "method 'onViewClicked'");
        userDetailSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomNoticeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With the reference gone, a second unbind call throws above instead of touching views
        // that were already cleared.
        this.target = null;

        target.noticeTitleEt = null;
        target.titleNum = null;
        target.noticeContentEt = null;
        target.contentNum = null;

        userDetailBackView.setOnClickListener(null);
        userDetailBackView = null;
        userDetailSaveView.setOnClickListener(null);
        userDetailSaveView = null;
    }
}
