/*
 * Connects RoomSettingActivity to its layout. Each bound view is looked up by id and assigned to
 * its field, and each clickable one gets a DebouncingOnClickListener that forwards to
 * onViewClicked. References to the clickable views are kept so unbind can detach their listeners.
 * Binding must follow setContentView, because the lookups search the window's decor view. unbind
 * works once; a second call throws.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

/**
 * Holds the target until unbind. A null target marks the bindings as cleared.
 */
public class RoomSettingActivity_ViewBinding implements Unbinder {
  private RoomSettingActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; views that are never
   * clicked need no copy here.
   */
  private View roomNameView;

  private View roomTagView;

  private View roomNoticeView;

  private View userManageView;

  private View topBackView;

  private View roomNameTvView;

  private View roomTagTvView;

  private View roomNoticeTvView;

  private View blackListView;

  private View saveSettingView;

  /**
   * Binds against the window's decor view, which holds the content set by setContentView.
   */
  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, when the id is missing
    // or the view has another type.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener share one instance.
    view = Utils.findRequiredView(source, R.id.roomName, "field 'roomName' and method 'onViewClicked'");
    target.roomName = Utils.castView(view, R.id.roomName, "field 'roomName'", TextView.class);
    roomNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a double tap does not open a child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roomTag, "field 'roomTag' and method 'onViewClicked'");
    target.roomTag = Utils.castView(view, R.id.roomTag, "field 'roomTag'", TextView.class);
    roomTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roomNotice, "field 'roomNotice' and method 'onViewClicked'");
    target.roomNotice = Utils.castView(view, R.id.roomNotice, "field 'roomNotice'", TextView.class);
    roomNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roomPwd = Utils.findRequiredViewAsType(source, R.id.roomPwd, "field 'roomPwd'", TextView.class);
    target.roomPwdSw = Utils.findRequiredViewAsType(source, R.id.roomPwdSw, "field 'roomPwdSw'", Switch.class);
    target.roomBossMicSw = Utils.findRequiredViewAsType(source, R.id.roomBossMicSw, "field 'roomBossMicSw'", Switch.class);
    view = Utils.findRequiredView(source, R.id.userManage, "field 'userManage' and method 'onViewClicked'");
    target.userManage = Utils.castView(view, R.id.userManage, "field 'userManage'", TextView.class);
    userManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right1 = Utils.findRequiredViewAsType(source, R.id.right1, "field 'right1'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.giftMicSw = Utils.findRequiredViewAsType(source, R.id.giftMicSw, "field 'giftMicSw'", Switch.class);
    // topBack and the Tv rows are only click targets, so no field is set for them.
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roomNameTv, "method 'onViewClicked'");
    roomNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roomTagTv, "method 'onViewClicked'");
    roomTagTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roomNoticeTv, "method 'onViewClicked'");
    roomNoticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blackList, "method 'onViewClicked'");
    blackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveSetting, "method 'onViewClicked'");
    saveSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.roomName = null;
    target.roomTag = null;
    target.roomNotice = null;
    target.roomPwd = null;
    target.roomPwdSw = null;
    target.roomBossMicSw = null;
    target.userManage = null;
    target.right1 = null;
    target.line2 = null;
    target.giftMicSw = null;

    roomNameView.setOnClickListener(null);
    roomNameView = null;
    roomTagView.setOnClickListener(null);
    roomTagView = null;
    roomNoticeView.setOnClickListener(null);
    roomNoticeView = null;
    userManageView.setOnClickListener(null);
    userManageView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    roomNameTvView.setOnClickListener(null);
    roomNameTvView = null;
    roomTagTvView.setOnClickListener(null);
    roomTagTvView = null;
    roomNoticeTvView.setOnClickListener(null);
    roomNoticeTvView = null;
    blackListView.setOnClickListener(null);
    blackListView = null;
    saveSettingView.setOnClickListener(null);
    saveSettingView = null;
  }
}
