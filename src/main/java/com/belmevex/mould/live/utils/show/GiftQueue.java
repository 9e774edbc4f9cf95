package com.belmevex.mould.live.utils.show;

import com.belmevex.mould.live.bean.AllServiceGiftBean;

import java.util.LinkedList;

/**
 * 全服礼物通知队列（先进先出）。Synchronized, because notices arrive on the IM callback thread
 * while the banner takes them on the UI thread.
 */
public class GiftQueue {

    private final LinkedList<AllServiceGiftBean> list = new LinkedList<>();

    /**
     * 入队
     */
    public synchronized void enQueue(AllServiceGiftBean bean) {
        list.addLast(bean);
    }

    /**
     * 出队; null when empty
     */
    public synchronized AllServiceGiftBean deQueue() {
        return list.isEmpty() ? null : list.removeFirst();
    }

    public synchronized boolean QueueEmpty() {
        return list.isEmpty();
    }

    public synchronized int QueueLength() {
        return list.size();
    }
}
