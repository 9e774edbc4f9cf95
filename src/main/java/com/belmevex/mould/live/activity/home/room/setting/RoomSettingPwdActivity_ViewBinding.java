package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.belmevex.mould.live.R;

/**
 * Binds RoomSettingPwdActivity's title and code input, and routes the back and save clicks to
 * onViewClicked; unbind undoes both.
 */
public class RoomSettingPwdActivity_ViewBinding implements Unbinder {
  private RoomSettingPwdActivity target;

  private View view7f09081e;

  private View view7f090824;

  @UiThread
  public RoomSettingPwdActivity_ViewBinding(RoomSettingPwdActivity target) {
    // Looks the views up under the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSettingPwdActivity_ViewBinding(final RoomSettingPwdActivity target, View source) {
    this.target = target;

    View view;
    target.userDetailTop = Utils.findRequiredViewAsType(source, R.id.userDetailTop, "field 'userDetailTop'", TextView.class);
    target.roomPwdCode = Utils.findRequiredViewAsType(source, R.id.room_pwd_code, "field 'roomPwdCode'", VerificationCodeEditText.class);
    // Back and save have no field, so only the listener is attached and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.userDetailBack, "method 'onViewClicked'");
    view7f09081e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userDetailSave, "method 'onViewClicked'");
    view7f090824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSettingPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userDetailTop = null;
    target.roomPwdCode = null;

    view7f09081e.setOnClickListener(null);
    view7f09081e = null;
    view7f090824.setOnClickListener(null);
    view7f090824 = null;
  }
}
