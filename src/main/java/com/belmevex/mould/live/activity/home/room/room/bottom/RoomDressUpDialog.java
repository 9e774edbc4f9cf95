/*
 * Shows a bottom dialog with two tabs, each a RoomDressUpFragment created with "ride" or
 * "headdress", paged by a ViewPager beneath two title labels. onCreateView works out a height of
 * 60% of the display, binds the views and builds the pager; onStart later applies that height,
 * full width and bottom gravity to the window. Taps on a title and swipes on the pager both pass
 * through refreshTitleState, which keeps the title styles in step with the current page.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.RoomDressUpFragment;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑乘和头饰弹窗
 * A simple {@link Fragment} subclass.
 */
public class RoomDressUpDialog extends DialogFragment {

    private ViewPager viewPager;
    private TextView tvRide,tvHeaddress;
    private LinearLayout rlRide,rlHeaddress;
    private View viewRide,viewHeaddress;
    /**
     * tvTitle and viewLine are parallel arrays indexed like the pager's pages: 0 is ride, 1 is
     * headdress.
     */
    private TextView[] tvTitle;
    private View[] viewLine;
    private List<Fragment> fragments;//存放fragment
    /**
     * Window height in pixels, worked out in onCreateView and applied in onStart, which runs
     * later.
     */
    private int height;

    /**
     * DialogFragment needs a public no-argument constructor so the system can recreate it.
     */
    public RoomDressUpDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        double displayHeight = BaseUtils.getDisplayHeight();
        // For example, a 2000 px display gives 1200 px; the int cast truncates any fraction.
        height = (int) (displayHeight * 0.6);
        // Must come before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate( R.layout.random_dressup_window_layout,container, false);
        viewPager = view.findViewById(R.id.windowViewPager);
        tvHeaddress = view.findViewById(R.id.tv_headdress);
        viewHeaddress = view.findViewById(R.id.view_headdress);
        tvRide = view.findViewById(R.id.tv_ride);
        viewRide = view.findViewById(R.id.view_ride);
        rlRide = view.findViewById(R.id.rl_ride);
        rlHeaddress = view.findViewById(R.id.rl_headdress);

        // Order must match the pages added in initTabPager so one index selects both the title and
        // its page.
        tvTitle = new TextView[]{tvRide,tvHeaddress};
        viewLine = new View[]{viewRide,viewHeaddress};
        initTabPager();
        initEvent();
        return view;
    }

    private void initEvent() {
        rlRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styles the title at once; when the page actually changes, setCurrentItem also
                // fires onPageSelected, which applies the same state again.
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
            }
        });
        rlHeaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 设置窗口背景色
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    // Starts from the window's own attributes and overrides gravity, width and
                    // height, so the dialog spans the screen width along the bottom edge.
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    window.setAttributes(params);
                }
            }
        }
    }

    private void initTabPager(){
        fragments = new ArrayList<>();
        //添加骑乘和头饰两个界面
        RoomDressUpFragment ride = RoomDressUpFragment.getFragment("ride");
        RoomDressUpFragment headDress = RoomDressUpFragment.getFragment("headdress");
        fragments.add(ride);
        fragments.add(headDress);
        //设置滑动切换事件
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
        // The child fragment manager ties the pages to this dialog's lifecycle instead of the
        // activity's.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // onPageSelected does not fire for the first page, so tab 0 is styled as selected here.
        refreshTitleState(0);
        // A limit of 4 is above the two pages, so both stay created while switching.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * 设置tablayout
     *
     * @param index 点击的index
     */
    private void refreshTitleState(int index) {
        // Selected title: 20sp, bold, black, underline visible; others: 17sp, regular, grey,
        // underline INVISIBLE, which keeps its space so the row does not shift.
        for (int i = 0; i < tvTitle.length; i++) {
            if(index == i){
                tvTitle[i].setTextSize(20);
                tvTitle[i].setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle[i].setTextColor(Color.BLACK);
                viewLine[i].setVisibility(View.VISIBLE);
            }else{
                tvTitle[i].setTextSize(17);
                tvTitle[i].setTypeface(Typeface.DEFAULT);
                tvTitle[i].setTextColor(getActivity().getResources().getColor(R.color.color_666666));
                viewLine[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    public static void showDialog(FragmentManager fragmentManager){
        RoomDressUpDialog windowFragment = new RoomDressUpDialog();
        // Each call shows a new instance under the tag "tag"; nothing here checks whether one is
        // already showing.
        windowFragment.show(fragmentManager, "tag");
    }
}
