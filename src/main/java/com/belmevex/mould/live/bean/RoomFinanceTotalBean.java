/*
 * Totals that pair with a week of RoomFinanceBean rows: an overall total and three sums, all
 * stored as strings.
 */
package com.belmevex.mould.live.bean;

public class RoomFinanceTotalBean {

    /**
     * A String, so summing or comparing totals needs parsing first; an unset total reads as null.
     */
    private String total;
    private String sum_reward;
    private String sum_backpack;
    private String sum_support;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSum_reward() {
        return sum_reward;
    }

    public void setSum_reward(String sum_reward) {
        this.sum_reward = sum_reward;
    }

    public String getSum_backpack() {
        return sum_backpack;
    }

    public void setSum_backpack(String sum_backpack) {
        this.sum_backpack = sum_backpack;
    }

    public String getSum_support() {
        return sum_support;
    }

    public void setSum_support(String sum_support) {
        this.sum_support = sum_support;
    }
}
