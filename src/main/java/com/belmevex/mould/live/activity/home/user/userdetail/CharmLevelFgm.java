/*
 * Shows a user's charm level: the current level, exp and remaining points, the avatar, a progress
 * bar sized from exp, and a fixed table of ten level ranges with their icons. onCreate reads the
 * user from the "userBean" argument. onCreateView binds the views through ButterKnife, fills the
 * header and bar only when that user is present, and always builds the range list. onDestroyView
 * releases the bindings made in onCreateView.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.CharmLevelBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;
import com.belmevex.mould.live.view.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CharmLevelFgm extends Fragment {

    /**
     * Stays null when the fragment has no arguments; the header and progress bar then keep
     * whatever the layout shows.
     */
    private UserBean userBean;
    @BindView(R.id.view_head_bg)
    View viewHeadBg;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;

    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R.id.now_level)
    TextView nowLevel;
    @BindView(R.id.levelBg)
    ImageView levelBg;
    @BindView(R.id.levelFront)
    ImageView levelFront;
    @BindView(R.id.next_level)
    TextView nextLevel;
    @BindView(R.id.progress_ll)
    LinearLayout progressLl;
    @BindView(R.id.tv_wealth_level_tip)
    TextView tvWealthLevelTip;
    @BindView(R.id.tv_next_value)
    TextView tvNextValue;
    @BindView(R.id.wealth_layout)
    ConstraintLayout wealthLayout;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    private BaseRecyclerAdapter<CharmLevelBean> adapter;
    private Unbinder unbinder;

    /**
     * Full progress bar width in pixels, set from 300dp in onCreateView before initLevel uses it.
     */
    private int maxLength = 0;
    /**
     * Rows for the level-range list, rebuilt on every onCreateView.
     */
    private List<CharmLevelBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userBean = (UserBean) arguments.getSerializable("userBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charm_level_fgm, container, false);
        // Kept so that onDestroyView can release these bindings; each new view replaces it.
        unbinder = ButterKnife.bind(this, view);
        maxLength = DpUtils.dip2px(300.0f);
        // initLevel must run after maxLength is set, or the bar width would always come out as
        // zero.
        if (!EmptyUtils.isEmpty(userBean)) {
            initTip();
            initLevel();
        }
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        new LayoutManagerTool
                .Builder(getActivity(), recyclerView)
                .size(1)
                .orientation(LinearLayoutManager.VERTICAL)
                .paddingTop(5)
                .build()
                .linearLayoutMgr();
        // The list does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<CharmLevelBean>(getActivity(), R.layout.item_charm_level_layout, list) {
            @Override
            public void convert(ViewHolder holder, CharmLevelBean charmLevelBean, int position) {
                TextView tvLeft = (TextView) holder.getView(R.id.tv_left);
                TextView tvCharmIcon = (TextView) holder.getView(R.id.tv_charm_icon);
                tvLeft.setText(charmLevelBean.getStrLeft());
                GlideUtils.getGlideUtils().glideLoadToCharm(charmLevelBean.getLevel(), tvCharmIcon);
            }
        };
        // Cleared first because onCreateView can run again on the same fragment instance, and
        // appending again would duplicate the ten rows.
        list.clear();
        list.add(new CharmLevelBean("1-10", 1));
        list.add(new CharmLevelBean("11-20", 11));
        list.add(new CharmLevelBean("21-30", 21));
        list.add(new CharmLevelBean("31-40", 31));
        list.add(new CharmLevelBean("41-50", 41));
        list.add(new CharmLevelBean("51-60", 51));
        list.add(new CharmLevelBean("61-70", 61));
        list.add(new CharmLevelBean("71-80", 71));
        list.add(new CharmLevelBean("81-90", 81));
        list.add(new CharmLevelBean("91-100", 91));
        recyclerView.setAdapter(adapter);
    }


    private void initTip() {
        tvCurrentLevel.setTypeface(MyApplication.getInstance().getTypeface());
        // The level text uses the app-wide typeface. The charm exp shown below is also the
        // denominator of the progress bar in initLevel.
        tvCurrentLevel.setText("LV." + userBean.getProfile().getCurrent_charm_class());
        tvNextValue.setText("距离升级：" + userBean.getProfile().getValue_to_next_charm_class());
        tvWealthLevelTip.setText("魅力值：" + userBean.getProfile().getCurrent_charm_exp_class());
        // The avatar is loaded only when present; an empty value leaves ivHeadImg as the layout
        // set it.
        if (!StringUtil.isEmpty(userBean.getAvatar())) {
            GlideUtils.getGlideUtils().glideLoadToImg(getContext(), userBean.getAvatar(), ivHeadImg);
        }
    }

    /**
     * Sizes levelFront as a share of maxLength: width = maxLength × (exp − remaining) / exp. With
     * maxLength 900px, exp 800 and 200 remaining, stableValue is 600 and the width is 675px. If
     * remaining exceeds exp, stableValue clamps to 0 and the bar is empty.
     */
    private void initLevel() {
        ViewGroup.LayoutParams layout = levelFront.getLayoutParams();
        int current_charm_exp_class = Long.valueOf(userBean.getProfile().getCurrent_charm_exp_class()).intValue();
        int current_charm_to_next = Long.valueOf(userBean.getProfile().getValue_to_next_charm_class()).intValue();
        int stableValue = Math.max(0, current_charm_exp_class - current_charm_to_next);
        // No charm exp yet: empty progress bar instead of dividing by zero
        layout.width = current_charm_exp_class == 0 ? 0 : (int) ((long) maxLength * (stableValue) / current_charm_exp_class);
        levelFront.setLayoutParams(layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this relies on exactly one binding per view made in
        // onCreateView.
        unbinder.unbind();
    }


}
