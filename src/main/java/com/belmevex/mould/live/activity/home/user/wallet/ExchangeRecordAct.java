/*
 * Exchange-record screen with three tabs over a ViewPager of three ExchangeRecordListFgm pages.
 * Each page is given its tab index as the "type" argument. Both tab clicks and page swipes call
 * refreshTitleState, which highlights the selected title and shows its underline. The title and
 * underline arrays are built in initTabPager and must exist before any refreshTitleState call.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录界面
 */

public class ExchangeRecordAct extends BaseActivity {

    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.tv_selec_title)
    LinearLayout tvSelecTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private TextView[] tvTitle;
    private View[] viewLine;
    List<Fragment> fragments;
    @BindView(R.id.view_oen)
    View viewOne;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.view_three)
    View viewThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(ExchangeRecordAct.this);
        initTabPager();
    }

    private void initTabPager() {
        // The title and underline arrays are parallel, so index i in each belongs to tab i and
        // page i.
        tvTitle = new TextView[]{tvOne, tvTwo, tvThree};
        viewLine = new View[]{viewOne, viewTwo, viewThree};
        fragments = new ArrayList<>();
        for (int i = 0; i < tvTitle.length; i++) {
            Bundle bundle = new Bundle();
            // Each page gets its index as "type", so the pages receive 0, 1 and 2.
            bundle.putInt("type", i);
            Fragment homePageFragment = new ExchangeRecordListFgm();
            homePageFragment.setArguments(bundle);
            fragments.add(homePageFragment);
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
        MyViewPagerAdapter myPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myPagerAdapter);
        // Highlights the first tab directly, since the page-change listener is not told about the
        // page that is showing when the adapter is set.
        refreshTitleState(0);
        // With three pages and a limit of 3, all pages stay loaded, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.iv_back, R.id.rl_one, R.id.rl_two, R.id.rl_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_one:
                // Highlights the tab at once. When the page actually changes, setCurrentItem also
                // fires onPageSelected, which sets the same state again.
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_two:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_three:
                refreshTitleState(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Selected tab: black text and a visible underline. Others: grey text and an INVISIBLE
     * underline, which keeps the tab layout from shifting.
     */
    private void refreshTitleState(int position) {
        for (int i = 0; i < tvTitle.length; i++) {
            if (position == i) {
                tvTitle[i].setTextColor(getResources().getColor(R.color.black));
                viewLine[i].setVisibility(View.VISIBLE);
            } else {
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_aaaaaa));
                viewLine[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
