/*
 * Connects the WebActivity layout to the activity: it looks up each view by id, stores it in the
 * matching field, and sends clicks on topBack and webViewLoadFail to onViewClicked through
 * ButterKnife's debouncing listener. unbind undoes this by clearing the fields and the two click
 * listeners, and a second call throws.
 */
package com.belmevex.mould.live.activity.home.room;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept, like the field below, so unbind can remove the click listener it set.
   */
  private View topBackClickedView;

  private View webViewLoadFailClickedView;

  public WebActivity_ViewBinding(WebActivity target) {
    // With no root view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    // The description string is part of the error ButterKnife raises when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    topBackClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.webViewLoadFail, "field 'webViewLoadFail' and method 'onViewClicked'");
    target.webViewLoadFail = Utils.castView(view, R.id.webViewLoadFail, "field 'webViewLoadFail'", LinearLayout.class);
    webViewLoadFailClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.showImage = Utils.findRequiredViewAsType(source, R.id.showImage, "field 'showImage'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Clearing target below makes a second unbind reach this throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topText = null;
    target.topBack = null;
    target.webViewLoadFail = null;
    target.showImage = null;
    target.scrollView = null;

    // Removing the listeners drops their references to the activity, which they captured through
    // target.
    topBackClickedView.setOnClickListener(null);
    topBackClickedView = null;
    webViewLoadFailClickedView.setOnClickListener(null);
    webViewLoadFailClickedView = null;
  }
}
