/*
 * Shows a user's wealth level: the current level, the amount left to the next level, a
 * proportional progress bar and a fixed table of level bands. The UserBean comes from the
 * "userBean" fragment argument in onCreate. onCreateView binds the views and, only when a user was
 * passed, fills the header with initTip and sizes the bar with initLevel. The band table is built
 * in initRecyclerView whether or not a user exists, and the bindings are released in
 * onDestroyView.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WelathLevelBean;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;
import com.belmevex.mould.live.view.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WealthLevelFgm extends Fragment {
    @BindView(R.id.tv_wealth_level_tip)
    TextView tvWealthLevelTip;
    @BindView(R.id.progress_ll)
    LinearLayout progressLl;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.view_head_bg)
    View viewHeadBg;
    @BindView(R.id.levelFront)
    ImageView levelFront;
    @BindView(R.id.levelBg)
    ImageView levelBg;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.now_level)
    TextView nowLevel;
    @BindView(R.id.next_level)
    TextView nextLevel;
    @BindView(R.id.wealth_layout)
    ConstraintLayout wealthLayout;
    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R.id.tv_next_value)
    TextView tvNextValue;

    private Unbinder unbinder;
    private UserBean userBean;
    /**
     * Full width of the progress bar in pixels, set from 300dp in onCreateView before initLevel
     * reads it.
     */
    private int maxLength = 0;
    private BaseRecyclerAdapter<WelathLevelBean> adapter;
    /**
     * Fixed level bands for the table; cleared and refilled each time the view is created.
     */
    private List<WelathLevelBean> list = new ArrayList<>();

    public WealthLevelFgm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments or a missing key leave userBean null, which skips initTip and
            // initLevel.
            userBean = (UserBean) arguments.getSerializable("userBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wealth_level_fgm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must be set before initLevel, which scales the bar against it.
        maxLength = DpUtils.dip2px(300.0F);
        if (!EmptyUtils.isEmpty(userBean)) {
            initTip();
            initLevel();
        }
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is destroyed; the fragment itself may live
        // on.
        unbinder.unbind();
    }

    private void initRecyclerView() {
        new LayoutManagerTool.Builder(getActivity(), recyclerView)
                .size(1).orientation(RecyclerView.VERTICAL)
                .paddingTop(5)
                .build().linearLayoutMgr();

        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<WelathLevelBean>(getActivity(), R.layout.item_wealth_level_layout, list) {
            @Override
            public void convert(ViewHolder holder, WelathLevelBean bean, int position) {
                TextView tvLeft = (TextView) holder.getView(R.id.tv_left);
                TextView tvRight = (TextView) holder.getView(R.id.tv_wealth_icon);
                TextView tvFirst = (TextView) holder.getView(R.id.tv_first);
                ImageView ivIntoRight = (ImageView) holder.getView(R.id.iv_into_right);

                // A drawable of 0 marks the first band, which shows tvFirst instead of an entry
                // image; every other band hides tvFirst with GONE and shows its image.
                if (bean.getRigthSrc() == 0) {
                    tvFirst.setVisibility(View.VISIBLE);
                    ivIntoRight.setVisibility(View.INVISIBLE);
                } else {
                    tvFirst.setVisibility(View.GONE);
                    ivIntoRight.setVisibility(View.VISIBLE);
                    ivIntoRight.setImageResource(bean.getRigthSrc());
                }
                tvLeft.setText(bean.getStrLeft());
                GlideUtils.getGlideUtils().glideLoadToWealth(bean.getLevel(), tvRight);
            }
        };
        // Cleared first so a recreated view does not append a second set of bands to the kept
        // list.
        list.clear();
        // The number in each entry is the band's lowest level, e.g. 11 for "11-20", and selects
        // the wealth icon; the first band passes 0 as its drawable.
        list.add(new WelathLevelBean("1-10", 1, 0));
        list.add(new WelathLevelBean("11-20", 11, R.drawable.icon_into_room_special_one));
        list.add(new WelathLevelBean("21-30", 21, R.drawable.icon_into_room_special_two));
        list.add(new WelathLevelBean("31-40", 31, R.drawable.icon_into_room_special_three));
        list.add(new WelathLevelBean("41-50", 41, R.drawable.icon_into_room_special_four));
        list.add(new WelathLevelBean("51-60", 51, R.drawable.icon_into_room_special_five));
        list.add(new WelathLevelBean("61-70", 61, R.drawable.icon_into_room_special_six));
        list.add(new WelathLevelBean("71-80", 71, R.drawable.icon_into_room_special_seven));
        list.add(new WelathLevelBean("81-90", 81, R.drawable.icon_into_room_special_eight));
        list.add(new WelathLevelBean("91-100", 91, R.drawable.icon_into_room_special_nine));

        recyclerView.setAdapter(adapter);
    }


    private void initTip() {
        // Level text uses the app-wide typeface from MyApplication; all three values come from the
        // user's profile.
        tvCurrentLevel.setTypeface(MyApplication.getInstance().getTypeface());
        tvCurrentLevel.setText("LV." + userBean.getProfile().getCurrent_wealth_class());
        tvNextValue.setText("距离升级：" + userBean.getProfile().getValue_to_next_wealth_class());
        tvWealthLevelTip.setText("真爱值：" + userBean.getProfile().getCurrent_wealth_exp_class());
        // An empty avatar leaves ivHeadImg as it is.
        if (!StringUtil.isEmpty(userBean.getAvatar()))
            GlideUtils.getGlideUtils().glideLoadToImg(getContext(), userBean.getAvatar(), ivHeadImg);
    }

    private void initLevel() {
        ViewGroup.LayoutParams layoutParams = levelFront.getLayoutParams();
        // Both values pass through Long.valueOf and are then narrowed to int before the width is
        // computed.
        int wealthLevel = Long.valueOf(userBean.getProfile().getCurrent_wealth_exp_class()).intValue();
        int nextVaule = Long.valueOf(userBean.getProfile().getValue_to_next_wealth_class()).intValue();
        // A user without any wealth experience has an empty progress bar
        layoutParams.width = wealthLevel != 0 ? (int) ((long) maxLength * Math.max(0, wealthLevel - nextVaule) / wealthLevel) : 0;
        // The new width only takes effect once the changed params are set back on the view.
        levelFront.setLayoutParams(layoutParams);
    }


}
