/*
 * Read-only record of one transfer: the amount is an int, and the date and recipient fields are
 * strings.
 */
package com.belmevex.mould.live.bean;

/**
 * 转赠记录 row (agent top-up): diamonds given to another account.
 */
public class TurnGiveItemBean {

    private int amount;
    private String created_at;
    /**
     * The recipient is kept both as an id string and as a user string, and each is returned
     * unchanged.
     */
    private String to_account_id;
    private String to_account_user;

    public int getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTo_account_id() {
        return to_account_id;
    }

    public String getTo_account_user() {
        return to_account_user;
    }
}
