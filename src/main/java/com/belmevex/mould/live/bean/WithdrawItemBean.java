package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * 提现记录. Passed to the detail page as a Serializable extra.
 */
public class WithdrawItemBean implements Serializable {

    /**
     * Points spent, or room income; a string so a decimal amount reads as well.
     */
    private String amount;
    /**
     * Cash paid out, in 元.
     */
    private String cash;
    /**
     * Display text.
     */
    private String status;
    private String created_at;
    private String invoice;
    /**
     * "withdraw_available" or another withdraw source.
     */
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getCash() {
        return cash;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getType() {
        return type;
    }
}
