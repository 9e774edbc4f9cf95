/*
 * One day's room finance row: a date string, three finance amounts kept as text, and a status
 * string. Each field stays null until it is set.
 */
package com.belmevex.mould.live.bean;

public class RoomFinanceBean {
    
    /**
     * Kept as plain text; nothing here parses or checks its format.
     */
    private String date;
    private String finance_reward; //悬赏
    private String finance_backpack; //背包礼物
    private String finance_support; //支持

    /**
     * Free-form String; the bean defines no fixed set of values for it.
     */
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFinance_reward() {
        return finance_reward;
    }

    public void setFinance_reward(String finance_reward) {
        this.finance_reward = finance_reward;
    }

    public String getFinance_backpack() {
        return finance_backpack;
    }

    public void setFinance_backpack(String finance_backpack) {
        this.finance_backpack = finance_backpack;
    }

    public String getFinance_support() {
        return finance_support;
    }

    public void setFinance_support(String finance_support) {
        this.finance_support = finance_support;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
