/*
 * Shows a bottom dialog of four message tabs, MessageFragment, FriendFgm, FocusFgm and FollowFgm,
 * paged by a ViewPager under a row of four titles. onCreateView works out a height of 60% of the
 * display, binds each tab's title, underline and tap area, and builds the pager; onStart then
 * sizes the window to full width and that height, pinned to the bottom. Title taps and pager
 * swipes both go through refreshTitleState, so the highlighted title always follows the visible
 * page.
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
import com.belmevex.mould.live.activity.home.message.MessageFragment;
import com.belmevex.mould.live.activity.home.message.modelMsg.FocusFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.FollowFgm;
import com.belmevex.mould.live.activity.home.message.modelMsg.FriendFgm;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内消息列表弹窗
 * A simple {@link Fragment} subclass.
 */
public class RoomMessageWindow extends DialogFragment {

    private ViewPager viewPager;
    private TextView tvMessage,tvFriend,tvFocus,tvFollow;
    private LinearLayout rlMessage,rlFriend,rlFocus,rlFollow;
    private View viewMessage,viewFriend,viewFocus,viewFollow;
    /**
     * tvTitle and viewLine share indexes with the pager: 0 messages, 1 friends, 2 focus, 3 follow.
     */
    private TextView[] tvTitle;
    private View[] viewLine;
    private List<Fragment> fragments;//存放fragment
    /**
     * Holds the first page's fragment; in the code shown it is only assigned, in initTabPager.
     */
    private MessageFragment messageFragment;
    /**
     * Window height in pixels, set in onCreateView and applied in onStart, which runs after the
     * view exists.
     */
    private int height;

    /**
     * DialogFragment needs a public no-argument constructor for the system to recreate it.
     */
    public RoomMessageWindow() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        double displayHeight = BaseUtils.getDisplayHeight();
        // For example, a 1920 px display gives 1152 px; the cast to int truncates.
        height = (int) (displayHeight * 0.6);
        // Has to run before DialogFragment sets the dialog's content, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate( R.layout.room_message_window_layout,container, false);
        viewPager = view.findViewById(R.id.windowViewPager);
        tvMessage = view.findViewById(R.id.tv_message);
        viewMessage = view.findViewById(R.id.view_message);
        rlMessage = view.findViewById(R.id.rl_message);
        tvFriend = view.findViewById(R.id.tv_friend);
        viewFriend = view.findViewById(R.id.view_friend);
        rlFriend = view.findViewById(R.id.rl_friend);
        tvFocus = view.findViewById(R.id.tv_focus);
        viewFocus = view.findViewById(R.id.view_focus);
        rlFocus = view.findViewById(R.id.rl_focus);
        tvFollow = view.findViewById(R.id.tv_follow);
        viewFollow = view.findViewById(R.id.view_follow);
        rlFollow = view.findViewById(R.id.rl_follow);
        // Order must match the order of fragments added in initTabPager, since one index drives
        // both the styling and setCurrentItem.
        tvTitle = new TextView[]{tvMessage,tvFriend,tvFocus,tvFollow};
        viewLine = new View[]{viewMessage,viewFriend,viewFocus,viewFollow};
        initTabPager();
        initEvent();
        return view;
    }

    private void initEvent() {
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styles the title at once; setCurrentItem then fires onPageSelected when the page
                // changes, reapplying the same state.
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
            }
        });
        rlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
            }
        });
        rlFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTitleState(2);
                viewPager.setCurrentItem(2);
            }
        });
        rlFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTitleState(3);
                viewPager.setCurrentItem(3);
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
                    // Edits the window's existing attributes so the dialog fills the width and
                    // sits at the bottom edge with the height computed earlier.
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
        //添加消息列表四个界面
        fragments.clear();
        // Added first so it is page 0, matching the first title.
        messageFragment = new MessageFragment();
        fragments.add(messageFragment);
        fragments.add(new FriendFgm());
        fragments.add(new FocusFgm());
        fragments.add(new FollowFgm());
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
        // The child fragment manager scopes the four pages to this dialog rather than the host
        // activity.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // onPageSelected is not fired for the initial page, so tab 0 is styled here.
        refreshTitleState(0);
        // Sized from the list, so every page stays created; with 4 pages the limit covers the
        // other 3, and adding a tab needs no change here.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 设置tablayout
     *
     * @param index 点击的index
     */
    private void refreshTitleState(int index) {
        // Selected title: 20sp, bold, black, with a visible underline; the rest: 17sp, regular,
        // grey, underline INVISIBLE so the layout keeps its space.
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
        RoomMessageWindow windowFragment = new RoomMessageWindow();
        // Each call makes a new instance shown under the tag "tag"; no check is made for one
        // already open.
        windowFragment.show(fragmentManager, "tag");
    }
}
