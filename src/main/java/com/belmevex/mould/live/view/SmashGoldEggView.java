/*
 * Plays an egg-smash effect: it loads an SVGA animation from assets, pauses it partway through,
 * then hands the current gift list to SmashGoldEggUtils and reports back through SmashCallBack
 * once the gift animation ends. Control runs from startSmashEgg to the asset decode, then
 * svgaComplete, a delayed pause, the onPause callback, showGift, and finally giftCallBack and
 * endGiftCallBack. The gift list, egg_type and the flags isSVGAPause and isGiftAnimationEnd are
 * shared across these steps. moreEggNUm skips the animation and goes straight to the gift display.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.interfaceCallback.SmashCallBack;
import com.belmevex.mould.live.interfaceCallback.SmashGoldEggCallBack;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.show.SmashGoldEggUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 砸蛋
 */
public class SmashGoldEggView extends ConstraintLayout {

    /**
     * Type 0 picks the gold-egg asset and any other value picks the alternate one, but setReset
     * only draws an idle image for 0 and 1.
     */
    private int egg_type = 0;
    public boolean isSVGAPause;

    public SVGAImageView svgaImageView;
    private SVGAParser parser;
    private Context mContext;
    private int mNum;

    private List<SmashGiftBean> smashGiftBeans;
    private SmashGoldEggUtils smashGoldEggUtils;//砸蛋的礼物
    private ImageView showGiftClose;
    private ConstraintLayout giftView;
    private SmashCallBack smashCallBack;
    /**
     * Set to false when a smash or a batch starts, and set back to true only by
     * giftCallBack.onEnd.
     */
    private boolean isGiftAnimationEnd = true;//礼物的动画是否结束，默认true

    public SmashGoldEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmashGoldEggView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The two views are stored before init because init passes them into SmashGoldEggUtils, while
     * the XML constructors build that helper with both left null.
     */
    public SmashGoldEggView(Context context, ConstraintLayout giftView, ImageView showGiftClose) {
        super(context);
        this.giftView = giftView;
        this.showGiftClose = showGiftClose;
        init(context);
    }

    public boolean isGiftAnimationEnd() {
        return isGiftAnimationEnd;
    }

    public void setGiftAnimationEnd(boolean giftAnimationEnd) {
        isGiftAnimationEnd = giftAnimationEnd;
    }

    public SVGAImageView getSvgaImageView() {
        return svgaImageView;
    }

    public int getEgg_type() {
        return egg_type;
    }

    public void setEgg_type(int egg_type) {
        this.egg_type = egg_type;
        // Choosing a new egg clears the pause flag so the next smash starts unpaused.
        isSVGAPause = false;
    }

    public void setGiftBeans(List<SmashGiftBean> smashGiftBeans) {
        // The list is filled in place, so the caller's list can change later without affecting the
        // gifts held here.
        this.smashGiftBeans.clear();
        this.smashGiftBeans.addAll(smashGiftBeans);
    }

    public void setSmashCallBack(SmashCallBack smashCallBack) {
        this.smashCallBack = smashCallBack;
    }

    public void moreEggNUm(int num, List<SmashGiftBean> smashGiftBeans) {
        Log.e("SmashGoldEggView", "moreEggNUm------num===" + num);
        this.smashGiftBeans.clear();
        this.smashGiftBeans.addAll(smashGiftBeans);
        // Marks the gifts as in progress, and showGift runs at once without any smash animation.
        this.isGiftAnimationEnd = false;

        showGift();
    }

    private void init(Context context) {
        mContext = context;

        // Attaches the layout to this view, which has to happen before the findViewById lookup
        // below.
        LayoutInflater.from(context).inflate(R.layout.smash_egg, this, true);
        svgaImageView = findViewById(R.id.smashEgg);
        smashGiftBeans = new ArrayList<>();

        // A loop count of 1 plays the animation once.
        svgaImageView.setLoops(1);

        parser = new SVGAParser(context);

        smashGoldEggUtils = new SmashGoldEggUtils(context, giftView, showGiftClose);

    }

    public void showGiftView(boolean isShow, boolean isTray) {
        //判断砸蛋的礼物是否存在
        if (smashGoldEggUtils != null) {
            smashGoldEggUtils.showGiftView(isShow, isTray);
        }
    }


    public void setReset() {
        Log.e("EggPopupWindow", "EggPagerAdapter---setReset--egg_type===" + egg_type);
        // Only types 0 and 1 have idle images, so any other type keeps whatever image was shown
        // last.
        if (egg_type == 0) {
            svgaImageView.setImageResource(R.drawable.egg_egg);
        } else if (egg_type == 1) {
            svgaImageView.setImageResource(R.drawable.egg_blue_egg);
        }

        ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
        layoutParams.width = DpUtils.dip2px(140);
        layoutParams.height = DpUtils.dip2px(160);
        svgaImageView.setLayoutParams(layoutParams);
        svgaImageView.setPadding(0, 0, 0, 0);
    }


    public void startSmashEgg() {
        // With no gifts there is nothing to reveal, so a running animation is stopped and the
        // in-progress flag is left unchanged.
        if (EmptyUtils.isEmpty(smashGiftBeans) || smashGiftBeans.size() == 0) {
            stopSVGA();
            return;
        }

        isGiftAnimationEnd = false;
        // Logs one analytics event for each smash that has gifts.
        MobclickAgent.onEvent(svgaImageView.getContext(), "smash_egg");

        if (egg_type == 0) {//黄金蛋
            Log.e("SmashGoldEggView", "黄金蛋");
            // Decoding runs through the parser callbacks, and on failure the view falls back to
            // stopSVGA.
            parser.decodeFromAssets("smash_egg.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaComplete(videoItem);
                }

                @Override
                public void onError() {
                    stopSVGA();
                }
            });
        } else {//彩虹蛋
            Log.e("SmashGoldEggView", "彩虹蛋");
            parser.decodeFromAssets("smash_diamond.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaComplete(videoItem);
                }

                @Override
                public void onError() {
                    stopSVGA();
                }
            });
        }

    }

    private void svgaComplete(SVGAVideoEntity videoItem) {
        svgaImageView.setVideoItem(videoItem);
        svgaImageView.startAnimation();
        // Grows the view from its 140 x 160 dp idle size to 175 x 175 dp with 4 dp left padding,
        // and setReset puts the idle values back.
        ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
        layoutParams.width = DpUtils.dip2px(175);
        layoutParams.height = DpUtils.dip2px(175);
        svgaImageView.setLayoutParams(layoutParams);
        svgaImageView.setPadding(DpUtils.dip2px(4), 0, 0, 0);

        //1.2秒后暂停动画，暂停回调中展示礼物
        svgaImageView.postDelayed(() -> {
                    svgaImageView.pauseAnimation();
                    isSVGAPause = true;
                }
                , 1200);

        // The callback is registered before the delayed pause runs, so onPause reaches it.
        svgaImageView.setCallback(svgaCallback);
    }
    public void smashEggClearData(){
        if (smashGoldEggUtils != null) {
            Log.e("SmashGoldEggUtils", "giftCallBack------SmashGoldEggUtils===");
            smashGoldEggUtils.removeViewAndClearData();
        }
    }
    /**
     * onPause is what triggers the gift display, and onRepeat routes to stopSVGA.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            showGift();
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onRepeat() {
            stopSVGA();
        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    //礼物动画结束回调结果
    private SmashGoldEggCallBack giftCallBack = new SmashGoldEggCallBack() {
        @Override
        public void onEnd(View view) {
            if (!isSVGAPause) {
                isSVGAPause = false;
            }
            // The flag is set first, then the owner is told through endGiftCallBack.
            isGiftAnimationEnd = true;
            endGiftCallBack();//所有的礼物动画结束回调
        }
    };

    private void showGift() {
        // The helper receives the shared gift list, then the callback that is reached when the
        // gift animation ends.
        smashGoldEggUtils.setAnim(smashGiftBeans);//数据
        smashGoldEggUtils.setGiftCallBack(giftCallBack);//礼物动画结束回调
    }

    private void endGiftCallBack() {
        // Passes egg_type and this view to the owner, so setSmashCallBack must have been called
        // before any gift animation ends.
        smashCallBack.onEndAnim(egg_type, this);
    }

    public void stopSVGA() {
        // Stops only while an animation is running and the gift list is empty, and with gifts
        // present the animation is left as it is.
        if (svgaImageView.isAnimating() && smashGiftBeans.size() == 0) {
            svgaImageView.stopAnimation();
        }
    }

}
