/*
 * Shows a bottom dialog with two tabs, receive at index 0 and send at index 1. Each tab is a
 * RandomRecordFgm page that gets its index as the "type" argument. The header and the ViewPager
 * stay in step both ways: tapping a header sets the pager, and swiping calls refreshTitleState
 * from onPageSelected. The dialog is sized in onStart to the full width and 60% of the display
 * height, anchored to the bottom.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.RandomRecordFgm;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开黑记录
 */

public class RandomRecordDialog extends DialogFragment {

    /**
     * This is set in onCreateView and applied in onStart. For example, a 2000 px display gives
     * 1200 px.
     */
    private int height;

    private ViewPager viewPager;
    private TextView tvSend, tvReceive;
    private View viewSend, viewReceive;
    private LinearLayout rlSend, rlReceive;

    private List<Fragment> fragments;
    private TextView[] tvTitle;//标题文本
    private View[] viewLine;//标题下划线


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        height = (int) (BaseUtils.getDisplayHeight() * 0.6);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layoutView = inflater.inflate(R.layout.random_record_window_layout, container, false);
        viewPager = layoutView.findViewById(R.id.windowViewPager);
        tvSend = layoutView.findViewById(R.id.tv_send);
        viewSend = layoutView.findViewById(R.id.view_send);
        tvReceive = layoutView.findViewById(R.id.tv_receive);
        viewReceive = layoutView.findViewById(R.id.view_receive);
        rlSend = layoutView.findViewById(R.id.rl_send);
        rlReceive = layoutView.findViewById(R.id.rl_receive);
        // The array order sets each tab's index: receive is 0 and send is 1. Header clicks,
        // fragment type and pager position all depend on this order.
        tvTitle = new TextView[]{tvReceive, tvSend};
        viewLine = new View[]{viewReceive, viewSend};
        initTabPager();
        initEvent();
        return layoutView;
    }

    private void initEvent() {
        rlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header is restyled before the page change. onPageSelected then restyles it
                // again with the same index.
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
            }
        });
        rlReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window has to exist before its
        // size and gravity can change.
        Window window = getDialog().getWindow();
        if (window != null) {

            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager wm = getActivity().getWindowManager();
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.gravity = Gravity.BOTTOM;
                    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wl.height = height;
                    window.setAttributes(wl);
                }
            }
        }
    }

    /**
     * Each call makes a new instance, so repeated calls stack dialogs under the same tag.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        RandomRecordDialog rankingDialog = new RandomRecordDialog();
        rankingDialog.show(fragmentManager, "tag");
    }

    private void initTabPager() {
        fragments = new ArrayList<>();
        // One page is created per title, and its type argument equals its tab index.
        for (int i = 0; i < tvTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            Fragment fragment = new RandomRecordFgm();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                refreshTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Setting the adapter does not report page 0 as selected, so the first tab is highlighted
        // here by hand.
        refreshTitleState(0);
        // A limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * 刷新标题状态
     */
    private void refreshTitleState(int position) {
        // The selected tab gets 20sp bold black text and a visible underline. The others get 17sp
        // grey text and an invisible underline, which still takes up its space.
        for (int i = 0; i < tvTitle.length; i++) {
            if (position == i) {
                tvTitle[i].setTextSize(20);
                tvTitle[i].setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle[i].setTextColor(Color.BLACK);
                viewLine[i].setVisibility(View.VISIBLE);
            } else {
                tvTitle[i].setTextSize(17f);
                tvTitle[i].setTypeface(Typeface.DEFAULT);
                tvTitle[i].setTextColor(getActivity().getResources().getColor(R.color.color_666666));
                viewLine[i].setVisibility(View.INVISIBLE);

            }
        }
    }
}
