/*
 * Animates one gift icon with its count in two legs, then hands the finished view to a callback.
 * init inflates gift_item and caches the screen size and a 60 dp image size in pixels. setPosition
 * fills in the count and icon and builds the second-leg animator toward the bean's target.
 * startAnimFirst grows the view while it drops, and its end listener starts that second leg. When
 * the second leg ends, the count is shown and one second later giftCallBack.onSuccess receives
 * this view.
 */
package com.belmevex.mould.live.view.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.GiftCountView;

public class GiftView extends ConstraintLayout {

    private  ImageView  giftImg ;
    private  GiftCountView giftCount ;
    private ConstraintLayout conss;
    private GiftView view;
    private GiftAnimBean giftAnimBean ;
    private GiftCallBack giftCallBack ;

    int END_ANIM_TIME = 500 ;
    int FIRST_ANIM_TIME = 500 ;
    int ANIMATION_REMOVE_DELAY = 1000;
    public GiftView(Context context) {
        this(context,null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the constructor body, after the field initializers have set width, hight and
     * imgWidth to -1, so the values computed here are the ones that stay.
     */
    private void init(Context context) {
        view=this;

        imgWidth = DpUtils.dip2px(60);
        width = BaseUtils.getDisplayWidth();
        hight = BaseUtils.getDisplayHeight();

        LayoutInflater.from(context).inflate(R.layout.gift_item, this,
                true);

        giftImg = findViewById(R.id.giftImg);
        giftCount = findViewById(R.id.giftCount);
        conss = (ConstraintLayout)findViewById(R.id.conss);

    }
    private int width = -1 ;
    private int hight = -1 ;
    private int imgWidth = -1 ;


    /**
     * Must run before startAnimFirst, because the first leg's end listener starts endAnimator and
     * only this method creates it. The start X centres a 56 dp icon as (width - 56dp) >> 1, since
     * >> binds looser than minus; with width 1080 and 56 dp as 168 px that is 456. The end X adds
     * ((width >> 2) - 56dp) >> 1 = (270 - 168) >> 1 = 51 to the bean's height value.
     */
    public void setPosition(GiftAnimBean bean) {
        giftAnimBean = bean ;

        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("translationX",
                width-DpUtils.dip2px(56f)>>1, bean.getHeight()+((width>>2)-DpUtils.dip2px(56f)>>1));
        // Starts where the first leg stops, at DROPHEIGHT dp, and ends at the bean's width value
        // minus ((width >> 3) - imgWidth) >> 1; with width 1080 and imgWidth 180 that is (135 -
        // 180) >> 1 = -23, so the target lies 23 px beyond the bean's width value.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationY",
                DpUtils.dip2px(DROPHEIGHT), bean.getWidth()-((width>>3)-imgWidth>>1));
        // Shrinks from the double size the first leg leaves back to normal over the 1000 ms set
        // below.
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        endAnimator = ObjectAnimator.ofPropertyValuesHolder(view, p0,p1,p2,p3);
        endAnimator.setDuration(1000L);
        endAnimator.addListener(endAnimListaener);
        giftCount.setGiftCount(bean.getNum());
        GlideUtils.getGlideUtils().glideLoadWoidtheigh(bean.getGiftBean().getIcon(),giftImg);
    }



    private ObjectAnimator endAnimator ;



    private Animator.AnimatorListener endAnimListaener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Second leg finished: reveal the count, then wait ANIMATION_REMOVE_DELAY before handing
        // the view to the callback.
        @Override
        public void onAnimationEnd(Animator animation) {
            Log.e("GiftView","moveToMicListener--onAnimationEnd====");
            giftCount.setVisibility(VISIBLE);
            if (view!=null){
                view.postDelayed(()->{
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
    };

    private Animation.AnimationListener moveToMicListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            Log.e("GiftView","moveToMicListener--onAnimationEnd====");
            animation.setFillAfter(true);
            giftCount.setVisibility(VISIBLE);
            if (view!=null){
                view.postDelayed(()->{
                    animEndListener();
                }, ANIMATION_REMOVE_DELAY);
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private void animEndListener() {
        if (giftCallBack!=null){
            giftCallBack.onSuccess(view);
        }
    }

    private int DROPHEIGHT = 300;
    /**
     * X holds the same centred value throughout, so the view only drops and grows: Y goes from
     * half the screen height plus 100 px to DROPHEIGHT dp while scale goes from 0 to 2 over
     * FIRST_ANIM_TIME.
     */
    public void startAnimFirst(){
        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("translationX",
                width-DpUtils.dip2px(56f)>>1, width-DpUtils.dip2px(56f)>>1);
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationY",
                hight/2+100, DpUtils.dip2px(DROPHEIGHT));
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 0f, 2f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleY", 0f, 2f);
        ObjectAnimator animatorFirst = ObjectAnimator.ofPropertyValuesHolder(view, p0,p1,p2,p3);
        animatorFirst.setDuration(FIRST_ANIM_TIME);
        animatorFirst.addListener(firstAnimListaener);
        animatorFirst.start();
    }

    private Animation.AnimationListener dropAnimListaener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.e("GiftView","dropAnimListaener--onAnimationEnd====");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Animator.AnimatorListener firstAnimListaener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            startToMicAnim();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    private void startToMicAnim(){
        endAnimator.start();
    }

    public void setGiftCallBack(GiftCallBack callBack){
        giftCallBack = callBack ;
    }

}
