/*
 * Builds a small screen-wide banner for either a gift sent in a room or a lucky-draw prize, slides
 * it across the screen and reports when it is done. The gift and prize constructors pass a mode
 * string to init. init inflates gift_small_all_service, binds both sub-layouts, wires the two
 * go-to buttons to the server callback and fills the sub-layout matching the mode. A start method
 * then runs a 4.5 s slide and, one second after it ends, hands this view to giftCallBack.
 * sendGiftAnimation instead inflates its own copy into a given parent, animates it out and removes
 * it.
 */
package com.belmevex.mould.live.view.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.Animator.SpringInterpolator2;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.show.SmallAllServiceUtils;

import java.util.List;

public class SmallAllServiceView extends ConstraintLayout {


    int ANIMATION_REMOVE_DELAY = 1000;
    private GiftCallBack giftCallBack;
    private Context mContext;
    private TextView toName;
    private ImageView giftFormHeadIv;
    private TextView giftFromName;
    private TextView tvRoomName;
    private ImageView gift_image;
    private TextView tvLucklyGoto;
    private TextView gift_gold;
    private TextView gift_num;
    private TextView give;
    private ConstraintLayout smallluckyLayout;
    private ConstraintLayout smallGiftLayout;
    private SmallAllServiceView view;


    private TextView tvGiftGoto;
    private ImageView giftToHeadIv;
    private ImageView lucky_bg;
    private TextView fromName;
    private ImageView lucky_gift_image;
    private ImageView formHeadIv;
    private TextView lucky_gift_num;
    private TextView lucky_gift_gold;
    private TextView eggLucky_get;
    private SmallAllServiceUtils.SmallServerCallback smallServerCallback;
    private String date;

    /**
     * Inflates nothing and binds no views; only sendGiftAnimation, which inflates its own copy and
     * needs just mContext, works on a view built this way.
     */
    public SmallAllServiceView(Context context) {
        super(context);
        mContext = context;

    }

    public SmallAllServiceView(Context context, AllServiceGiftBean bean,  SmallAllServiceUtils.SmallServerCallback smallServerCallback1) {
        super(context);
        smallServerCallback = smallServerCallback1;
        init(context, "gift", bean, null);

    }

    public SmallAllServiceView(Context context, PrizeInfo info, SmallAllServiceUtils.SmallServerCallback smallServerCallback1) {
        super(context);
        smallServerCallback = smallServerCallback1;
        init(context, "lucky", null, info);

    }

    /**
     * type selects which sub-layout is filled: "gift" uses bean and "lucky" uses prizeInfo, with
     * the other argument null; any other string leaves both sub-layouts as the layout file defines
     * them.
     */
    private void init(Context context, String type, AllServiceGiftBean bean, PrizeInfo prizeInfo) {
        view = this;
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.gift_small_all_service, this,
                true);

        //中奖
        lucky_bg = (ImageView) findViewById(R.id.lucky_bg);
        fromName = (TextView) findViewById(R.id.fromName);
        lucky_gift_image = (ImageView) findViewById(R.id.lucky_gift_image);
        formHeadIv = (ImageView) findViewById(R.id.formHeadIv);
        lucky_gift_num = (TextView) findViewById(R.id.lucky_gift_num);
        lucky_gift_gold = (TextView) findViewById(R.id.lucky_gift_gold);
        smallluckyLayout = (ConstraintLayout) findViewById(R.id.smallluckyLayout);
        eggLucky_get = (TextView) findViewById(R.id.eggLucky_get);


        //    送礼物 View
        smallGiftLayout = (ConstraintLayout) findViewById(R.id.smallGiftLayout);
        giftFromName = (TextView) findViewById(R.id.giftFromName);
        toName = (TextView) findViewById(R.id.toName);
        gift_image = (ImageView) findViewById(R.id.gift_image);

        giftFormHeadIv = (ImageView) findViewById(R.id.giftFormHeadIv);
        tvRoomName = (TextView) findViewById(R.id.tv_room_name);
        tvLucklyGoto = (TextView) findViewById(R.id.tv_luckly_goto);
        tvGiftGoto = (TextView) findViewById(R.id.tv_gift_goto);

        giftToHeadIv = (ImageView) findViewById(R.id.giftToHeadIv);
        gift_gold = (TextView) findViewById(R.id.gift_gold);
        gift_num = (TextView) findViewById(R.id.gift_num);
        give = (TextView) findViewById(R.id.give);

        // One-shot: the shared smallServerCallback is cleared after the first navigation, so a
        // later tap on either button does nothing. Taps are also ignored when the banner was built
        // for the other mode, since its bean or prizeInfo is then null.
        tvLucklyGoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallServerCallback != null && prizeInfo != null) {
                    smallServerCallback.gotoLoook(prizeInfo.getRoomId());
                    smallServerCallback = null;
                }
            }
        });

        tvGiftGoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the room as well, because the room id is what the callback navigates to.
                if (smallServerCallback != null && bean != null && bean.getRoom() != null) {
                    smallServerCallback.gotoLoook(bean.getRoom().getId());
                    smallServerCallback = null;
                }
            }
        });


        switch (type) {
            case "gift":
                showGiftView(bean);
                break;
            case "lucky":
                showLuckyView(prizeInfo);
                break;
        }

    }


    /**
     * from_user and gift are read without null checks, so a gift bean must carry both. Only the
     * first recipient's name is shown, and empty names or a missing room leave those text views as
     * they were. The count reads like "x5" for number 5.
     */
    public void showGiftView(AllServiceGiftBean bean) {
        if (bean == null) return;
        smallGiftLayout.setVisibility(View.VISIBLE);
        smallluckyLayout.setVisibility(View.GONE);
        List<UserBean> to_user = bean.getTo_user();
        UserBean from_user = bean.getFrom_user();
        GiftBean gift = bean.getGift();

        if (!TextUtils.isEmpty(from_user.getName())) {
            giftFromName.setText(from_user.getName());
        }
        if (to_user != null && to_user.size() > 0) {
            UserBean userBean = to_user.get(0);
            if (!TextUtils.isEmpty(userBean.getName())) {
                toName.setText(userBean.getName());
            }
        }

        if (bean.getRoom() != null) {
            tvRoomName.setText(bean.getRoom().getName());
        }

        gift_gold.setText(gift.getName());
        gift_num.setText("x" + bean.getNumber());
    }

    /**
     * prizeInfo must carry a user bean. The prize-name view is shown only when a prize image URL
     * is present, though its text is set either way.
     */
    public void showLuckyView(PrizeInfo prizeInfo) {
        if (prizeInfo == null) return;
        smallGiftLayout.setVisibility(View.GONE);
        smallluckyLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(prizeInfo.getUserBean().getName())) {
            fromName.setText(prizeInfo.getUserBean().getName());
        }
        if (!TextUtils.isEmpty(prizeInfo.getPrize_img())) {
            lucky_gift_gold.setVisibility(VISIBLE);
        } else {
            lucky_gift_gold.setVisibility(GONE);
        }
        lucky_gift_gold.setText(prizeInfo.getPrize_name());

        lucky_gift_num.setText("x" + prizeInfo.getPrize_count());
    }


    /**
     * The five X keyframes are spaced evenly over 4500 ms, so each gap is 1125 ms. The banner
     * enters from the right edge by 1125 ms, holds at 0 until 3375 ms, and leaves past the left
     * edge by 4500 ms. Y stays at 5% of the screen height, which is 100 px on a 2000 px screen.
     */
    public void startLuckyObjectAnimFirst() {
        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("translationX",
                BaseUtils.getDisplayWidth(), 0, 0, 0, -BaseUtils.getDisplayWidth());

        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationY",
                BaseUtils.getDisplayHeight() * 0.05f, BaseUtils.getDisplayHeight() * 0.05f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, p0, p1);
        objectAnimator.setDuration(4500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback fires ANIMATION_REMOVE_DELAY later, so the view is handed back
                // about 5.5 s after the start.
                if (view != null) {
                    objectAnimator.cancel();

                    view.postDelayed(() -> {
                        animEndListener();
                    }, ANIMATION_REMOVE_DELAY);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Same timing as the lucky slide, but the banner runs at half the screen height, which is 1000
     * px on a 2000 px screen.
     */
    public void startGiftObjectAnimFirst() {
        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("translationX",
                BaseUtils.getDisplayWidth(), 0, 0, 0, -BaseUtils.getDisplayWidth());

        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationY",
                BaseUtils.getDisplayHeight() * 0.5f, BaseUtils.getDisplayHeight() * 0.5f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, p0, p1);
        objectAnimator.setDuration(4500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    objectAnimator.cancel();

                    view.postDelayed(() -> {
                        animEndListener();
                    }, ANIMATION_REMOVE_DELAY);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }


    /**
     * Skipped when no callback was set; the view is then never handed back.
     */
    private void animEndListener() {
        if (giftCallBack != null) {
            giftCallBack.onSuccess(view);
        }
    }

    public void setGiftCallBack(GiftCallBack callBack) {
        giftCallBack = callBack;
    }


    /**
     * Independent of this instance's bound views: the local view shadows the field and is a fresh
     * inflation, so several banners can run at once in bgLayout. bean must carry from_user and
     * gift, and bgLayout must be non-null for the final addView. Nothing is reported to
     * giftCallBack; the copy just removes itself when its second animation ends.
     */
    public void sendGiftAnimation(ConstraintLayout bgLayout, AllServiceGiftBean bean){
        if (bean == null) return;
        // Inflated with a null root, so the root's layout attributes from the XML are not applied;
        // bgLayout's default params are used when the view is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_small_all_service, null);
        ConstraintLayout smallGiftLayout = view.findViewById(R.id.smallGiftLayout);
        // Only the gift sub-layout is made visible here; the prize sub-layout keeps its XML
        // visibility.
        smallGiftLayout.setVisibility(View.VISIBLE);
        TextView giftFromName = view.findViewById(R.id.giftFromName);
        TextView toName = view.findViewById(R.id.toName);
        ImageView gift_image = view.findViewById(R.id.gift_image);
        TextView gift_gold = view.findViewById(R.id.gift_gold);
        TextView gift_num = view.findViewById(R.id.gift_num);
        gift_num.setTypeface(MyApplication.getInstance().getTypeface());

        List<UserBean> to_user = bean.getTo_user();
        UserBean from_user = bean.getFrom_user();
        GiftBean gift = bean.getGift();

        if (!TextUtils.isEmpty(from_user.getName())) {
            giftFromName.setText(from_user.getName());
        }
        if (to_user != null && to_user.size() >0) {
            UserBean userBean = to_user.get(0);
            if (!TextUtils.isEmpty(userBean.getName())) {
                toName.setText(userBean.getName());
            }
        }


        gift_gold.setText(gift.getName());
        gift_num.setText("x" + bean.getNumber());

        // First stage: out_to_left with a spring interpolator and fill-after, so the banner holds
        // its final frame until the second stage takes over.
        Animation outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.out_to_left);
        outAnimation.setInterpolator(new SpringInterpolator2(0.6f));
        outAnimation.setFillAfter(true);
        view.startAnimation(outAnimation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("SmallAllServiceView", "toMicAnimation" + "----startGiftAnimFirst----onAnimationStart");

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Log.e("SmallAllServiceView", "toMicAnimation" + "----sstartGiftAnimFirst----onAnimationEnd");

                // The second stage starts only when the first ends, and its own end is what
                // removes the banner.
                Animation out2Animation = AnimationUtils.loadAnimation(mContext, R.anim.out_to_left2);
                out2Animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (bgLayout != null){
                            // Removal is posted to bgLayout's queue so it runs on a later pass of
                            // the message loop rather than inside the animation callback.
                            bgLayout.post(() -> {
                                bgLayout.removeView(view);
                            });
                        }


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(out2Animation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

                Log.e("SmallAllServiceView", "toMicAnimation" + "----sstartGiftAnimFirst----onAnimationRepeat");

            }
        });

        // The animations are set before the view is attached; they begin running once it is drawn
        // inside bgLayout.
        bgLayout.addView(view);

    }


}
