/*
 * Shows ZanFgm and CommentFgm in a ViewPager under two title tabs, and the selected title's
 * background drawable marks the current page. Highlighting follows both swipes and taps on a
 * title. onCreate sets the layout, binds views, and then runs preInit, which sets the header text
 * and orders the titles to match the pages. It then runs initTabPager to build the pager. Other
 * screens open it through actionStart.
 */
package com.belmevex.mould.live.activity.home.message.modelMsg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class InteractionAct extends AppCompatActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    private TextView[] tvTitle;
    private View[] viewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in this window.
        setContentView(R.layout.activity_interaction);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightMode(this);
        ButterKnife.bind(this);
        preInit();
        initTabPager();
    }

    private void preInit() {
        topText.setText("互动消息");
        // The title order must match the page order built in initTabPager, since refreshTitleState
        // pairs index i with page i.
        tvTitle = new TextView[]{tvZan, tvComment};
    }

    private void initTabPager() {
        fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(new ZanFgm());
        fragments.add(new CommentFgm());
        // Swipes reach refreshTitleState through onPageSelected, so highlighting follows the pager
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
        // The activity's own fragment manager holds the two pages.
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Highlights page 0 at start, which is where the pager opens.
        refreshTitleState(0);
        // A limit of 2 keeps the other page loaded while one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Example: page 1 gives tvComment the select background with white text and tvZan the normal
     * background with black text. A page outside 0 and 1 leaves both titles unselected.
     */
    private void refreshTitleState(int page) {
        for (int i = 0; i < tvTitle.length; i++) {
            if (page == i) {
                tvTitle[i].setBackgroundResource(R.drawable.border_interaction_title_select_bg);
                tvTitle[i].setTextColor(getResources().getColor(R.color.white));
            } else {
                tvTitle[i].setBackgroundResource(R.drawable.border_interaction_title_nornal_bg);
                tvTitle[i].setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    @OnClick({R.id.topBack, R.id.tv_zan, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.tv_zan:
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_comment:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Passes an empty Bundle to IntentUtil.intentToActivity along with this class.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, InteractionAct.class, new Bundle());
    }
}
