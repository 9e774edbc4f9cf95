/*
 * Shows queued global gift items one at a time as GlobalGiftView inside a ConstraintLayout.
 * setAnim appends items and tries to start one. A non-null nowAnimBean means a view is playing.
 * The callback's onSuccess removes the view, clears nowAnimBean and starts the next item, so the
 * queue drains in order.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.view.GlobalGiftView;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GlobalGiftUtils {

    //要显示的礼物队列
    private ConcurrentLinkedQueue<Object> customGiftBeans;

    private ConstraintLayout cons;

    private Context context;

    //当前播放的礼物
    private Object nowAnimBean;

    /**
     * Only stored and returned here.
     */
    private boolean isMove = false;

    public GlobalGiftUtils(ConstraintLayout no_cons, Context context) {

        //绘制的父布局
        cons = no_cons;

        this.context = context;

        customGiftBeans = new ConcurrentLinkedQueue<>();

    }

    /**
     * With nowAnimBean cleared, the next start call begins a new item even if a view is still on
     * screen.
     */
    public void clearData() {
        nowAnimBean = null;
    }

    /**
     * 开始礼物的播放
     */
    private void showGift() {
        //检测是否还有礼物
        startGiftAnimFirst();
    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    /**
     * 添加一个普通动画布局到当前界面中
     *
     * @param context 上下文
     * @return 礼物动画view
     */
    private GlobalGiftView addAnimalView(Context context, Object globalGiftBean) {

        //绘制一个动画的View显示动画
        GlobalGiftView mGiftView = new GlobalGiftView(context);
        //设置数据
        mGiftView.setData(globalGiftBean);
        return mGiftView;

    }

    /**
     * 设置父类布局
     *
     * @param no_cons 父布局
     */
    public void setLayout(ConstraintLayout no_cons) {
        cons = no_cons;
    }

    /**
     * 进行播放
     */
    public void startGiftAnimFirst() {
        // Starts only when nothing is playing and the queue has an item. Otherwise items wait for
        // onSuccess.
        if (nowAnimBean==null&&customGiftBeans.size() != 0) {
            //当前播放的动画view
            nowAnimBean = customGiftBeans.poll();
            GlobalGiftView giftView = addAnimalView(context, nowAnimBean);
            //监听
            giftView.setGiftCallBack(giftCallBack);
            //添加布局
            cons.addView(giftView);
            //显示
            showGiftFirst(giftView);
        }
    }

    /**
     * 展示礼物进行播放
     */
    private void showGiftFirst(GlobalGiftView giftView) {

        giftView.startAnimFirst();

    }


    private GiftCallBack giftCallBack = new GiftCallBack() {
        @Override
        public void onSuccess(View v) {
            //动画结束取消当前动画
            cons.post(()->cons.removeView(v));
            // Cleared before the recursive start so the next queued item can begin.
            nowAnimBean = null;

            //轮询逻辑处理
            startGiftAnimFirst();
        }

        @Override
        public void onSvgaSuccess(View v) {

        }
    };


    /**
     * 停止礼物动画
     */
    public void stopGiftAnim() {
    }


    public void setAnim(ConcurrentLinkedQueue<?> globalGiftBeans) {
        //加入队列并检测是否可以播放
        customGiftBeans.addAll(globalGiftBeans);
        startGiftAnimFirst();
    }

}
