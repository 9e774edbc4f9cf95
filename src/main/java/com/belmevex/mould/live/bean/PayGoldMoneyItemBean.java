package com.belmevex.mould.live.bean;

/**
 * 充值 package: cash (元) buys credit diamonds; active_id marks a promotion.
 */
public class PayGoldMoneyItemBean {

    private int cash;
    private int credit;
    /**
     * Null when the package is not part of a promotion.
     */
    private Integer active_id;

    public int getCash() {
        return cash;
    }

    public int getCredit() {
        return credit;
    }

    public Integer getActive_id() {
        return active_id;
    }
}
