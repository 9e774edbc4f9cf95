/*
 * Runnable that, on whatever thread runs it, puts one PrizeInfo into a shared BlockingQueue for a
 * consumer to take.
 */
package com.belmevex.mould.live.utils.show;

import android.util.Log;

import com.belmevex.mould.live.bean.PrizeInfo;

import java.util.concurrent.BlockingQueue;

public class Producer implements Runnable {
    BlockingQueue<PrizeInfo> queue;
    PrizeInfo prizeInfo;

    public Producer(BlockingQueue<PrizeInfo> queue, PrizeInfo data) {
        this.queue = queue;
        this.prizeInfo = data;
    }

    public void setPrizeInfo(PrizeInfo data){
        this.prizeInfo = data;
    }

    @Override
    public void run() {
        // add throws rather than waits when a bounded queue is full, and BlockingQueue rejects a
        // null prizeInfo.
        queue.add(prizeInfo);
        Log.e("SmallAllServiceUtils", "Producer====" + Thread.currentThread());
    }
}
