/*
 * Binds the tarot game activity's views by id into its fields and routes taps on seven of them to
 * the activity's onViewClicked, then undoes all of it in unbind. The constructor must run after
 * the activity's content view is set, because each lookup is required and fails when the id is
 * absent from the given root. The clickable views are also kept in this object, so unbind can
 * detach their listeners after it has nulled the activity's fields.
 */
package com.belmevex.model.live.activity.home.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.SmoothScrollLayout;

public class TarotGameAnimaActivity_ViewBinding implements Unbinder {
  private TarotGameAnimaActivity target;

  /**
   * Each view7f field holds one clickable view and is used only so unbind can clear that view's
   * listener.
   */
  private View view7f090725;

  private View view7f0900f9;

  private View view7f0901bc;

  private View view7f0902bb;

  private View view7f0907f2;

  private View view7f0902be;

  private View view7f090530;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public TarotGameAnimaActivity_ViewBinding(TarotGameAnimaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TarotGameAnimaActivity_ViewBinding(final TarotGameAnimaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field text in its
    // message, when the id is missing or the view has a different type.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // Views that are both fields and click targets are looked up untyped first and then cast, so
    // the same View can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view7f090725 = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // its re-enable runs on the main thread, so a quick double tap reaches onViewClicked once. The
    // activity must tell the views apart by the id of p.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // topRight and the other plain text views are display-only and get no listener.
    target.topRight = Utils.findRequiredViewAsType(source, R.id.topRight, "field 'topRight'", TextView.class);
    target.earlyGradeTv = Utils.findRequiredViewAsType(source, R.id.earlyGradeTv, "field 'earlyGradeTv'", TextView.class);
    target.earlyGradeValueTv = Utils.findRequiredViewAsType(source, R.id.earlyGradeValueTv, "field 'earlyGradeValueTv'", TextView.class);
    target.highGradeTv = Utils.findRequiredViewAsType(source, R.id.highGradeTv, "field 'highGradeTv'", TextView.class);
    target.highGradeValueTv = Utils.findRequiredViewAsType(source, R.id.highGradeValueTv, "field 'highGradeValueTv'", TextView.class);
    target.ultimateGradeTv = Utils.findRequiredViewAsType(source, R.id.ultimateGradeTv, "field 'ultimateGradeTv'", TextView.class);
    target.ultimateGradeValueTv = Utils.findRequiredViewAsType(source, R.id.ultimateGradeValueTv, "field 'ultimateGradeValueTv'", TextView.class);
    // levelLayout is only bound, not made clickable; taps on it are not routed anywhere here.
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.levelLayout, "field 'levelLayout'", LinearLayout.class);
    target.selNumTv = Utils.findRequiredViewAsType(source, R.id.selNumTv, "field 'selNumTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", TextView.class);
    target.totalValueTv = Utils.findRequiredViewAsType(source, R.id.totalValueTv, "field 'totalValueTv'", TextView.class);
    // bugTv's taps go to the same onViewClicked as every other bound click target.
    view = Utils.findRequiredView(source, R.id.bugTv, "field 'bugTv' and method 'onViewClicked'");
    target.bugTv = Utils.castView(view, R.id.bugTv, "field 'bugTv'", TextView.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // Eleven card views are bound as TarotImageView: image0 to image9 and imageCenter.
    target.image0 = Utils.findRequiredViewAsType(source, R.id.image0, "field 'image0'", TarotImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", TarotImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", TarotImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", TarotImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", TarotImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", TarotImageView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image6, "field 'image6'", TarotImageView.class);
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image7, "field 'image7'", TarotImageView.class);
    target.imageCenter = Utils.findRequiredViewAsType(source, R.id.imageCenter, "field 'imageCenter'", TarotImageView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);
    target.textEncourage1 = Utils.findRequiredViewAsType(source, R.id.textEncourage1, "field 'textEncourage1'", TextView.class);
    target.textEncourage2 = Utils.findRequiredViewAsType(source, R.id.textEncourage2, "field 'textEncourage2'", TextView.class);
    target.image8 = Utils.findRequiredViewAsType(source, R.id.image8, "field 'image8'", TarotImageView.class);
    target.image9 = Utils.findRequiredViewAsType(source, R.id.image9, "field 'image9'", TarotImageView.class);
    // The three grade layouts, not their inner text views, receive the taps.
    view = Utils.findRequiredView(source, R.id.earlyGradeLayout, "field 'earlyGradeLayout' and method 'onViewClicked'");
    target.earlyGradeLayout = Utils.castView(view, R.id.earlyGradeLayout, "field 'earlyGradeLayout'", LinearLayout.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.highGradeLayout, "field 'highGradeLayout' and method 'onViewClicked'");
    target.highGradeLayout = Utils.castView(view, R.id.highGradeLayout, "field 'highGradeLayout'", LinearLayout.class);
    view7f0902bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.ultimateGradeLayout, "field 'ultimateGradeLayout' and method 'onViewClicked'");
    target.ultimateGradeLayout = Utils.castView(view, R.id.ultimateGradeLayout, "field 'ultimateGradeLayout'", LinearLayout.class);
    view7f0907f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyTv, "field 'historyTv' and method 'onViewClicked'");
    target.historyTv = Utils.castView(view, R.id.historyTv, "field 'historyTv'", TextView.class);
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.userGetAwardTv = Utils.findRequiredViewAsType(source, R.id.userGetAwardTv, "field 'userGetAwardTv'", TextView.class);
    // smoothScrollLayout is bound with its concrete type, so the activity can call its own methods
    // without a cast.
    target.smoothScrollLayout = Utils.findRequiredViewAsType(source, R.id.smoothScrollLayout, "field 'smoothScrollLayout'", SmoothScrollLayout.class);
    // The cast only requires a TextView, so the layout may use any TextView subclass for this id.
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onViewClicked'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", TextView.class);
    view7f090530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  /**
   * unbind must run once, on the main thread; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TarotGameAnimaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch any bound field, since each one is now null.
    target.topText = null;
    target.topBack = null;
    target.topRight = null;
    target.earlyGradeTv = null;
    target.earlyGradeValueTv = null;
    target.highGradeTv = null;
    target.highGradeValueTv = null;
    target.ultimateGradeTv = null;
    target.ultimateGradeValueTv = null;
    target.levelLayout = null;
    target.selNumTv = null;
    target.totalTv = null;
    target.totalValueTv = null;
    target.bugTv = null;
    target.image0 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.image7 = null;
    target.imageCenter = null;
    target.textInfo = null;
    target.textEncourage1 = null;
    target.textEncourage2 = null;
    target.image8 = null;
    target.image9 = null;
    target.earlyGradeLayout = null;
    target.highGradeLayout = null;
    target.ultimateGradeLayout = null;
    target.historyTv = null;
    target.userGetAwardTv = null;
    target.smoothScrollLayout = null;
    target.radioButton = null;

    // Listeners are removed because each anonymous listener captures the activity; otherwise a
    // view that survives would keep the activity reachable.
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
    view7f0907f2.setOnClickListener(null);
    view7f0907f2 = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f090530.setOnClickListener(null);
    view7f090530 = null;
  }
}
