/*
 * ButterKnife binding for LuckyRankAct: the constructor finds each required view in the source
 * view, casts it and stores it in the activity's fields, then wires the back button to
 * onViewClicked. unbind clears those fields and the listener, and it may run only once per
 * binding.
 */
package com.belmevex.mould.live.activity.home.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;

public class LuckyRankAct_ViewBinding implements Unbinder {
  private LuckyRankAct target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View topBackView;

  public LuckyRankAct_ViewBinding(LuckyRankAct target) {
    // Without a source view, the lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LuckyRankAct_ViewBinding(final LuckyRankAct target, View source) {
    this.target = target;

    target.topAllBg = Utils.findRequiredViewAsType(source, R.id.topAll_bg, "field 'topAllBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    // A debouncing listener, so rapid repeat taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.luckyRank = Utils.findRequiredViewAsType(source, R.id.luckyRank, "field 'luckyRank'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.randRootViewLayout = Utils.findRequiredViewAsType(source, R.id.randRootView_layout, "field 'randRootViewLayout'", ConstraintLayout.class);
    target.noGiftImg = Utils.findRequiredViewAsType(source, R.id.noGiftImg, "field 'noGiftImg'", ImageView.class);
    target.noGift = Utils.findRequiredViewAsType(source, R.id.noGift, "field 'noGift'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyRankAct target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topAllBg = null;
    target.topBack = null;
    target.luckyRank = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.randRootViewLayout = null;
    target.noGiftImg = null;
    target.noGift = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
