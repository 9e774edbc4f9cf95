/*
 * Hosts four pages (MessageFragment, FriendFgm, FocusFgm, FollowFgm) in a ViewPager under a row of
 * four titles. The title styling and currentPage stay in step whether the user swipes or taps a
 * title. onCreateView binds the views, then preInit pairs each title with its underline by index,
 * and initTabPager builds the pages; onDestroyView unbinds them. The top-right image changes
 * meaning with the page: on page 0 it posts a clear-unread event over EventBus, and elsewhere it
 * opens AddFriendAct. initMsg, showAppRedPoint and showOfficialData forward to the first page's
 * MessageFragment and do nothing before it exists.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.MessageFragment;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMessageFgm extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.msg_title_bg)
    View msgTitleBg;

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.view_msg)
    View viewMsg;

    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.view_friend)
    View viewFriend;

    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.view_focus)
    View viewFocus;

    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.view_follow)
    View viewFollow;

    @BindView(R.id.iv_add_friend)
    ImageView ivAddFriend;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MessageFragment messageFragment;

    private ArrayList<Fragment> fragments;
    private TextView[] tvTitle;
    private View[] viewLine;
    /**
     * Starts at -1, so no page counts as current until refreshTitleState first runs; onViewClicked
     * reads it to decide what the top-right image does.
     */
    private int currentPage = -1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_home, container, false);
        // Binding must come before preInit, which copies the bound fields into arrays; those
        // arrays would hold nulls otherwise.
        unbinder = ButterKnife.bind(this, view);
        preInit();
        initTabPager();
        return view;
    }

    private void preInit() {
        // Both arrays follow the pager's page order, so index i is the title and underline of page
        // i, and refreshTitleState depends on that.
        tvTitle = new TextView[]{tvMsg, tvFriend, tvFocus, tvFollow};
        viewLine = new View[]{viewMsg, viewFriend, viewFocus, viewFollow};
    }

    private void initTabPager() {
        fragments = new ArrayList<>();
        fragments.clear();
        // Kept in its own field so the forwarding methods can reach it. It must stay at index 0,
        // because the title and icon logic treat page 0 as the message list.
        messageFragment = new MessageFragment();
        fragments.add(messageFragment);
        fragments.add(new FriendFgm());
        fragments.add(new FocusFgm());
        fragments.add(new FollowFgm());

        // Swipes reach refreshTitleState through onPageSelected, so the titles follow the pager
        // without any click.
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

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Styles page 0 as selected straight away, which is where the pager starts, and sets
        // currentPage to 0.
        refreshTitleState(0);
        // With four pages, a limit of 4 keeps every other page alive off screen, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Example: for page 2 the focus title gets 20sp black text and a visible underline, and the
     * other three get 17sp color_666666 text and invisible underlines. INVISIBLE keeps each
     * underline's space, so the row does not shift. The clean icon shows only on page 0.
     */
    private void refreshTitleState(int page) {
        currentPage = page;
        for (int i = 0; i < tvTitle.length; i++) {
            if (page == i) {
                tvTitle[i].setTextSize(20);
                viewLine[i].setVisibility(View.VISIBLE);
                tvTitle[i].setTextColor(getResources().getColor(R.color.black));
            } else {
                tvTitle[i].setTextSize(17);
                viewLine[i].setVisibility(View.INVISIBLE);
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
        if (page == 0) {
            ivAddFriend.setImageResource(R.drawable.icon_message_clean);
        } else {
            ivAddFriend.setImageResource(R.drawable.icon_add_friend);
        }
    }

    /**
     * messageFragment is null until onCreateView has run, and in that case the messages are
     * dropped.
     */
    public void initMsg(List<IMMessage> messages) {
        if (messageFragment != null) {
            messageFragment.initMsg(messages);
        }
    }

    public void showAppRedPoint() {
        if (messageFragment != null) {
            messageFragment.showAppRedPoint();
        }
    }

    public void showOfficialData(int count) {
        if (messageFragment != null) {
            messageFragment.getOfficialDataAndShowLast(count);
        }
    }

    @OnClick({R.id.tv_msg, R.id.tv_friend, R.id.tv_focus, R.id.tv_follow, R.id.iv_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friend:
                // Uses the same page-0 test as the icon choice in refreshTitleState, so the action
                // matches the icon shown.
                if (currentPage == 0) {
                    // 清空未读消息数（消息列表）
                    MessageEvent event = new MessageEvent<>("CLEAR_UNREAD_MESSAGE_COUNT", "CLEAR_UNREAD_MESSAGE_COUNT");
                    EventBus.getDefault().post(event);
                } else {
                    AddFriendAct.actionStart(getContext());
                }
                break;
            case R.id.tv_msg:
                // The styling is set here directly. When the page actually changes, onPageSelected
                // applies the same styling again.
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_friend:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_focus:
                refreshTitleState(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_follow:
                refreshTitleState(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, refreshes the red point and the newest-message text on the
        // message page.
        if (!hidden) {
            showAppRedPoint();
            if (messageFragment != null) {
                messageFragment.showNewestMessageTv();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so refreshTitleState and onViewClicked must not
        // run until onCreateView binds again.
        unbinder.unbind();
    }
}
