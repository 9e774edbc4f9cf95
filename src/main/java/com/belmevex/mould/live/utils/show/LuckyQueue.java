/*
 * Keeps prize notices in arrival order in a LinkedList guarded by the instance lock: producers
 * append at the tail and a consumer takes from the head.
 */
package com.belmevex.mould.live.utils.show;

import com.belmevex.mould.live.bean.PrizeInfo;

import java.util.LinkedList;

/**
 * 全服中奖通知队列（先进先出）。Synchronized like GiftQueue.
 */
public class LuckyQueue {

    private final LinkedList<PrizeInfo> list = new LinkedList<>();

    /**
     * 入队
     */
    public synchronized void enQueue(PrizeInfo prizeInfo) {
        list.addLast(prizeInfo);
    }

    /**
     * 出队; null when empty
     */
    public synchronized PrizeInfo deQueue() {
        // The emptiness check and the removal run under one lock, so no other thread can empty the
        // list between them.
        return list.isEmpty() ? null : list.removeFirst();
    }

    public synchronized boolean QueueEmpty() {
        return list.isEmpty();
    }

    public synchronized int QueueLength() {
        return list.size();
    }
}
