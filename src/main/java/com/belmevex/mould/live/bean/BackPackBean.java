package com.belmevex.mould.live.bean;

/**
 * 背包 entry: a gift and how many of it the user owns.
 */
public class BackPackBean {

    /**
     * Read through getGiftBean(); the JSON key is gift. Protected so that subclasses such as
     * BackSmashEggBean can fill it.
     */
    protected GiftBean gift;
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public GiftBean getGiftBean() {
        return gift;
    }
}
