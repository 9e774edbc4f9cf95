/*
 * Binds InteractionAct's header text, back image, two tab titles and pager, and sends clicks on
 * the back image and both titles to the activity's onViewClicked. Each lookup throws if the id is
 * absent or the view has the wrong type. The three click views are kept so that unbind can remove
 * their listeners after clearing the activity's fields. Calling unbind twice throws.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class InteractionAct_ViewBinding implements Unbinder {
  private InteractionAct target;

  private View topBackClick;

  private View tvZanClick;

  private View tvCommentClick;

  @UiThread
  public InteractionAct_ViewBinding(InteractionAct target) {
    // Uses the decor view, so setContentView must run first; InteractionAct.onCreate calls
    // ButterKnife.bind only after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractionAct_ViewBinding(final InteractionAct target, View source) {
    this.target = target;

    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    View view;
    // Finding and casting are split so one reference both fills topBack and receives the listener.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackClick = view;
    // All three listeners call the same handler, which tells the back image from the titles by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onViewClicked'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    tvZanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionAct target = this.target;
    // Clearing target on the next line makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.topBack = null;
    target.tvZan = null;
    target.tvComment = null;
    target.viewPager = null;

    // The activity's fields are already null, so these saved references are what still reach the
    // views to remove their listeners.
    topBackClick.setOnClickListener(null);
    topBackClick = null;
    tvZanClick.setOnClickListener(null);
    tvZanClick = null;
    tvCommentClick.setOnClickListener(null);
    tvCommentClick = null;
  }
}
