/*
 * Screen with two tabs of cash records, each a CashRecordListFgm shown in a ViewPager. onCreate
 * binds views with ButterKnife before initTabPager, because that method needs the bound titles and
 * underlines to build its arrays. Tab state is kept in step from two directions. Swiping calls
 * refreshTitleState through the page listener, and tapping a header highlights that tab and moves
 * the pager.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.os.Bundle;
import android.view.View;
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

public class CashRecordAct extends BaseActivity {
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * tvTitle and viewLine are parallel arrays: index i holds the title and underline of page i,
     * and their length sets how many fragments are made.
     */
    private TextView[] tvTitle;
    private View[] viewLine;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_record);
        ButterKnife.bind(this);
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(this);
        initTabPager();
    }

    private void initTabPager() {
        tvTitle = new TextView[]{tvOne, tvTwo};
        viewLine = new View[]{viewOne, viewTwo};
        fragments = new ArrayList<>();

        // Each fragment receives its index as the int argument "type", so the first page gets 0
        // and the second gets 1.
        for (int i=0; i<tvTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            Fragment fragment = new CashRecordListFgm();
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
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Highlights the first tab to match the pager's starting page before any swipe or tap.
        refreshTitleState(0);
    }

    /**
     * Example: position 1 turns tvTwo black and shows viewTwo, while tvOne turns grey and viewOne
     * is hidden. INVISIBLE keeps the underline's space, so the headers do not shift.
     */
    private void refreshTitleState(int position) {
        for (int i=0; i<tvTitle.length; i++) {
            if (position == i) {
                tvTitle[i].setTextColor(getResources().getColor(R.color.black));
                viewLine[i].setVisibility(View.VISIBLE);
            } else {
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_aaaaaa));
                viewLine[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_one, R.id.rl_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_one:
                // Setting the title state here as well as in the page listener keeps the header
                // right whether or not the pager reports a page change.
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_two:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
