package com.belmevex.mould.live.bean;

/**
 * 提现 option: points to spend and the cash (元) it pays.
 */
public class WithdrawBean {

    private int point;
    private String cash;

    public int getPoint() {
        return point;
    }

    public String getCash() {
        return cash;
    }
}
