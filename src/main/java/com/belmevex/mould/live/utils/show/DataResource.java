/*
 * Single-slot hand-off of one PrizeInfo between threads under this object's monitor. When flag is
 * true, the slot holds a value not yet taken. setShow waits while the slot is full, and getShow
 * waits while it is empty. An interrupt during a wait restores the thread's interrupt status and
 * gives up: setShow returns without storing, and getShow returns null.
 */
package com.belmevex.mould.live.utils.show;

import com.belmevex.mould.live.bean.PrizeInfo;

public class DataResource{

    //定义一个标志位
    private boolean flag=false;

    private PrizeInfo  prizeInfo;

    public synchronized void setShow(PrizeInfo prizeInfo){

        //判断，条件为真就等待
        //flag值为true时，就等待，等待另一个线程执行完毕，把标志位flag改为false,然后下面才能继续运行
        while (flag){
            try {
                wait();

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        //生产好之后，把flag改为true
        //生产好之后，告诉另一个线程，取资源

        this.prizeInfo =prizeInfo;

        flag=true;

        //通知另一个线程去通行
        notifyAll();

    }

    public synchronized PrizeInfo getShow(){


        //判断，条件为假就等待,标志位为假，就说明还么放进去数据
        while (!flag){
            try {
                wait();

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }

        //把边设置为假，已经被取走了，在放进去
        flag=false;

        //通知另一个线程汇通行
        notifyAll();
         return prizeInfo;

    }

    }
