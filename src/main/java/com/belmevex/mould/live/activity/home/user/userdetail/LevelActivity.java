/*
 * Shows a user's level page in one of two modes, chosen by an int type (1 for wealth, 2 for charm)
 * that comes from the intent and defaults to 1. onCreate binds the views, attaches an adapter
 * built over an empty list, parses a bundled JSON level table into beanList and then calls init.
 * init restyles the top tabs, fills the avatar, name, level labels and progress bar only when a
 * UserBean was passed, and hands the type and parsed list to the adapter. Tapping the wealth or
 * charm title runs init again with 1 or 2, so every view is rewritten from the same userBean and
 * beanList.
 */
package com.belmevex.mould.live.activity.home.user.userdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.adapter.LevelInfoListAdapter;
import com.belmevex.mould.live.bean.LevelInfoBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * describe: 用户等级页面
 */
public class LevelActivity extends BaseActivity {
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.wealthTv)
    TextView wealthTv;
    @BindView(R.id.charmTv)
    TextView charmTv;
    @BindView(R.id.levelUserImg)
    ImageView levelUserImg;
    @BindView(R.id.levelTip)
    TextView levelTip;
    @BindView(R.id.levelUpDetail)
    TextView levelUpDetail;
    @BindView(R.id.levelFront)
    ImageView levelFront;
    @BindView(R.id.now_level)
    TextView nowLevel;
    @BindView(R.id.next_level)
    TextView nextLevel;
    @BindView(R.id.tipTips)
    TextView tipTips;
    @BindView(R.id.tipDetails)
    TextView tipDetails;
    @BindView(R.id.userLevel)
    TextView userLevel;
    @BindView(R.id.userName_tv)
    TextView userNameTv;
    @BindView(R.id.level_listView)
    ListView levelListView;
    @BindView(R.id.progress_layout)
    ConstraintLayout rankBg;
    @BindView(R.id.experience_tv)
    TextView experienceTv;

    /**
     * Holds this activity; used for resource lookups and image loading.
     */
    private Context context;
    private UserBean userBean;
    private LevelInfoListAdapter adapter;
    /**
     * Starts as the empty list given to the adapter and is then replaced by the parsed table, so
     * the adapter gets parsed rows only through setType in init.
     */
    private List<LevelInfoBean> beanList;
    private String result;
    /**
     * Full width of the progress bar in pixels: 240dp converted in onCreate, before any call to
     * initLevel reads it.
     */
    private int maxLength = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        context = this;
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        // Any value other than 1 or 2 skips the mode-specific branches and leaves those views as
        // the layout defines them.
        int type = getIntent().getIntExtra("type", 1);

        maxLength = DpUtils.dip2px(240.0F);
        StatusBarUtil.setTranslucentStatus(this);
        beanList = new ArrayList<>();
        adapter = new LevelInfoListAdapter(this,beanList);
        levelListView.setAdapter(adapter);

        // Gson needs the TypeToken to keep the ArrayList<LevelInfoBean> element type, which a
        // plain class literal would lose.
        result = CommUtils.getJson("wealthdata.json",this);
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<LevelInfoBean>>() {}.getType();
        beanList = gson.fromJson(result, listType);

        // Runs after parsing so that setType receives the parsed list rather than the empty one.
        init(type);
    }

    /**
     * initTop always runs; the tip and progress-bar steps need userBean, so without one only the
     * tabs, column label and list change.
     */
    private void init(int type){
        initTop(type);

        if (!EmptyUtils.isEmpty(userBean)){
            initTip(type);
            initLevel(type);
        }

        if (type == 1){
            experienceTv.setText("进场特效");
        }else {
            experienceTv.setText("所需经验");
        }

        adapter.setType(type,beanList);
    }

    /**
     * Sets the filled bar's width to maxLength × (current − next) / current, clamped at 0. For
     * example, maxLength 720, current 1000 and next 250 give 720 × 750 / 1000 = 540 px; next ≥
     * current gives 0, and current 0 short-circuits to 0 to avoid division by zero.
     */
    private void initLevel(int type) {
        ViewGroup.LayoutParams params = levelFront.getLayoutParams();
        if (type == 1){
            int currentWealth = Long.valueOf(userBean.getProfile().getCurrent_wealth_exp_class()).intValue();
            int nextWealth =  Long.valueOf(userBean.getProfile().getValue_to_next_wealth_class()).intValue();
            // The long cast keeps maxLength × difference from overflowing int before the division.
            params.width = currentWealth == 0 ? 0 : (int) ((long) maxLength * Math.max(0, currentWealth - nextWealth) / currentWealth);
        }else if (type == 2){
            int currentCharm = Long.valueOf(userBean.getProfile().getCurrent_charm_exp_class()).intValue();
            int nextCharm =  Long.valueOf(userBean.getProfile().getValue_to_next_charm_class()).intValue();
            params.width = currentCharm == 0 ? 0 : (int) ((long) maxLength * Math.max(0, currentCharm - nextCharm) / currentCharm);
        }
        // Reapplies the params so the new width takes effect; for other types the params are
        // reapplied unchanged.
        levelFront.setLayoutParams(params);
    }

    /**
     * A missing name leaves the previous text in place. Level 60 is the top level: at class 59 the
     * next label reads "Lv.60", while at 60 or above it is hidden.
     */
    private void initTip(int type) {
        GlideUtils.getGlideUtils().glideLoadToImg(context,userBean.getAvatar(),levelUserImg);
        if (!TextUtils.isEmpty(userBean.getName())){
            userNameTv.setText(userBean.getName());
        }
        if (type == 1){
            tipDetails.setText(getResources().getString(R.string.wealth_tips));
            GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(),userLevel);
            nowLevel.setText("Lv."+userBean.getProfile().getCurrent_wealth_class());
            int classLevel = userBean.getProfile().getCurrent_wealth_class();
            if (classLevel>=60){
                nextLevel.setVisibility(View.GONE);
            }else{
                nextLevel.setVisibility(View.VISIBLE);
                nextLevel.setText("Lv."+(userBean.getProfile().getCurrent_wealth_class()+1));
            }
            levelUpDetail.setText("财富等级：每1点贡献值=1经验值");
        }else if (type == 2){
            tipDetails.setText(getResources().getString(R.string.charm_tips));
            GlideUtils.getGlideUtils().glideLoadToCharm(userBean.getProfile().getCurrent_charm_class(),userLevel);
            nowLevel.setText("Lv."+userBean.getProfile().getCurrent_charm_class());
            int classLevel = userBean.getProfile().getCurrent_charm_class();
            if (classLevel>=60){
                nextLevel.setVisibility(View.GONE);
            }else{
                nextLevel.setVisibility(View.VISIBLE);
                nextLevel.setText("Lv."+(userBean.getProfile().getCurrent_charm_class()+1));
            }
            levelUpDetail.setText("魅力等级：每1点魅力值=1经验值");
        }
    }

    /**
     * Resets both titles to black before highlighting the selected one, so switching modes never
     * leaves both highlighted; the progress area's background follows the mode as well.
     */
    private void initTop(int type) {
        wealthTv.setTextColor(context.getResources().getColor(R.color.black));
        charmTv.setTextColor(context.getResources().getColor(R.color.black));
        if (type == 1){
            wealthTv.setTextColor(context.getResources().getColor(R.color.color_9D5CFF));
            rankBg.setBackgroundResource(R.drawable.ic_level_wealth_bg);
        }else if(type==2){
            charmTv.setTextColor(context.getResources().getColor(R.color.color_9D5CFF));
            rankBg.setBackgroundResource(R.drawable.ic_level_charm_bg);
        }
    }

    /**
     * The back arrow closes the page; the two titles switch the mode in place without starting a
     * new activity.
     */
    @OnClick({R.id.topBack, R.id.wealthTv, R.id.charmTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.wealthTv:
                init(1);
                break;
            case R.id.charmTv:
                init(2);
                break;
        }
    }
}
