/*
 * Plays gift animations over a ConstraintLayout along three paths. "svga" batches are queued and
 * shown one SvgaView at a time. "frame" batches play at once as one GiftView per bean. Random box
 * batches are queued and shown one at a time through ivRandomGift before a GiftView for the reward
 * appears. The shared giftCallBack removes each finished view and starts the next queued item. The
 * svgaAnim and randomAnim flags mark which serial path is busy. Setting closeGiftSpecialBoolean
 * makes any start method empty both queues and return.
 */
package com.belmevex.mould.live.utils.show;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.view.gift.GiftView;
import com.belmevex.mould.live.view.gift.SvgaView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GiftUtils {

    //普通礼物容器
    private List<View> giftViews;
    //礼物动画队列
    private ConcurrentLinkedQueue<List<GiftAnimBean>> giftAnimBean;
    //魔盒礼物
    private ConcurrentLinkedQueue<List<GiftAnimBean>> randomGiftAnimBean;
    //svga礼物动画布局
    private SvgaView currSvgaView;

    private ConstraintLayout cons;

    private Context context;

    private SVGAImageView ivRandomGift;

    private FinisthListener listener;

    private SVGAParser parser;

    private boolean closeGiftSpecialBoolean = false;

    public GiftUtils(Context context, ConstraintLayout no_cons, SVGAImageView ivRandomGift) {

        cons = no_cons;

        this.context = context;


        this.ivRandomGift = ivRandomGift;

        giftViews = new ArrayList<>();

        giftAnimBean = new ConcurrentLinkedQueue<>();

        randomGiftAnimBean = new ConcurrentLinkedQueue<>();

        parser = new SVGAParser(context);

    }

    /**
     * @param giftAnims 要展示的礼物
     */
    public void setAnim(List<GiftAnimBean> giftAnims) {
        // Null input throws. The first element's animate_type picks the path for the whole batch
        // and must be non-null, and any other type is ignored.
        if (giftAnims.size() == 0) {
            return;
        }

        GiftAnimBean giftAnimBean = giftAnims.get(0);

        String animate_type = giftAnimBean.getGiftBean().getAnimate_type();
        if (animate_type.equals("svga")) {
            // Only svga goes through the queue, because just one SvgaView plays at a time. Frame
            // batches skip it.
            this.giftAnimBean.add(giftAnims);
            //检测是否还有动画
            startSvgaGiftAnimFirst();
        } else if (animate_type.equals("frame")) {
            startGiftAnimFirst(giftAnims);
        }

    }

    /**
     * @param giftAnims 要展示的礼物
     */
    public void setRandomAnim(List<GiftAnimBean> giftAnims) {
        if (giftAnims.size() == 0) {
            return;
        }
        // Queued first. Only when no random gift is running does this call start one, with the
        // box-drop animation.
        this.randomGiftAnimBean.add(giftAnims);
        //检测是否还有动画
        startRandomGiftAnimFirst(true);
    }

    /**
     * Takes effect on the next start call, which then clears both queues. Views already playing
     * carry on.
     */
    public void setCloseGiftSpecialBoolean(boolean closeGiftSpecialBoolean) {
        this.closeGiftSpecialBoolean = closeGiftSpecialBoolean;
    }

    /**
     * True from when an SvgaView is started until its onSvgaSuccess arrives.
     */
    private boolean svgaAnim = false;

    /**
     * Shared by every GiftView and SvgaView made here. Removals are posted so the view is not
     * detached inside its own callback. The listener is told after frame, reward and SVGA views
     * alike.
     */
    private  GiftCallBack giftCallBack = new GiftCallBack() {

        @Override
        public void onSuccess(View view) {
            giftViews.remove(view);
            cons.post(() -> cons.removeView(view));
            // The identity check keeps ordinary frame views from ending the random-gift state.
            // When the reward view ends, the box image is reset and hidden. The next queued batch
            // then starts with isMove false, so it skips the drop and opens straight away.
            if (randomAnim && view == randomGiftView) {
                randomAnim = false;
                randomGiftView = null;
                GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(R.drawable.icon_gold_box, ivRandomGift);
                ivRandomGift.setVisibility(View.GONE);
                startRandomGiftAnimFirst(false);
            }

            if (listener != null) {
                listener.playFinish();
            }
        }

        @Override
        public void onSvgaSuccess(View v) {
            Log.e("SvgaView", "GiftUtils---onSvgaSuccess=====");
            cons.post(() -> cons.removeView(v));

            svgaAnim = false;
            startSvgaGiftAnimFirst();

            if (listener != null) {
                listener.playFinish();
            }
        }
    };

    /**
     * svga 礼物播放
     */
    private synchronized void startSvgaGiftAnimFirst() {
        if (closeGiftSpecialBoolean) {
            giftAnimBean.clear();
            randomGiftAnimBean.clear();
            return;
        }
        Log.e("GiftUtils", "svgaAnim==" + svgaAnim);
        if (!svgaAnim && giftAnimBean != null) {
            // Only the first bean of a polled batch is played. The rest of that batch is
            // discarded.
            List<GiftAnimBean> giftAnimBeans = giftAnimBean.poll();
            if (giftAnimBeans != null && giftAnimBeans.size() != 0) {
                LogUtils.Loge("还有SVGA礼物了");
                //当前播放的动画view
                currSvgaView = addSvgaAnimalView(giftAnimBeans.get(0));
                //播放完成，移除当前的动画view
                currSvgaView.setGiftCallBack(giftCallBack);
                // Set before the view is added, so setAnim calls arriving during playback only
                // enqueue.
                svgaAnim = true;
                //开始动画
                currSvgaView.startAnimFirst();

                //添加动画布局
                cons.addView(currSvgaView);
            } else {
                LogUtils.Loge("没有SVGA礼物了");
            }

        }
    }

    /**
     * Covers all three phases of one random gift: the drop, the box opening and the reward view.
     * It is cleared only when that reward view reports success.
     */
    private boolean randomAnim = false;

    /**
     * Reward view of the random gift currently in progress.
     */
    private View randomGiftView;

    /**
     * @param isMove 是否进行播放上下动画，true 播放
     */
    private synchronized void startRandomGiftAnimFirst(boolean isMove) {
        if (closeGiftSpecialBoolean) {
            giftAnimBean.clear();
            randomGiftAnimBean.clear();
            return;
        }
        Log.e("GiftUtils", "svgaAnim==" + randomAnim);
        if (!randomAnim && randomGiftAnimBean != null) {
            List<GiftAnimBean> giftAnimBeans = randomGiftAnimBean.poll();
            if (giftAnimBeans != null && giftAnimBeans.size() != 0) {
                GiftAnimBean giftAnimBean = giftAnimBeans.get(0);
                randomAnim = true;
                if (isMove) {
                    showBoxDownAnim(giftAnimBean);
                } else {
                    showOpenBoxAnim(giftAnimBean);
                }

            } else {
                LogUtils.Loge("没有SVGA礼物了");
            }
        }
    }


    /**
     * @param giftAnimBean 盒子下落动画 以及展示 展示动画
     */
    private void showBoxDownAnim(GiftAnimBean giftAnimBean) {
        // Moves the box from 50 dp to 300 dp down over 300 ms. The box is made visible at the
        // start and opens at the end.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", DpUtils.dip2px(50), DpUtils.dip2px(300));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivRandomGift, pvhY);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivRandomGift.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator.cancel();
                showOpenBoxAnim(giftAnimBean);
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
     * @param giftAnimBean 展示开箱礼物动画
     */
    private void showOpenBoxAnim(GiftAnimBean giftAnimBean) {
        ivRandomGift.setVisibility(View.VISIBLE);
        String svg = "egg_jin.svga";
        // The asset is decoded anew on each opening. The box SVGA plays for 1000 ms and is then
        // paused, and the reward view appears. That view is stored in randomGiftView so
        // giftCallBack can recognise it.
        parser.decodeFromAssets(svg, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ivRandomGift.setVideoItem(svgaVideoEntity);
                ivRandomGift.startAnimation();
                ivRandomGift.postDelayed(() -> {
                    //停止svga动画
                    ivRandomGift.pauseAnimation();
                    //当前播放的动画view
                    GiftView mGiftView = null;
                    mGiftView = addAnimalView(context, giftAnimBean);
                    randomGiftView = mGiftView;
                    mGiftView.setGiftCallBack(giftCallBack);
                    giftViews.add(mGiftView);
                    //开始动画


                    mGiftView.startAnimFirst();
                    //添加动画布局
                    cons.addView(mGiftView);
                }, 1000);
            }

            @Override
            public void onError() {
                if (ivRandomGift.isAnimating()) {
                    ivRandomGift.stopAnimation();
                }
            }
        });

    }

    /**
     * 普通礼物开始播放
     */
    private synchronized void startGiftAnimFirst(List<GiftAnimBean> giftAnims) {
        // Frame batches are never queued, so when closing, the incoming batch is dropped along
        // with both queues.
        if (closeGiftSpecialBoolean) {
            giftAnimBean.clear();
            randomGiftAnimBean.clear();
            return;
        }
        if (giftAnims != null && giftAnims.size() != 0) {
            LogUtils.Loge("还有普通礼物了");
            //当前播放的动画view
            createGiftFrameView(giftAnims);
        } else {
            LogUtils.Loge("没有普通礼物了");
        }
    }


    /**
     * 添加一个普通动画布局到当前界面中
     *
     * @param context 上下文
     * @return 礼物动画view
     */
    private GiftView addAnimalView(Context context, GiftAnimBean giftAnimBean) {

        //绘制一个动画的View显示动画
        GiftView mGiftView = new GiftView(context);
        //动画位置定位
        mGiftView.setPosition(giftAnimBean);
        return mGiftView;

    }

    /**
     * 添加一个svga动画布局到当前界面中
     *
     * @param giftAnimBean 礼物动画数据
     * @return svga动画view
     */
    private SvgaView addSvgaAnimalView(GiftAnimBean giftAnimBean) {

        //绘制一个动画的View显示动画
        SvgaView mGiftView = new SvgaView(MyApplication.getInstance().getApplicationContext());

        //动画位置定位
        mGiftView.setPosition(giftAnimBean);

        return mGiftView;

    }


    /**
     * 创建普通动画View
     */
    private void createGiftFrameView(List<GiftAnimBean> giftAnims) {
        // Every bean in a frame batch gets its own GiftView, and all of them start together. Each
        // view is tracked in giftViews until its onSuccess.
        for (int i = 0; i < giftAnims.size(); i++) {
            GiftAnimBean giftAnimBean = giftAnims.get(i);
            //当前播放的动画view
            GiftView mGiftView = addAnimalView(context, giftAnimBean);
            mGiftView.setGiftCallBack(giftCallBack);
            giftViews.add(mGiftView);
            //开始动画
            mGiftView.startAnimFirst();
            //添加动画布局
            cons.addView(mGiftView);
        }
    }


    public void setSvgaPlayFinishListener(FinisthListener listener) {
        this.listener = listener;
    }

    public void clearDataAndView() {

    }


    public interface FinisthListener {
        /**
         * svga 播放完成
         */
        void playFinish();
    }


}
