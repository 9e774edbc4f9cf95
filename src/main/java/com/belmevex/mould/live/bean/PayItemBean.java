/*
 * Read-only recharge record; there are no setters, so the JSON parser writes the fields directly,
 * and it stays Serializable to travel as an intent extra.
 */
package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * 充值记录. Passed to the detail page as a Serializable extra.
 */
public class PayItemBean implements Serializable {

    /**
     * Cash paid, in 元.
     */
    private String amount;
    /**
     * Diamonds bought, as an int while amount is text.
     */
    private int credit;
    /**
     * Payment channel name as the server sends it.
     */
    private String recharge_channel;
    private String created_at;
    private String invoice;
    /**
     * Diamond balance after this recharge, as an int.
     */
    private int residual_credit;

    public String getAmount() {
        return amount;
    }

    public int getCredit() {
        return credit;
    }

    public String getRecharge_channel() {
        return recharge_channel;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getInvoice() {
        return invoice;
    }

    public int getResidual_credit() {
        return residual_credit;
    }
}
