/*
 * Base for screens with a play bar: on creation it places a PlayBarFragment in the
 * R.id.fragment_playbar container, reusing one the fragment manager already holds there or adding
 * a new one.
 */
package com.belmevex.mould.live.music;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;

public abstract class PlayBarBaseActivity extends BaseActivity {

    private PlayBarFragment playBarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation from saved state, when the bar may already
        // exist.
        show();
    }


    private void show() {
        // One transaction is begun up front and committed on whichever branch runs.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (playBarFragment == null) {
            playBarFragment = (PlayBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playbar);
        }
        // A fragment already restored by the fragment manager is reused; otherwise this path adds one.
        if (playBarFragment == null) {
            playBarFragment = PlayBarFragment.newInstance();
            fragmentTransaction.add(R.id.fragment_playbar, playBarFragment).commit();
        } else {
            fragmentTransaction.show(playBarFragment).commit();
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
