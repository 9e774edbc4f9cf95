package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * 兑换记录 (points to diamonds, or room reward exchange). Passed to the detail page as a
 * Serializable extra.
 */
public class ExchangeItemBean implements Serializable {

    /**
     * As the server sends it; a string so a decimal amount of room income reads as well.
     */
    private String amount;
    private String created_at;
    private String invoice;
    /**
     * Points left afterwards; a string so a decimal balance reads as well.
     */
    private String residual_point;
    /**
     * exchange_freeze, exchange_available, or anything else for points to diamonds.
     */
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getResidual_point() {
        return residual_point;
    }

    public String getType() {
        return type;
    }
}
