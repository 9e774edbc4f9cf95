/*
 * Runs a card-picking game screen: ten cards are dealt with icons for one of three medal levels,
 * the player marks up to nine of them, confirms a purchase, and the server's reply flips the
 * chosen cards and reports a lucky number and reward. On start, the card and medal list request
 * selects the first level and spreads the cards outward with startAnim. Every later level change
 * or replay goes through closeAnim, which pulls the cards back to their origin, spins them and the
 * centre card, and spreads them again. The tarotImageList order (image9 at index 5, image5 to
 * image8 at 6 to 9) is the index space shared by the cart list, the numbers sent to the server,
 * the returned result and the click handler. The flags isAnimatorEnd and mIsShowBack, together
 * with the buy button's tag, decide which taps are honoured, and a weak-referencing Handler
 * delivers the delayed result display and reset.
 */
package com.belmevex.model.live.activity.home.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.TarotBuyBean;
import com.belmevex.mould.live.bean.TarotBuyLogBean;
import com.belmevex.mould.live.bean.TarotCartBean;
import com.belmevex.mould.live.bean.TarotIconBean;
import com.belmevex.mould.live.bean.TarotListBean;
import com.belmevex.mould.live.bean.TarotMedalBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.SmoothScrollLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The activity is also the click listener of each card, so onClick handles card taps while the
 * ButterKnife-bound onViewClicked handles the buttons.
 */
public class TarotGameAnimaActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image0)
    TarotImageView image0;
    @BindView(R.id.image1)
    TarotImageView image1;
    @BindView(R.id.image2)
    TarotImageView image2;
    @BindView(R.id.image3)
    TarotImageView image3;
    @BindView(R.id.image4)
    TarotImageView image4;
    @BindView(R.id.image5)
    TarotImageView image5;
    @BindView(R.id.image6)
    TarotImageView image6;
    @BindView(R.id.image7)
    TarotImageView image7;
    @BindView(R.id.image8)
    TarotImageView image8;
    @BindView(R.id.image9)
    TarotImageView image9;

    @BindView(R.id.textEncourage1)
    TextView textEncourage1;
    @BindView(R.id.textEncourage2)
    TextView textEncourage2;
    @BindView(R.id.textInfo)
    TextView textInfo;

    @BindView(R.id.bugTv)
    TextView bugTv;

    @BindView(R.id.historyTv)
    TextView historyTv;
    @BindView(R.id.topRight)
    TextView topRight;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.earlyGradeLayout)
    LinearLayout earlyGradeLayout;

    @BindView(R.id.imageCenter)
    TarotImageView imageCenter;

    @BindView(R.id.earlyGradeTv)
    TextView earlyGradeTv;
    @BindView(R.id.earlyGradeValueTv)
    TextView earlyGradeValueTv;
    @BindView(R.id.highGradeLayout)
    LinearLayout highGradeLayout;
    @BindView(R.id.highGradeTv)
    TextView highGradeTv;
    @BindView(R.id.highGradeValueTv)
    TextView highGradeValueTv;
    @BindView(R.id.ultimateGradeLayout)
    LinearLayout ultimateGradeLayout;
    @BindView(R.id.ultimateGradeTv)
    TextView ultimateGradeTv;
    @BindView(R.id.ultimateGradeValueTv)
    TextView ultimateGradeValueTv;

    @BindView(R.id.selNumTv)
    TextView selNumTv;
    @BindView(R.id.totalTv)
    TextView totalTv;
    @BindView(R.id.totalValueTv)
    TextView totalValueTv;
    @BindView(R.id.levelLayout)
    LinearLayout levelLayout;

    @BindView(R.id.smoothScrollLayout)
    SmoothScrollLayout smoothScrollLayout;

    @BindView(R.id.userGetAwardTv)
    TextView userGetAwardTv;
    @BindView(R.id.radioButton)
    TextView radioButton;
    /**
     * Set when a purchase result is shown and cleared by refreshView; while it is true, onClick
     * ignores card taps so the result on screen cannot be changed.
     */
    private boolean mIsShowBack;


    /**
     * Message codes for MyHandler: the first shows a purchase result, the second gathers the cards
     * back and reshuffles them.
     */
    private static final int SHOW_TAROT_RESULT = 1;
    private static final int CLOSE_ANIM = 2;
    /**
     * Indices into list and tarotImageList of the currently chosen cards, rebuilt from the choose
     * flags on each changeCartList call and sent as the purchase selection.
     */
    private List<Integer> selNumList = new ArrayList<>();
    /**
     * Card indices returned by the last purchase, kept so the replay button or a level change can
     * flip these cards face up again; the CLOSE_ANIM message clears them.
     */
    private List<Integer> resultSelNumList = new ArrayList<>();

    /**
     * Medal tiers as returned by the server; the code reads index 2 as the early level, 1 as the
     * high level and 0 as the ultimate level, so at least three entries are expected.
     */
    private List<TarotMedalBean> medalList = new ArrayList<>();
    /**
     * Tier whose value prices each chosen card; it stays null until showMedalList selects the
     * first level.
     */
    private TarotMedalBean selTarotMedal;
    /**
     * Count and diamond total from the last changeCartList, passed to the confirmation dialog.
     */
    private int endSelNum;
    private int endAllValue;
    private List<TarotImageView> tarotImageList = new ArrayList<>();
    /**
     * List index of the card last tapped, set from the view id in onClick.
     */
    private int position;
    /**
     * Card beans in the same order as tarotImageList; their choose flags are the source of truth
     * for the selection.
     */
    private List<TarotCartBean> list = new ArrayList<>();
    /**
     * Running sum of rewards won while this screen is open, shown in userGetAwardTv.
     */
    private int alreadyGetReward = 0;
    /**
     * Current medal level: 1 early, 2 high, 3 ultimate. It also picks the icon set in
     * showCartList.
     */
    private int medalLevel = 1;
    private MyHandler handler = new MyHandler(TarotGameAnimaActivity.this);
    /**
     * Hold the most recently created spread and gather sets so that onDestroy can cancel them;
     * each loop pass replaces the previous reference.
     */
    private AnimatorSet startAnimSet;
    private AnimatorSet endAnimSet;
    /**
     * True once a spread animation finishes and false while a reshuffle runs; the level buttons do
     * nothing while it is false.
     */
    private boolean isAnimatorEnd;
    /**
     * Icon name lists for each medal level from the card list response; showCartList needs it
     * loaded.
     */
    private TarotIconBean tarotIconBean;
    /**
     * Created on the first tap on the history button and reused afterwards.
     */
    private TarotHistoryDialog dialog;

    private TarotAskDialog askDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarot_game_circle);
        ButterKnife.bind(this);
        // init must run before initData, because the network callbacks index tarotImageList and
        // animate the cards that init puts in it.
        init();
        initData();
    }

    /**
     * Holds the activity only through a WeakReference, so queued delayed messages do not keep a
     * finished screen alive; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<TarotGameAnimaActivity> mActivity;

        public MyHandler(TarotGameAnimaActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TarotGameAnimaActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SHOW_TAROT_RESULT:
                        // Bundle built in tarotBuy with is_lucky, reward_value, lucky_number and
                        // an optional lucky_icon.
                        Bundle resultBundle = msg.getData();
                        if (null != resultBundle) {
                            boolean is_lucky = resultBundle.getBoolean("is_lucky");
                            int reward_value = resultBundle.getInt("reward_value");
                            int lucky_number = resultBundle.getInt("lucky_number");
                            if (is_lucky) {
                                activity.textEncourage1.setText("太棒了，恭喜获取");
                                activity.textEncourage2.setText(reward_value + "钻石奖励！");
                                // The reward accumulates across rounds, so the label shows the
                                // total for the session rather than this round's win.
                                activity.alreadyGetReward = activity.alreadyGetReward + reward_value;
                                activity.userGetAwardTv.setText("你已获得" + activity.alreadyGetReward + "钻石奖励");

                                // tarotBuy only puts this key when the server sent a non-empty
                                // icon, so getString returns null when the key is absent and no
                                // card is marked.
                                String lucky_icon = resultBundle.getString("lucky_icon");
                                if (EmptyUtils.isNotEmpty(lucky_icon)) {
                                    // 幸运数字大于 4 时需换算成卡片列表中的下标（9→5，5~8→6~9）
                                    if (lucky_number > 4) {
                                        int position = 0;
                                        if (lucky_number == 9) {
                                            position = 5;
                                        } else if (lucky_number == 5) {
                                            position = 6;
                                        } else if (lucky_number == 6) {
                                            position = 7;
                                        } else if (lucky_number == 7) {
                                            position = 8;
                                        } else if (lucky_number == 8) {
                                            position = 9;
                                        }
                                        // For example, lucky number 9 marks index 5, which holds
                                        // image9, and lucky number 6 marks index 7, which holds
                                        // image6.
                                        activity.tarotImageList.get(position).changeCardBackImageBg(true, lucky_icon);
                                    } else {
                                        // Numbers 0 to 4 already equal the list index, because
                                        // image0 to image4 sit at indices 0 to 4.
                                        activity.tarotImageList.get(lucky_number).changeCardBackImageBg(true, lucky_icon);
                                    }
                                }
                            } else {
                                activity.textEncourage1.setText("差一点成功，");
                                activity.textEncourage2.setText("请再接再厉！");
                            }
                            // Set for both a win and a loss, so the lucky number is always shown
                            // once a result arrives.
                            activity.textInfo.setText("本轮幸运数字：" + lucky_number);
                        }
                        break;
                    case CLOSE_ANIM:
                        // The round's indices are cleared here rather than at flip time; until
                        // this message runs, a level change would flip those cards face up again.
                        activity.closeAnim();
                        activity.resultSelNumList.clear();
                        break;
                }
            }
        }
    }

    private void init() {
        topText.setText("幸运图腾");

        // Animation positions choose the horizontal offset in getRandomXLocation by position % 4:
        // 0 far left, 1 near left, 2 near right, 3 far right. For example, image4 with 7 goes far
        // right and image9 with 4 goes far left.
        image0.setAnimaPosition(0);
        image1.setAnimaPosition(1);
        image2.setAnimaPosition(2);
        image3.setAnimaPosition(3);
        image4.setAnimaPosition(7);
        image9.setAnimaPosition(4);

        image5.setAnimaPosition(7);
        image6.setAnimaPosition(6);
        image7.setAnimaPosition(5);
        image8.setAnimaPosition(4);

        // The list order is image0 to image4, then image9, then image5 to image8. This order
        // defines the card indices used by onClick, by the server selection and by the lucky
        // number mapping.
        tarotImageList.add(image0);
        tarotImageList.add(image1);
        tarotImageList.add(image2);
        tarotImageList.add(image3);
        tarotImageList.add(image4);
        tarotImageList.add(image9);
        tarotImageList.add(image5);
        tarotImageList.add(image6);
        tarotImageList.add(image7);
        tarotImageList.add(image8);


        // Every card routes its taps to onClick.
        image0.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image9.setOnClickListener(this);

        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        image8.setOnClickListener(this);
    }

    /**
     * Moves each card from its layout position to its spread offset after a 500 ms delay; the list
     * index sets the row through getRandomYLocation, and the card's animation position sets the
     * column.
     */
    private void startAnim() {
        for (int i = 0; i < tarotImageList.size(); i++) {
            ObjectAnimator animY = ObjectAnimator.ofFloat(tarotImageList.get(i), "translationY",
                    0, getRandomYLocation(i));//位移动画
            ObjectAnimator animX = ObjectAnimator.ofFloat(tarotImageList.get(i),
                    "translationX", 0,
                    getRandomXLocation(tarotImageList.get(i).getAnimPosition()));
            // A new set is made for each card, so ten sets run in parallel.
            startAnimSet = new AnimatorSet();
            startAnimSet.play(animY).with(animX);
            startAnimSet.setStartDelay(500);
            final int index = i;
            startAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each finished card shows its position marker and re-enables the level
                    // buttons; the flag turns true as soon as any one card finishes.
                    tarotImageList.get(index).isShowPosition(true);
                    isAnimatorEnd = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            startAnimSet.start();
        }

    }

    /**
     * Reverse of startAnim: each card returns from its spread offset to 0, and the centre card
     * appears 500 ms later and starts spinning.
     */
    private void closeAnim() {
        startCenterRotateAnim();
        for (int i = 0; i < tarotImageList.size(); i++) {
            ObjectAnimator animY = ObjectAnimator.ofFloat(tarotImageList.get(i), "translationY",
                    getRandomYLocation(i), 0);//位移动画
            ObjectAnimator animX = ObjectAnimator.ofFloat(tarotImageList.get(i),
                    "translationX", getRandomXLocation(tarotImageList.get(i).getAnimPosition()), 0);
            endAnimSet = new AnimatorSet();
            endAnimSet.play(animY).with(animX);
            endAnimSet.setStartDelay(500);
            endAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When a card is back home, every card is set spinning and hides its marker;
                    // the end of those spins spreads the cards again through startAnim.
                    startRotateAnim();
                    Animation rotateAnim = AnimationUtils.loadAnimation(TarotGameAnimaActivity.this, R.anim.rotate_anim);
                    imageCenter.startAnimation(rotateAnim);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            endAnimSet.start();
        }
    }

    private void startCenterRotateAnim() {
        // The no-argument Handler uses the calling thread's looper, here the main thread, and
        // delays the reveal by 500 ms to match the start delay of the gather animations.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageCenter.setVisibility(View.VISIBLE);
                imageCenter.isShowPosition(false);
                Animation rotateAnim = AnimationUtils.loadAnimation(TarotGameAnimaActivity.this, R.anim.rotate_anim_center);
                imageCenter.startAnimation(rotateAnim);
            }
        }, 500);

    }


    /**
     * Spins every card with rotate_anim and hides its position marker while it turns.
     */
    private void startRotateAnim() {
        for (int i = 0; i < tarotImageList.size(); i++) {
            Animation rotateAnim = AnimationUtils.loadAnimation(TarotGameAnimaActivity.this, R.anim.rotate_anim);
            tarotImageList.get(i).startAnimation(rotateAnim);
            tarotImageList.get(i).isShowPosition(false);

            rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end of a spin spreads the cards again and hides the centre card, which
                    // closes the gather, spin and spread cycle.
                    startAnim();
                    imageCenter.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }


    }

    /**
     * Returns the horizontal spread offset in pixels for an animation position, with a small shift
     * to the left on every column. For example, if dip2px(375) returned 750 and dip2px(135)
     * returned 270, randomInt would be 3 (750 * 0.005 = 3.75, truncated), position 0 would give -3
     * - 270 = -273 and position 3 would give -3 + 270 = 267.
     */
    private int getRandomXLocation(int position) {
        //屏幕宽度
        float screenWidth = DpUtils.dip2px(375);
        int randomInt = Double.valueOf(screenWidth * 0.005).intValue();
        int x;
        int viewWidth;
        switch (position % 4) {
            case 0:
                x = -randomInt;
                viewWidth = DpUtils.dip2px(135);
                x = x - viewWidth;
                break;
            case 1:
                x = -randomInt;
                viewWidth = DpUtils.dip2px(45);
                x = x - viewWidth;
                break;
            case 2:
                x = -randomInt;
                viewWidth = DpUtils.dip2px(45);
                x = x + viewWidth;
                break;
            case 3:
                x = -randomInt;
                viewWidth = DpUtils.dip2px(135);
                x = x + viewWidth;
                break;
            // position % 4 is 0 to 3 for non-negative positions; only a negative position gives a
            // negative remainder and lands here with no offset.
            default:
                x = 0;
                break;
        }
        return x;
    }


    /**
     * Returns the vertical spread offset in pixels from the list index: indices 0 to 3 move up by
     * 130 dp, 4 and 5 stay on their row, and 6 to 9 move down by 130 dp, which gives rows of four,
     * two and four.
     */
    private int getRandomYLocation(int index) {
        int viewHeight;
        if (index < 4) {
            viewHeight = DpUtils.dip2px(130);
            viewHeight = -viewHeight;
        } else if (index == 4 || index == 5) {
            viewHeight = DpUtils.dip2px(0);
            viewHeight = -viewHeight;
        } else {
            viewHeight = DpUtils.dip2px(130);
        }
        return viewHeight;
    }


    /**
     * Both requests start together, and their callbacks arrive on the main thread in either order.
     */
    private void initData() {
        //获取可以购买的大等级列表
        tarotList();
        //查询幸运图腾列表
        getTarotLuckyLog();
    }


    /**
     * Button handler bound by ButterKnife; the buy button's tag switches it between buying and
     * replay mode, which is set to "again" after a purchase.
     */
    @OnClick({R.id.topBack, R.id.ultimateGradeLayout, R.id.bugTv, R.id.historyTv,
            R.id.highGradeLayout, R.id.earlyGradeLayout, R.id.radioButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.bugTv:
                // After a purchase, this branch resets the labels, flips the last result face up,
                // deals new icons for the current level, locks the level buttons, and gathers and
                // respreads the cards after 1 s.
                if (bugTv.getTag().equals("again")) {
                    refreshView();
                    showResultTurnFront(resultSelNumList);
                    showCartList(medalLevel);
                    //打开动画正在播放状态
                    isAnimatorEnd = false;
                    handler.sendEmptyMessageDelayed(CLOSE_ANIM, 1000);
                } else {
                    // The checks run in order: a non-zero selection count, then a chosen medal
                    // tier, then the agreement toggle; the first one that fails shows its message
                    // and stops.
                    if (selNumTv.getText().toString().equals("0")) {
                        MyToastUtil.showMyToast(TarotGameAnimaActivity.this, "请选择卡片");
                        return;
                    }

                    if (selTarotMedal == null) {
                        MyToastUtil.showMyToast(TarotGameAnimaActivity.this, "请选择选择勋章级别");
                        return;
                    }
                    if (radioButton.getTag().toString().equals("notSel")) {
                        MyToastUtil.showMyToast(TarotGameAnimaActivity.this, "请同意游戏服务协议");
                        return;
                    }
                    showAskDialog();
                }

                break;
            case R.id.historyTv:
                // The dialog's list is reloaded on every open, not only when the dialog is
                // created.
                if (dialog == null) {
                    dialog = new TarotHistoryDialog(this);
                }
                dialog.tarotList();
                dialog.show();
                break;
            case R.id.earlyGradeLayout:
                // Level buttons are ignored while the cards are animating, so a reshuffle cannot
                // start on top of another one.
                if (isAnimatorEnd) {
                    changeLevelState(1);
                }
                break;
            case R.id.highGradeLayout:
                if (isAnimatorEnd) {
                    changeLevelState(2);
                }
                break;
            case R.id.ultimateGradeLayout:
                if (isAnimatorEnd) {
                    changeLevelState(3);
                }
                break;
            case R.id.radioButton:
                // The tag, not the drawable, records the agreement state that the buy check reads.
                if (radioButton.getTag().toString().equals("notSel")) {
                    radioButton.setTag("sel");
                    radioButton.setBackgroundResource(R.drawable.icon_tarot_sel);
                } else {
                    radioButton.setTag("notSel");
                    radioButton.setBackgroundResource(R.drawable.icon_pay_select_n);
                }

                break;
        }
    }

    /**
     * Returns the screen to the state before a purchase: buy mode, zero count and total, default
     * texts and card taps enabled. The choose flags on the cart beans are left as they are.
     */
    private void refreshView() {
        bugTv.setTag("buy");
        bugTv.setBackgroundResource(R.drawable.ic_tarot_turn_sure);
        selNumTv.setText("0");
        totalValueTv.setText("0钻石");
        textInfo.setText("幸运图腾");
        textEncourage1.setText("好运连连");
        textEncourage2.setText("");
        mIsShowBack = false;
    }

    /**
     * Reuses one dialog and replaces its listener on each call; confirming starts the purchase and
     * closes the dialog.
     */
    private void showAskDialog() {
        if (askDialog == null) {
            askDialog = new TarotAskDialog(TarotGameAnimaActivity.this);
        }
        askDialog.setCommListener(new TarotAskDialog.CommListener() {
            @Override
            public void sure() {
                tarotBuy();
                askDialog.dismiss();
            }

            @Override
            public void cancel() {
                askDialog.dismiss();
            }
        });
        // Shows the count and cost from the last changeCartList, which match the on-screen labels.
        askDialog.setInfo(endSelNum, endAllValue);
        askDialog.show();
    }

    /**
     * Highlights the chosen level button and picks its medal tier; for example, level 1 reads
     * medalList.get(2). A level outside 1 to 3 leaves all buttons plain and keeps the previous
     * tier. Once cards are loaded, it also reshuffles them and reprices the selection.
     */
    private void changeLevelState(int level) {
        medalLevel = level;
        earlyGradeLayout.setBackgroundResource(R.drawable.ic_tarot_medal_btn_n);
        highGradeLayout.setBackgroundResource(R.drawable.ic_tarot_medal_btn_n);
        ultimateGradeLayout.setBackgroundResource(R.drawable.ic_tarot_medal_btn_n);
        switch (medalLevel) {
            case 1:
                earlyGradeLayout.setBackgroundResource(R.drawable.ic_tarot_medal_btn_s);
                selTarotMedal = medalList.get(2);
                break;
            case 2:
                highGradeLayout.setBackgroundResource(R.drawable.ic_tarot_medal_btn_s);
                selTarotMedal = medalList.get(1);
                break;
            case 3:
                ultimateGradeLayout.setBackgroundResource(R.drawable.ic_tarot_medal_btn_s);
                selTarotMedal = medalList.get(0);
                break;
        }

        // On the first call from showMedalList the cart list can still be empty, so only the tier
        // is set and no animation runs.
        if (list != null && list.size() > 0) {
            shuffleByMedalType(medalLevel);
            changeCartList(list);
        }
    }


    /**
     * Loads the medal tiers, the icon lists and the ten cards. Medals are handled first because
     * dealing the cards reads selTarotMedal.
     */
    private void tarotList() {
        APIRequest.getModelRequestInterface().getTarotList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody responseBody = response.errorBody();
                            JsonObject result = response.body();
                            if (result != null) {
                                JsonObject object = result.getAsJsonObject("data");
                                TarotListBean tarotListBean = new Gson().fromJson(object, TarotListBean.class);
                                // Stored before showCartList runs below, which reads the icon
                                // lists from it.
                                tarotIconBean = tarotListBean.getIcon();
                                if (tarotListBean.getMedal().size() > 0) {
                                    medalList.clear();
                                    medalList.addAll(tarotListBean.getMedal());
                                    showMedalList(medalList);
                                }

                                if (tarotListBean.getCart().size() > 0) {
                                    // Appended without clearing; this request runs once per
                                    // screen, from initData.
                                    list.addAll(tarotListBean.getCart());
                                    // Relies on selTarotMedal having been set by showMedalList
                                    // above, so a response with cards but no medals fails here.
                                    showCartList(selTarotMedal.getLevel());
                                    startAnim();
                                }
                            } else {
                                // On an HTTP error the body is null, and the text of the error
                                // body becomes a toast; reading it can throw IOException, which is
                                // caught below.
                                if (responseBody != null) {
                                    MyToastUtil.showMyToast(TarotGameAnimaActivity.this, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(TarotGameAnimaActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Deals one icon per card: picks the icon list for the medalLevel field (the level argument is
     * only passed on to each card), draws indices, and shows cart entry i with its icon on the
     * card at list index i. The third argument is the card's image number, so index 5 passes 9.
     */
    private void showCartList(int level) {
        List<String> arrayList = new ArrayList<>();
        arrayList.clear();
        switch (medalLevel) {
            case 1:
                arrayList = tarotIconBean.getPrimary();
                break;
            case 2:
                arrayList = tarotIconBean.getAdvanced();
                break;
            case 3:
                arrayList = tarotIconBean.getUltimate();
                break;
        }

        // Ten icon indices in [0, icon count). The code indexes up to iconIndices[9], so both the
        // card list and the result need at least ten entries.
        int[] iconIndices = randomList(arrayList);
        if (iconIndices.length > 0) {
            image0.showCardFrontImage(list.get(0), arrayList.get(iconIndices[0]), 0, level);
            image1.showCardFrontImage(list.get(1), arrayList.get(iconIndices[1]), 1, level);
            image2.showCardFrontImage(list.get(2), arrayList.get(iconIndices[2]), 2, level);
            image3.showCardFrontImage(list.get(3), arrayList.get(iconIndices[3]), 3, level);
            image4.showCardFrontImage(list.get(4), arrayList.get(iconIndices[4]), 4, level);
            image9.showCardFrontImage(list.get(5), arrayList.get(iconIndices[5]), 9, level);
            image5.showCardFrontImage(list.get(6), arrayList.get(iconIndices[6]), 5, level);
            image6.showCardFrontImage(list.get(7), arrayList.get(iconIndices[7]), 6, level);
            image7.showCardFrontImage(list.get(8), arrayList.get(iconIndices[8]), 7, level);
            image8.showCardFrontImage(list.get(9), arrayList.get(iconIndices[9]), 8, level);
        }
    }


    private int[] randomList(List<String> list) {
        return CommUtils.randomCommon(0, list.size(), 10);
    }

    /**
     * Reshuffle for a new level: deal new icons, reset the labels, lock the level buttons, then
     * gather and respread. If a result is still shown, its cards are flipped face up first and the
     * gather waits 1 s for the flip.
     */
    private void shuffleByMedalType(int medal_type) {
        showCartList(medal_type);
        refreshView();
        //打开动画正在播放状态
        isAnimatorEnd = false;

        if (resultSelNumList.size() > 0) {
            showResultTurnFront(resultSelNumList);
            handler.sendEmptyMessageDelayed(CLOSE_ANIM, 1000);
        } else {
            closeAnim();
        }
    }

    /**
     * Recomputes the selection from the choose flags: highlights chosen cards, counts them and
     * prices each at the current tier. For example, three chosen cards at a tier value of 20 give
     * count 3 and total 60, and selNumList holds their indices in ascending order. selTarotMedal
     * is read only when a card is chosen.
     */
    private void changeCartList(List<TarotCartBean> list) {
        selNumList.clear();
        int count = 0;
        int allValue = 0;
        Log.e("TarotGameAnimaActivity", "cartList.size()===" + list.size());
        for (int i = 0; i < list.size(); i++) {
            TarotCartBean tarotCartBean = list.get(i);
            Log.e("TarotGameAnimaActivity", "changeCartList---bean.isChoose()----i===" + i + "====" + tarotCartBean.isChoose());
            if (tarotCartBean.isChoose()) {
                tarotImageList.get(i).changeCardFrontImageBg(true);
                count++;//选择数
                allValue = allValue + selTarotMedal.getValue();
                selNumList.add(i);
            } else {
                tarotImageList.get(i).changeCardFrontImageBg(false);
            }
        }
        selNumTv.setText(String.valueOf(count));
        totalValueTv.setText(allValue + "钻石");
        endSelNum = count;
        endAllValue = allValue;
    }


    /**
     * Maps the tapped view to its list index in tarotImageList order, so image9 is index 5 and
     * image5 to image8 are 6 to 9.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image0:
                position = 0;
                break;
            case R.id.image1:
                position = 1;
                break;
            case R.id.image2:
                position = 2;
                break;
            case R.id.image3:
                position = 3;
                break;
            case R.id.image4:
                position = 4;
                break;
            case R.id.image9:
                position = 5;
                break;
            case R.id.image5:
                position = 6;
                break;
            case R.id.image6:
                position = 7;
                break;
            case R.id.image7:
                position = 8;
                break;
            case R.id.image8:
                position = 9;
                break;

        }
        Log.e("TarotGameAnimaActivity", "cartOnClick---position==" + position);
        // Taps are ignored while a purchase result is shown.
        if (!mIsShowBack) {
            if (list.get(position).isChoose()) {
                list.get(position).setChoose(false);
            } else {
                // A tap on an unchosen card is refused once nine are chosen, so at most nine of
                // the ten cards can be selected.
                if (selNumList.size() == 9) {
                    list.get(position).setChoose(false);
                } else {
                    list.get(position).setChoose(true);
                }
            }
            changeCartList(list);
        }


    }

    /**
     * Labels each tier's price per card, guarding each index, then selects level 1, which reads
     * index 2 without a guard.
     */
    private void showMedalList(List<TarotMedalBean> medalList) {
        if (medalList.size() > 2) {
            earlyGradeValueTv.setText(medalList.get(2).getValue() + "钻石/张");
        }

        if (medalList.size() > 1) {
            highGradeValueTv.setText(medalList.get(1).getValue() + "钻石/张");
        }

        if (medalList.size() > 0) {
            ultimateGradeValueTv.setText(medalList.get(0).getValue() + "钻石/张");
        }
        changeLevelState(1);

    }

    /**
     * Sends the selection and the tier to the server, then flips the returned cards and schedules
     * the result display. Gson writes the selection as a JSON array; for example, indices 0, 3 and
     * 5 become "[0,3,5]".
     */
    private void tarotBuy() {
        String result = new Gson().toJson(selNumList);
        ShowProDialog(3, getString(R.string.waiting));
        Log.e("TarotGameActivity", "result===" + result);

        // A TreeMap iterates its keys in sorted order, so medal_id comes before selected_numbers
        // when the map is signed; the same two values go into the request beside the signature.
        Map<String, String> params = new TreeMap<>();
        params.put("selected_numbers", result);
        params.put("medal_id", String.valueOf(selTarotMedal.getId()));
        String signStr = SignUtils.getSignStr(params);

        APIRequest.getModelRequestInterface().requestTarotBuy("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), result,
                selTarotMedal.getId(), signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ProDismiss();
                            ResponseBody responseBody = response.errorBody();
                            JsonObject result = response.body();
                            if (result != null) {
                                JsonObject object = result.getAsJsonObject("data");
                                // Success switches the button to replay mode and empties the
                                // selection; the choose flags on the cart beans stay set until
                                // showResultTurnFront clears them.
                                bugTv.setTag("again");
                                bugTv.setBackgroundResource(R.drawable.ic_tarot_btn_again);
                                selNumList.clear();
                                TarotBuyBean tarotBuyBean = new Gson().fromJson(object.toString(), TarotBuyBean.class);
                                if (tarotBuyBean.getSelected_numbers().size() > 0) {
                                    // Added to whatever is still in the list; the CLOSE_ANIM
                                    // message clears it during the next reshuffle.
                                    resultSelNumList.addAll(tarotBuyBean.getSelected_numbers());
                                    showResultTurnBack(tarotBuyBean);//展示然后翻牌
                                    mIsShowBack = true;
                                }

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_lucky", tarotBuyBean.isIs_lucky());
                                bundle.putInt("reward_value", tarotBuyBean.getReward_value());
                                bundle.putInt("lucky_number", tarotBuyBean.getLucky_number());
                                if (!TextUtils.isEmpty(tarotBuyBean.getLucky_icon())) {
                                    bundle.putString("lucky_icon", tarotBuyBean.getLucky_icon());
                                }
                                Message message = new Message();
                                message.what = SHOW_TAROT_RESULT;
                                message.setData(bundle);
                                // Delayed by 1.2 s so the flip plays before the outcome text and
                                // the lucky card appear.
                                handler.sendMessageDelayed(message, 1200);


                            } else {
                                if (responseBody != null) {
                                    MyToastUtil.showMyToast(TarotGameAnimaActivity.this, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(TarotGameAnimaActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProDismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Flips each returned card; the server's numbers are used directly as tarotImageList indices,
     * so each must be 0 to 9.
     */
    private void showResultTurnBack(TarotBuyBean tarotBuyBean) {
        List<Integer> list = tarotBuyBean.getSelected_numbers();
        for (int i = 0; i < list.size(); i++) {
            tarotImageList.get(list.get(i)).flipCard(true);
        }
    }

    /**
     * Flips the given cards back face up and clears their choose flags, so the next changeCartList
     * does not count them again.
     */
    private void showResultTurnFront(List<Integer> resultSelNumList) {
        for (int i = 0; i < resultSelNumList.size(); i++) {
            tarotImageList.get(resultSelNumList.get(i)).flipCard(false);
            TarotGameAnimaActivity.this.list.get(resultSelNumList.get(i)).setChoose(false);
        }
    }


    /**
     * Loads purchase history entries for the scrolling ticker, passing 0 and 20 as request
     * arguments; nothing is shown when the data list is empty.
     */
    private void getTarotLuckyLog() {
        APIRequest.getModelRequestInterface().getTarotLuckyLog("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ProDismiss();
                            ResponseBody responseBody = response.errorBody();
                            JsonObject result = response.body();
                            if (result != null) {
                                // The whole body is parsed here, unlike tarotList, which reads
                                // only the "data" member.
                                TarotBuyLogBean tarotBuyLogBean = new Gson().fromJson(result.toString(), TarotBuyLogBean.class);
                                if (tarotBuyLogBean.getData().size() > 0) {
                                    smoothScrollLayout.setData(tarotBuyLogBean.getData());
                                }
                            } else {
                                if (responseBody != null) {
                                    MyToastUtil.showMyToast(TarotGameAnimaActivity.this, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(TarotGameAnimaActivity.this, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProDismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Stops the ticker, drops pending result and reset messages so that MyHandler does not touch
     * released views, and cancels the animator sets that are held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smoothScrollLayout != null)
            smoothScrollLayout.removeMessages();

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (startAnimSet != null)
            startAnimSet.cancel();

        if (endAnimSet != null)
            endAnimSet.cancel();

        finish();
    }
}
