package com.belmevex.mould.live.bean;

/**
 * 钱包账户: diamond (credit) and points balances, the bound Alipay account and the
 * real-name data. Filled by Gson from the data object of GET/PUT accounts and buy_hammer.
 */
public class AccountBean {

    /**
     * 钻石余额
     */
    private int credit_balance;
    /**
     * 积分余额. A double, since the callers floor it before showing it.
     */
    private double point_balance;
    /**
     * Null while no Alipay account is bound.
     */
    private String alipay_account;
    private String alipay_account_name;
    private String real_name;
    private String id_number;
    private String phone;
    /**
     * true while the identity form still has to be filled in (实名认证未完成).
     */
    private boolean fill_in;

    public int getCredit_balance() {
        return credit_balance;
    }

    public double getPoint_balance() {
        return point_balance;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAlipay_account_name() {
        return alipay_account_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_number() {
        return id_number;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isFill_in() {
        return fill_in;
    }
}
