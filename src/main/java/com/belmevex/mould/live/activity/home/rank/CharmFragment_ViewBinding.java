/*
 * Connects CharmFragment's nine view fields to the views with matching ids in its inflated layout,
 * one required lookup per field. Unbinding sets all nine back to null and marks the binding as
 * cleared.
 */
package com.belmevex.mould.live.activity.home.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class CharmFragment_ViewBinding implements Unbinder {
  private CharmFragment target;

  /**
   * Every lookup must succeed: a missing id or a view of another type makes findRequiredViewAsType
   * throw.
   */
  @UiThread
  public CharmFragment_ViewBinding(CharmFragment target, View source) {
    this.target = target;

    target.bottomBg = Utils.findRequiredViewAsType(source, R.id.bottomBg, "field 'bottomBg'", TextView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.userTv, "field 'userTv'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.userLevel, "field 'userLevel'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.userIdTv, "field 'userIdTv'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
    target.myRank = Utils.findRequiredViewAsType(source, R.id.myRank, "field 'myRank'", TextView.class);
    target.rankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'rankList'", ListView.class);
  }

  @Override
  public void unbind() {
    CharmFragment target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before nulling its fields is what makes any later unbind call
    // fail.
    this.target = null;

    target.bottomBg = null;
    target.userTv = null;
    target.userImg = null;
    target.userLevel = null;
    target.userName = null;
    target.userIdTv = null;
    target.userId = null;
    target.myRank = null;
    target.rankList = null;
  }
}
