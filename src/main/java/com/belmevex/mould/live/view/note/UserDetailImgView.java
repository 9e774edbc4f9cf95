/*
 * Shows a bordered circular avatar that turns while animating, with notes rising beside it.
 * startAnim arms the single frame runnable. Each run measures the time since the previous frame
 * and advances the rotation by that share of a turn. It launches a note once NOTE_INTERVAL has
 * passed, moves every live note by its own age, then reposts itself. The animating flag, both
 * timestamps and the notes list are shared by the runnable, startAnim and stopAnim. stopAnim
 * clears the flag and pending callbacks before resetting the rotation and removing the notes.
 */
package com.belmevex.mould.live.view.note;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.view.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 悬浮小房间的头像: 旋转的圆形头像 + 飘出的音符
 * <p>
 * startAnim() turns the avatar like a record (one turn per ROTATE_DURATION) and sends a music
 * note up and out of the upper right every NOTE_INTERVAL ms, fading as it rises. stopAnim() or
 * detaching ends both. getUserImg() is the ImageView to load the avatar into. Everything moves
 * frame by frame from one runnable on the view's handler, so nothing runs once it is stopped.
 */
public class UserDetailImgView extends FrameLayout {
    private static final long ROTATE_DURATION = 8000;
    private static final long NOTE_INTERVAL = 1200;
    /**
     * A note lives longer than the launch interval, so an older note is still rising when the next
     * one appears.
     */
    private static final long NOTE_DURATION = 1600;
    private static final long FRAME_MS = 16;
    /**
     * The two note symbols, used in turn according to noteCount.
     */
    private static final String[] NOTES = {"\u266A", "\u266B"};

    private CircleImageView userImg;
    private boolean animating = false;
    private int noteCount = 0;
    private long lastFrameTime;
    private long lastNoteTime;
    private final List<Note> notes = new ArrayList<>();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long elapsed = Math.max(0, now - lastFrameTime);
            lastFrameTime = now;
            // Adds the share of a turn for the time since the last frame, e.g. 16 ms adds 360 × 16
            // / 8000 = 0.72 degrees. The modulo keeps the angle below 360, and using the real
            // elapsed time keeps the speed steady when frames come late.
            userImg.setRotation((userImg.getRotation() + 360f * elapsed / ROTATE_DURATION) % 360f);
            if (now - lastNoteTime >= NOTE_INTERVAL) {
                lastNoteTime = now;
                // The note is launched before moveNotes, so a new note is placed at progress 0 in
                // the same frame.
                launchNote(now);
            }
            moveNotes(now);
            postDelayed(this, FRAME_MS);
        }
    };

    public UserDetailImgView(Context context) {
        super(context);
        init();
    }

    public UserDetailImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserDetailImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Children may draw outside their own bounds, which the notes do as they rise and drift.
        setClipChildren(false);
        userImg = new CircleImageView(getContext());
        userImg.setBorderWidth(dp(2));
        userImg.setBorderColor(Color.WHITE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Leaves a 6 dp margin around the avatar on every side.
        int margin = dp(6);
        params.setMargins(margin, margin, margin, margin);
        addView(userImg, params);
    }

    /**
     * 头像 ImageView
     */
    public ImageView getUserImg() {
        return userImg;
    }

    /**
     * 开始旋转和飘音符
     */
    public void startAnim() {
        if (animating) {
            return;
        }
        animating = true;
        lastFrameTime = SystemClock.uptimeMillis();
        // The first note goes out on the first frame.
        lastNoteTime = lastFrameTime - NOTE_INTERVAL;
        removeCallbacks(frame);
        post(frame);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        animating = false;
        removeCallbacks(frame);
        // The rotation is reset so a stopped avatar stands upright and a later startAnim begins
        // from 0.
        userImg.setRotation(0f);
        for (Note note : notes) {
            removeView(note.view);
        }
        notes.clear();
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Notes launched since the view was made.
     */
    public int getNoteCount() {
        return noteCount;
    }

    private void launchNote(long now) {
        TextView view = new TextView(getContext());
        view.setText(NOTES[noteCount % NOTES.length]);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each note starts at the top-right corner, and moveNotes offsets it from there.
        params.gravity = Gravity.TOP | Gravity.END;
        addView(view, params);
        notes.add(new Note(view, now));
        noteCount++;
    }

    private void moveNotes(long now) {
        // The rise is half the view's height, but at least 24 dp. Example at density 2 and 200 px
        // high: the rise is 100 px, so halfway through (800 ms) a note is 50 px up and 12 px right
        // (dp(12) = 24 px × 0.5), at alpha 0.5.
        float rise = Math.max(dp(24), getHeight() / 2f);
        Iterator<Note> iterator = notes.iterator();
        while (iterator.hasNext()) {
            Note note = iterator.next();
            float progress = (now - note.start) / (float) NOTE_DURATION;
            // A note is removed once NOTE_DURATION is over, when it has faded out fully.
            if (progress >= 1f) {
                removeView(note.view);
                iterator.remove();
                continue;
            }
            note.view.setTranslationY(-rise * progress);
            note.view.setTranslationX(dp(12) * progress);
            note.view.setAlpha(1f - progress);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop and clears the notes on detach. Nothing restarts the animation on
        // reattach, so startAnim must be called again.
        stopAnim();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pairs a note view with its launch time, from which moveNotes computes its progress.
     */
    private static class Note {
        final TextView view;
        final long start;

        Note(TextView view, long start) {
            this.view = view;
            this.start = start;
        }
    }
}
