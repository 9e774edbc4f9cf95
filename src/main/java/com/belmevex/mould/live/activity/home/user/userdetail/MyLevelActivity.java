/*
 * Hosts a two-page pager with the wealth level fragment at position 0 and the charm level fragment
 * at position 1, both given one Bundle that carries the UserBean from the intent. The title and
 * underline arrays are index-matched to these positions. refreshTitleState restyles the titles
 * when a page is selected by swiping and when a title is tapped; a tap also moves the pager.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：我的等级页面
 */
public class MyLevelActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topRight)
    TextView topRight;
    @BindView(R.id.tv_wealth)
    TextView tvWealth;
    @BindView(R.id.view_wealth)
    View viewWealth;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.view_charm)
    View viewCharm;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.guideline)
    Guideline guideline;

    /**
     * Insertion order fixes the page positions that refreshTitleState and the click handler rely
     * on.
     */
    List<Fragment> fragments;
    /**
     * Index i of tvTitle and viewLine matches page i; both arrays are filled in onCreate.
     */
    private TextView[] tvTitle;
    private View[] viewLine;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        ButterKnife.bind(this);
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");

        StatusBarUtil.setTranslucentStatus(this);
        // Must run after binding, or the arrays would hold nulls. It must also run before
        // initTabPager, whose refreshTitleState(0) reads these arrays.
        tvTitle = new TextView[]{tvWealth, tvCharm};
        viewLine = new View[]{viewWealth, viewCharm};
        topText.setText("等级");
        initTabPager();
    }

    /**
     * 初始化标签页
     */
    private void initTabPager() {
        fragments = new ArrayList<>();
        // One Bundle object is passed to both fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBean",userBean);

        Fragment wealthLevelFgm = new WealthLevelFgm();
        wealthLevelFgm.setArguments(bundle);
        Fragment charmLevelFgm = new CharmLevelFgm();
        charmLevelFgm.setArguments(bundle);
        fragments.add(wealthLevelFgm);
        fragments.add(charmLevelFgm);

        // Only page selection matters here; scroll progress and scroll state are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Styles the first tab explicitly when the pager is set up.
        refreshTitleState(0);
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * ViewPager标签页切换逻辑
     */
    private void refreshTitleState(int position) {
        for (int i = 0; i < tvTitle.length; i++) {
            if (position == i) {
                tvTitle[i].setTextSize(20);
                viewLine[i].setVisibility(View.VISIBLE);
                tvTitle[i].setTextColor(getResources().getColor(R.color.colorBlack));
            } else {
                tvTitle[i].setTextSize(17);
                viewLine[i].setVisibility(View.INVISIBLE);
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    }

    /**
     * After a title tap, setCurrentItem fires onPageSelected when the page actually changes, which
     * repeats the same styling.
     */
    @OnClick({R.id.topBack, R.id.tv_wealth, R.id.tv_charm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.tv_wealth:
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_charm:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
