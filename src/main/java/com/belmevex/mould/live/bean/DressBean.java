package com.belmevex.mould.live.bean;

/**
 * 我的装扮: one owned goods item (ride or headdress) with its remaining days and use state.
 */
public class DressBean {

    /**
     * Ownership id, sent back on renewal and dress-up.
     */
    private int id;
    private GoodsInfoBean goods;
    /**
     * Display text, e.g. 剩余3天.
     */
    private String rest_day;
    /**
     * "expire" once it can no longer be used.
     */
    private String status;
    private boolean is_use;
    /**
     * Selection flag of the gift panel; not sent by the server.
     */
    private boolean chose;

    public int getId() {
        return id;
    }

    public GoodsInfoBean getGoods() {
        return goods;
    }

    public String getRest_day() {
        return rest_day;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIs_use() {
        return is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

    public boolean isChose() {
        return chose;
    }
}
