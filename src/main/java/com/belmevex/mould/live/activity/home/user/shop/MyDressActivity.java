/*
 * Hosts the user's dress screen: a two-page ViewPager with a ride page and a headdress page, each
 * a DressFragment, and two tab labels above it. A tap on a label jumps the pager to its page, and
 * every page change, by tap or swipe, goes through onPageSelected to restyle the tabs. The
 * fragment order in initTabPager must match the page indexes used in onClick and onPageSelected.
 */
package com.belmevex.mould.live.activity.home.user.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDressActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private ImageView topBack;
    private TextView topText, vehicleTv, headWearTv, vehicle_line, headWear_line;
    private ViewPager viewpager;
    /**
     * fragment1 is the ride page at index 0 and fragment2 the headdress page at index 1.
     */
    private DressFragment fragment1, fragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dress);
        // false is passed on to BaseActivity's status bar helper before the status bar is made
        // translucent.
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(this);
        initView();
        initTabPager();
    }

    private void initView(){
        topBack = findViewById(R.id.topBack);
        vehicleTv = findViewById(R.id.vehicleTv);
        topText = findViewById(R.id.topText);
        vehicle_line = findViewById(R.id.vehicle_line);
        headWearTv = findViewById(R.id.headWearTv);
        headWear_line = findViewById(R.id.headWear_line);

        viewpager = findViewById(R.id.dressViewpager);

        topBack.setOnClickListener(this);
        vehicleTv.setOnClickListener(this);
        headWearTv.setOnClickListener(this);

        viewpager.addOnPageChangeListener(this);

        topText.setText(getString(R.string.my_dress));

    }

    private void initTabPager() {
        // Page 0 must be ride and page 1 headdress, to match the vehicle and headwear tabs and
        // their indexes.
        fragment1 = DressFragment.getFragment("ride");
        fragment2 = DressFragment.getFragment("headdress");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topBack:
                finish();
                break;
            case R.id.vehicleTv:
                // false jumps with no scroll animation; a change of page still calls
                // onPageSelected, so the tabs are restyled here too.
                viewpager.setCurrentItem(0,false);
                break;
            case R.id.headWearTv:
                viewpager.setCurrentItem(1,false);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both tabs are reset to the plain look first, at 17 sp in grey with no underline, so that
        // only the selected one is raised to 20 sp, black and underlined.
        headWear_line.setVisibility(View.INVISIBLE);
        vehicle_line.setVisibility(View.INVISIBLE);
        headWearTv.setTextColor(getResources().getColor(R.color.color_666666));
        vehicleTv.setTextColor(getResources().getColor(R.color.color_666666));
        headWearTv.setTextSize(17);
        vehicleTv.setTextSize(17);
        // Any position other than 0 or 1 leaves both tabs plain; the adapter holds only two pages.
        switch (position){
            case 0:
                vehicle_line.setVisibility(View.VISIBLE);
                vehicleTv.setTextSize(20);
                vehicleTv.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                headWear_line.setVisibility(View.VISIBLE);
                headWearTv.setTextSize(20);
                headWearTv.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
