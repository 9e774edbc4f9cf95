/*
 * Connects ChoiceMusicActivity's annotated fields to views found under a root view and routes
 * clicks on four of them to onViewClicked. The constructor looks up each view by id and stores it
 * in the activity's field. For topBack, musicPlayIv, musicLastIv and musicNextIv it also keeps the
 * view and attaches a DebouncingOnClickListener. unbind reverses this: it nulls every field,
 * detaches the four listeners, and may run only once.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.view.MediumBoldTextView;

public class ChoiceMusicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private ChoiceMusicActivity target;

  /**
   * Kept only so unbind can detach the topBack click listener. The next three fields do the same
   * for the play, last and next buttons.
   */
  private View view7f090725;

  private View view7f09044d;

  private View view7f090447;

  private View view7f09044c;

  public ChoiceMusicActivity_ViewBinding(ChoiceMusicActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceMusicActivity_ViewBinding(final ChoiceMusicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that includes the description string when the id
    // is not found or the view has another type.
    target.topText = Utils.findRequiredViewAsType(source, R.id.topText, "field 'topText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topBack, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.topBack, "field 'topBack'", ImageView.class);
    view7f090725 = view;
    // The debouncing listener ignores clicks that arrive before the previous click's reset has run
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topRight = Utils.findRequiredViewAsType(source, R.id.topRight, "field 'topRight'", TextView.class);
    // The recycler view and the views after the buttons get no listener here; the activity
    // attaches its own in initView and initEvent.
    target.selMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.selMusic_recyclerView, "field 'selMusicRecyclerView'", RecyclerView.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.musicNameTv, "field 'musicNameTv'", MediumBoldTextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.musicPlayIv, "field 'musicPlayIv' and method 'onViewClicked'");
    target.musicPlayIv = Utils.castView(view, R.id.musicPlayIv, "field 'musicPlayIv'", ImageView.class);
    view7f09044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.musicLastIv, "field 'musicLastIv' and method 'onViewClicked'");
    target.musicLastIv = Utils.castView(view, R.id.musicLastIv, "field 'musicLastIv'", ImageView.class);
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.musicNextIv, "field 'musicNextIv' and method 'onViewClicked'");
    target.musicNextIv = Utils.castView(view, R.id.musicNextIv, "field 'musicNextIv'", ImageView.class);
    view7f09044c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.musicVoiceTv = Utils.findRequiredViewAsType(source, R.id.musicVoiceTv, "field 'musicVoiceTv'", MediumBoldTextView.class);
    target.musicSeekbar = Utils.findRequiredViewAsType(source, R.id.musicSeekbar, "field 'musicSeekbar'", SeekBar.class);
    target.musicVoiceNumTv = Utils.findRequiredViewAsType(source, R.id.musicVoiceNumTv, "field 'musicVoiceNumTv'", TextView.class);
    target.peopleVoiceTv = Utils.findRequiredViewAsType(source, R.id.peopleVoiceTv, "field 'peopleVoiceTv'", MediumBoldTextView.class);
    target.peopleSeekbar = Utils.findRequiredViewAsType(source, R.id.peopleSeekbar, "field 'peopleSeekbar'", SeekBar.class);
    target.peopleVoiceNumTv = Utils.findRequiredViewAsType(source, R.id.peopleVoiceNumTv, "field 'peopleVoiceNumTv'", TextView.class);
    target.emptyListTv = Utils.findRequiredViewAsType(source, R.id.emptyListTv, "field 'emptyListTv'", TextView.class);
    target.musicLayout = Utils.findRequiredViewAsType(source, R.id.musicLayout, "field 'musicLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceMusicActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references. The listeners are detached
    // afterwards through the views saved in this object.
    target.topText = null;
    target.topBack = null;
    target.topRight = null;
    target.selMusicRecyclerView = null;
    target.musicNameTv = null;
    target.startTimeTv = null;
    target.seekbar = null;
    target.endTimeTv = null;
    target.musicPlayIv = null;
    target.musicLastIv = null;
    target.musicNextIv = null;
    target.musicVoiceTv = null;
    target.musicSeekbar = null;
    target.musicVoiceNumTv = null;
    target.peopleVoiceTv = null;
    target.peopleSeekbar = null;
    target.peopleVoiceNumTv = null;
    target.emptyListTv = null;
    target.musicLayout = null;

    // Each saved view loses its debouncing listener before its reference is dropped.
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
    view7f09044c.setOnClickListener(null);
    view7f09044c = null;
  }
}
