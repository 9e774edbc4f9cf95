/*
 * Shows banners one at a time in a ConstraintLayout, on two independent lines: prize wins through
 * luckyQueue and gifts through giftQueue. Adding an item enqueues it and, if that line is idle,
 * dequeues and shows the next one as a SmallAllServiceView. When its animation reports onSuccess
 * through the line's GiftCallBack, the view is removed and the next item is taken, until the queue
 * is empty and the line goes idle again. cons must be set before anything is shown, since every
 * banner is added to it.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.view.gift.SmallAllServiceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SmallAllServiceUtils {
    private Context context;
    private SmallAllServiceView giftView;
    private List<PrizeInfo> prizeInfoBean;
    private ConcurrentLinkedQueue<AllServiceGiftBean> giftAnimBean;
    private LuckyQueue luckyQueue;
    private GiftQueue giftQueue;

    /**
     * True while a line has nothing showing; an add starts display only when its flag is true, so
     * items that arrive during an animation wait in the queue.
     */
    private boolean isAddLuckyData = true;
    private boolean isAddGiftQueue = true;

    private String type;
    private SmallServerCallback smallServerCallback;
    private ConstraintLayout cons;

    public SmallAllServiceUtils(Context context, SmallServerCallback callback) {
        this.context = context;
        prizeInfoBean = new ArrayList<>();
        this.smallServerCallback = callback;
        luckyQueue = new LuckyQueue();
        giftQueue = new GiftQueue();
    }

    /**
     * Shows this gift through giftQueue, at once when no gift banner is showing.
     */
    public void initGiftData(ConstraintLayout cons, AllServiceGiftBean giftBean) {
        this.cons = cons;
        type = "gift";
        addGiftDataToQueue(giftBean);
    }

    public void initConstraintLayout(ConstraintLayout cons) {
        this.cons = cons;
    }

    public void initLuckyData(ConstraintLayout cons, List<PrizeInfo> prizeInfoBeans) {
        this.cons = cons;
        type = "lucky";
        prizeInfoBean.addAll(prizeInfoBeans);
    }

    public void addDataToQueue(PrizeInfo prizeInfo) {
        luckyQueue.enQueue(prizeInfo);
        type = "lucky";
        if (isAddLuckyData) {
            getLuckyQueueData();
        }
    }


    /**
     * Runs on add and again after each lucky banner finishes; an empty queue marks the line idle,
     * otherwise the flag is cleared before showing so later adds only enqueue.
     */
    private void getLuckyQueueData() {
        Log.e("SmallAllServiceUtils", "getQueueData----leng====" + luckyQueue.QueueLength());
        if (luckyQueue.QueueEmpty()) {
            isAddLuckyData = true;
            return;
        }
        isAddLuckyData = false;
        PrizeInfo queueData = luckyQueue.deQueue();
        shoLuckyView(queueData, cons);
    }

    public synchronized void addGiftDataToQueue(AllServiceGiftBean giftBean) {
        giftQueue.enQueue(giftBean);
        type = "gift";
        // Example: with a gift showing, two more adds leave both in giftQueue; each finished
        // banner then pulls one, so they show in turn before the line goes idle.
        if (isAddGiftQueue) {
            getGiftQueueData();
        }
    }

    public void getGiftQueueData() {
        Log.e("SmallAllServiceUtils", "getGiftQueueData----giftAnimBean.size()====" + giftQueue.QueueLength());
        if (giftQueue.QueueEmpty()) {
            isAddGiftQueue = true;
            return;
        }
        isAddGiftQueue = false;
        AllServiceGiftBean animBeans = giftQueue.deQueue();
        showGlobalGift(animBeans, cons);
    }

    //礼物
    private void showGlobalGift(AllServiceGiftBean giftBean, ConstraintLayout cons) {
        // A new view per banner; giftCallBack brings control back here when its animation ends.
        SmallAllServiceView giftAllserviceView = new SmallAllServiceView(context, giftBean, smallServerCallback);
        giftAllserviceView.setGiftCallBack(giftCallBack);
        giftAllserviceView.startGiftObjectAnimFirst();
        cons.addView(giftAllserviceView);
    }

    private GiftCallBack luckyCallBack = new GiftCallBack() {
        @Override
        public void onSuccess(View view) {
            if (EmptyUtils.isNotEmpty(cons)) {
                // Removal is posted to the layout's thread while the next item is dequeued and
                // added at once, so the new view is attached before the old one leaves.
                cons.post(()-> cons.removeView(view));
                getLuckyQueueData();
            }
        }

        @Override
        public void onSvgaSuccess(View view) {

        }
    };

    private GiftCallBack giftCallBack = new GiftCallBack() {
        @Override
        public void onSuccess(View view) {
            if (EmptyUtils.isNotEmpty(cons)) {
                cons.post(()-> cons.removeView(view));
                getGiftQueueData();
            }
        }

        @Override
        public void onSvgaSuccess(View view) {

        }
    };


    //中奖跑马灯
    public void shoLuckyView(PrizeInfo prizeInfoBean, ConstraintLayout cons) {
        // Only a prize that EmptyUtils.isNotEmpty accepts gets a view and an animation.
        if (EmptyUtils.isNotEmpty(prizeInfoBean)) {
            giftView = new SmallAllServiceView(context, prizeInfoBean, smallServerCallback);
            giftView.setGiftCallBack(luckyCallBack);
            giftView.startLuckyObjectAnimFirst();
            cons.addView(giftView);
        }
    }

    public interface SmallServerCallback {
        public void gotoLoook(int giftType);
    }
}
