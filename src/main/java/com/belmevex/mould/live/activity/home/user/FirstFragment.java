/*
 * Inflates first_fragment and gives its fake_status_bar view a random, fully opaque background
 * colour each time the view is created.
 */
package com.belmevex.mould.live.activity.home.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belmevex.mould.live.R;

import java.util.Random;

public class FirstFragment extends Fragment {
    private View mFakeStatusBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        View view = inflater.inflate(R.layout.first_fragment, container, false);
        return view;
    }
    public static  FirstFragment newInstance(){
        return new  FirstFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFakeStatusBar= view.findViewById(R.id.fake_status_bar);
        Random random = new Random();
        // nextInt(0xffffff) yields 0 to 0xfffffe for the RGB bits, so pure white is never picked.
        // OR-ing with 0xff000000 makes the colour opaque; for example 0x123456 becomes 0xff123456.
        int color = 0xff000000| random.nextInt(0xffffff);
        mFakeStatusBar.setBackgroundColor(color);
    }
}
