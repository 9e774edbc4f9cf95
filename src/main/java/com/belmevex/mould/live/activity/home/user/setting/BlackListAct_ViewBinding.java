/*
 * Binds BlackListAct's list, refresh layout, title and back button to its fields, and sends
 * back-button clicks to onViewClicked, which takes no argument here. unbind clears the four
 * fields, then removes the single listener, and throws if the bindings were already cleared.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class BlackListAct_ViewBinding implements Unbinder {
  private BlackListAct target;

  private View settingBackView;

  public BlackListAct_ViewBinding(BlackListAct target) {
    // The decor view is the root for every lookup, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BlackListAct_ViewBinding(final BlackListAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.messageTopText = Utils.findRequiredViewAsType(source, R.id.messageTopText, "field 'messageTopText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.settingBack, "field 'settingBack' and method 'onViewClicked'");
    target.settingBack = Utils.castView(view, R.id.settingBack, "field 'settingBack'", ImageView.class);
    settingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the target method has no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BlackListAct target = this.target;
    // The first unbind nulls target, so a repeated call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.messageTopText = null;
    target.settingBack = null;

    settingBackView.setOnClickListener(null);
    settingBackView = null;
  }
}
