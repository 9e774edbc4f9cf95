package com.belmevex.mould.live.bean;

/**
 * 神奇礼盒 (blind box) of the gift panel.
 */
public class RandomGiftBean {

    private int id;
    private String name;
    private String icon;
    private int value;
    /**
     * Selection flag of the gift panel; not sent by the server.
     */
    private boolean chose;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getValue() {
        return value;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
