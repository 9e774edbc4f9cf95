/*
 * ButterKnife binding for UserReportActivity. The constructor looks up each annotated view by id
 * in the source view and assigns it to the activity's field, and it fails if a required view is
 * missing or has another type. The back and submit views get DebouncingOnClickListeners that both
 * forward to onViewClicked, which tells them apart by id. unbind clears these fields and
 * listeners. It can run only once, since a second call finds target null and throws.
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

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.FlowLayout;

public class UserReportActivity_ViewBinding implements Unbinder {
  private UserReportActivity target;

  /**
   * Held so that unbind can detach this view's click listener.
   */
  private View topBackView;

  private View submitBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public UserReportActivity_ViewBinding(UserReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserReportActivity_ViewBinding(final UserReportActivity target, View source) {
    this.target = target;

    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.genderIv, "field 'genderIv'", ImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nickTv, "field 'nickTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'idTv'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.reportTv, "field 'reportTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.reportContentTv = Utils.findRequiredViewAsType(source, R.id.reportContentTv, "field 'reportContentTv'", TextView.class);
    target.reportContentEt = Utils.findRequiredViewAsType(source, R.id.reportContentEt, "field 'reportContentEt'", EditText.class);
    target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.inputNumTv, "field 'inputNumTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.uploadScreenshotTv = Utils.findRequiredViewAsType(source, R.id.uploadScreenshotTv, "field 'uploadScreenshotTv'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    // Both click views are also required, so a missing id fails the binding here.
    View view;
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, which the check above relies on.
    this.target = null;

    target.topText = null;
    target.avatarIv = null;
    target.genderIv = null;
    target.nickTv = null;
    target.idTv = null;
    target.viewLine = null;
    target.reportTv = null;
    target.flowLayout = null;
    target.reportContentTv = null;
    target.reportContentEt = null;
    target.inputNumTv = null;
    target.contentLayout = null;
    target.uploadScreenshotTv = null;
    target.imageRecyclerView = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
