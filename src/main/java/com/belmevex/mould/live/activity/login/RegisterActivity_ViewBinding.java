/*
 * Binds RegisterActivity's annotated view fields and routes clicks on four views to its
 * onViewClicked, then undoes both in unbind. The constructor finds each view by id under the given
 * root and stores it in the activity's field. For each clickable view it also keeps a private
 * reference so unbind can remove the listener later. unbind clears the target first, so a second
 * call throws.
 */
package com.belmevex.mould.live.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RegisterActivity target;

  private View registerGetCodeView;

  private View showPwdView;

  private View registerCompleteView;

  /**
   * topBack has no field in the activity, so this reference is the only handle for removing its
   * listener.
   */
  private View topBackView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, lookups start from the window's decor view, which holds the
    // content set by setContentView, so binding has to follow that call.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.registerPhone, "field 'registerPhone'", EditText.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.registerCode, "field 'registerCode'", EditText.class);
    // findRequiredView fails if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.registerGetCode, "field 'registerGetCode' and method 'onViewClicked'");
    target.registerGetCode = Utils.castView(view, R.id.registerGetCode, "field 'registerGetCode'", TextView.class);
    registerGetCodeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.registerPwd = Utils.findRequiredViewAsType(source, R.id.registerPwd, "field 'registerPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.showPwd, "field 'showPwd' and method 'onViewClicked'");
    target.showPwd = Utils.castView(view, R.id.showPwd, "field 'showPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerCompelet, "field 'registerCompelet' and method 'onViewClicked'");
    target.registerCompelet = Utils.castView(view, R.id.registerCompelet, "field 'registerCompelet'", TextView.class);
    registerCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topBack, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading and then nulling target first makes a repeated call fail here before any view is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topText = null;
    target.registerPhone = null;
    target.registerCode = null;
    target.registerGetCode = null;
    target.registerPwd = null;
    target.showPwd = null;
    target.registerCompelet = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    registerGetCodeView.setOnClickListener(null);
    registerGetCodeView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    registerCompleteView.setOnClickListener(null);
    registerCompleteView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
