/*
 * Runnable that blocks until the shared queue yields one PrizeInfo and hands it to a Handler as a
 * Message. The Message has what = 8 and carries the PrizeInfo under the bundle key "prizeInfo".
 * Each run delivers exactly one item, so a new run is needed for each prize. The handler's thread
 * does the display work.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.EmptyUtils;

import java.util.concurrent.BlockingQueue;

public class Consumer implements Runnable {
    BlockingQueue<PrizeInfo> queue;

    private PrizeInfo prizeInfo;

    private Handler handler;

    private ConstraintLayout cons;

    private Context context;
    /**
     * On success, posts removal of the finished view from cons when EmptyUtils reports cons as not
     * empty.
     */
    private GiftCallBack giftCallBack = new GiftCallBack() {

        @Override
        public void onSuccess(View v) {

            Log.e("SmallAllServiceUtils", "onSuccess====" );
            if (EmptyUtils.isNotEmpty(cons)) {
                cons.post(()->cons.removeView(v));
            }
        }

        @Override
        public void onSvgaSuccess(View v) {
        }
    };

    public Consumer(BlockingQueue<PrizeInfo> queue, PrizeInfo prizeInfo, Handler handler) {
        this.queue = queue;
        this.prizeInfo = prizeInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
                // take() blocks this thread until an item exists. An interrupt lands in the catch,
                // and then no message is sent.
                PrizeInfo take=queue.take();
                Message message = new Message();
                message.what = 8;
                Bundle bundle = new Bundle();
                bundle.putSerializable("prizeInfo", take);
                message.setData(bundle);
                // The receiving Handler must recognise what == 8 and read the bundle key
                // "prizeInfo".
                handler.sendMessage(message);
                Log.e("SmallAllServiceUtils", "prizeInfo.getUserBean().getName()===" + take.getUserBean().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
