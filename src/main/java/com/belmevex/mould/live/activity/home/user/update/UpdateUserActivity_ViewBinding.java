/*
 * Connects the views of UpdateUserActivity's layout to the activity's fields and sends clicks on
 * thirteen of them to its single onViewClicked handler. The constructor looks up each view by id
 * under a root view and casts it into the matching activity field. It also keeps its own reference
 * to the view and attaches a click listener; unbind later undoes both steps. Because every
 * listener calls the same method, onViewClicked must tell the views apart by the View it receives.
 * An instance can be unbound once; a second unbind call throws.
 */
package com.belmevex.mould.live.activity.home.user.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;

public class UpdateUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private UpdateUserActivity target;

  /**
   * Each of these View fields keeps a view that received a click listener, so unbind can still
   * remove the listener after the activity's own field has been cleared.
   */
  private View view7f09081e;

  private View view7f090824;

  private View view7f090815;

  private View view7f09084b;

  private View view7f090837;

  private View view7f090842;

  private View view7f090843;

  private View view7f090817;

  private View view7f090819;

  private View view7f090851;

  private View view7f090853;

  private View view7f090856;

  private View view7f090857;

  /**
   * Form for an activity that searches from the window's decor view. It must run after the content
   * view is set, or the required lookups below fail.
   */
  public UpdateUserActivity_ViewBinding(UpdateUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong type, throws
   * IllegalStateException, and the message includes the quoted field description.
   */
  public UpdateUserActivity_ViewBinding(final UpdateUserActivity target, View source) {
    this.target = target;

    View view;
    // Each block repeats the same steps: find the view, cast it into the activity field, keep it
    // locally, then attach a listener.
    view = Utils.findRequiredView(source, R.id.userDetailBack, "field 'userDetailBack' and method 'onViewClicked'");
    target.userDetailBack = Utils.castView(view, R.id.userDetailBack, "field 'userDetailBack'", ImageView.class);
    view7f09081e = view;
    // The debouncing base class filters rapid repeat clicks before calling doClick. The anonymous
    // class captures target, so the view holds the activity until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userDetailSave, "field 'userDetailSave' and method 'onViewClicked'");
    target.userDetailSave = Utils.castView(view, R.id.userDetailSave, "field 'userDetailSave'", TextView.class);
    view7f090824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userBg, "field 'userBg' and method 'onViewClicked'");
    target.userBg = Utils.castView(view, R.id.userBg, "field 'userBg'", TextView.class);
    view7f090815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // userDetailBack, userRight and userImg are cast to ImageView and all others to TextView, so
    // changing a widget's class in the layout means changing its cast here.
    view = Utils.findRequiredView(source, R.id.userRight, "field 'userRight' and method 'onViewClicked'");
    target.userRight = Utils.castView(view, R.id.userRight, "field 'userRight'", ImageView.class);
    view7f09084b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userImg, "field 'userImg' and method 'onViewClicked'");
    target.userImg = Utils.castView(view, R.id.userImg, "field 'userImg'", ImageView.class);
    view7f090837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userNickBg, "field 'userNickBg' and method 'onViewClicked'");
    target.userNickBg = Utils.castView(view, R.id.userNickBg, "field 'userNickBg'", TextView.class);
    view7f090842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userNickName, "field 'userNickName' and method 'onViewClicked'");
    target.userNickName = Utils.castView(view, R.id.userNickName, "field 'userNickName'", TextView.class);
    view7f090843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userBirBg, "field 'userBirBg' and method 'onViewClicked'");
    target.userBirBg = Utils.castView(view, R.id.userBirBg, "field 'userBirBg'", TextView.class);
    view7f090817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userBirName, "field 'userBirName' and method 'onViewClicked'");
    target.userBirName = Utils.castView(view, R.id.userBirName, "field 'userBirName'", TextView.class);
    view7f090819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userSexBg, "field 'userSexBg' and method 'onViewClicked'");
    target.userSexBg = Utils.castView(view, R.id.userSexBg, "field 'userSexBg'", TextView.class);
    view7f090851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userSexName, "field 'userSexName' and method 'onViewClicked'");
    target.userSexName = Utils.castView(view, R.id.userSexName, "field 'userSexName'", TextView.class);
    view7f090853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userSignBg, "field 'userSignBg' and method 'onViewClicked'");
    target.userSignBg = Utils.castView(view, R.id.userSignBg, "field 'userSignBg'", TextView.class);
    view7f090856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding. A new clickable view needs its own field, a block like this one, and matching
    // clean-up lines in unbind.
    view = Utils.findRequiredView(source, R.id.userSignName, "field 'userSignName' and method 'onViewClicked'");
    target.userSignName = Utils.castView(view, R.id.userSignName, "field 'userSignName'", TextView.class);
    view7f090857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still works while
    // any later call sees null and throws.
    UpdateUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer points at views from a released layout.
    target.userDetailBack = null;
    target.userDetailSave = null;
    target.userBg = null;
    target.userRight = null;
    target.userImg = null;
    target.userNickBg = null;
    target.userNickName = null;
    target.userBirBg = null;
    target.userBirName = null;
    target.userSexBg = null;
    target.userSexName = null;
    target.userSignBg = null;
    target.userSignName = null;

    // Removing each listener drops the activity captured by the view's listener. These fields are
    // all set here, because the constructor either set every one of them or threw.
    view7f09081e.setOnClickListener(null);
    view7f09081e = null;
    view7f090824.setOnClickListener(null);
    view7f090824 = null;
    view7f090815.setOnClickListener(null);
    view7f090815 = null;
    view7f09084b.setOnClickListener(null);
    view7f09084b = null;
    view7f090837.setOnClickListener(null);
    view7f090837 = null;
    view7f090842.setOnClickListener(null);
    view7f090842 = null;
    view7f090843.setOnClickListener(null);
    view7f090843 = null;
    view7f090817.setOnClickListener(null);
    view7f090817 = null;
    view7f090819.setOnClickListener(null);
    view7f090819 = null;
    view7f090851.setOnClickListener(null);
    view7f090851 = null;
    view7f090853.setOnClickListener(null);
    view7f090853 = null;
    view7f090856.setOnClickListener(null);
    view7f090856 = null;
    view7f090857.setOnClickListener(null);
    view7f090857 = null;
  }
}
