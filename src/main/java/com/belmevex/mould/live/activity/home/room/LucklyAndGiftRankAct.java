/*
 * Shows two pages in a ViewPager, LucklyListFgm first and GiftWallFgm second, under a header of
 * two titles. Both tapping a title row and swiping call refreshTitleState, which colours the
 * selected title black with its underline visible and greys the other with its underline
 * invisible. The title and underline arrays are indexed in the same order as the fragments.
 */
package com.belmevex.mould.live.activity.home.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class LucklyAndGiftRankAct extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.tv_selec_title)
    LinearLayout tvSelecTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TextView[] tvTitle;
    private View[] viewLine;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckly_and_gift_rank);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        initTabPager();
    }

    /**
     * 初始化 tab 以及 viewpage
     */
    private void initTabPager() {
        // Index 0 refers to the first fragment added below and index 1 to the second, matching
        // viewPager positions.
        tvTitle = new TextView[]{tvOne, tvTwo};
        viewLine = new View[]{viewOne, viewTwo};

        fragments = new ArrayList<>();
        LucklyListFgm lucklyListFgm = new LucklyListFgm();
        fragments.add(lucklyListFgm);

        GiftWallFgm giftWallFgm = new GiftWallFgm();
        fragments.add(giftWallFgm);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step when the user swipes instead of tapping a title.
                refreshTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Sets the starting header state for page 0, the pager's first page after setAdapter.
        refreshTitleState(0);
    }

    /**
     * 刷新 title 状态
     *
     * @param selectIndex
     */
    private void refreshTitleState(int selectIndex) {
        for (int i = 0; i < tvTitle.length; i++) {
            if (selectIndex == i) {
                tvTitle[i].setTextColor(getResources().getColor(R.color.black));
                viewLine[i].setVisibility(View.VISIBLE);
            } else {
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_999999));
                // INVISIBLE keeps the underline's space, so the header does not shift when the
                // selection changes.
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
                // The header is updated directly as well as through setCurrentItem. This also
                // covers a tap on the page that is already shown, where the page does not change.
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_two:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * 立即跳转
     *
     * @param cxt
     */
    public static void actionStart(Context cxt) {
        // The extras bundle carries a single "type" string, passed to IntentUtil together with the
        // target class.
        Bundle bundle = new Bundle();
        bundle.putString("type", "你好");
        IntentUtil.intentToActivity(cxt, LucklyAndGiftRankAct.class, bundle);
    }

}
