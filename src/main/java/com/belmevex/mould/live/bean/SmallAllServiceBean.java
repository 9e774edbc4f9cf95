/*
 * Pairs a UserBean with a PrizeInfo so both travel as one item. The constructor takes both, and
 * either can be replaced later through its setter.
 */
package com.belmevex.mould.live.bean;

/**
 * description: 用这个bean 包装一下userbean和prizebean
 * 分别对应头像和礼物
 */

public class SmallAllServiceBean {
    private UserBean userBean; // 用户
    private PrizeInfo prizeInfo; // 获取的礼物

    /**
     * Stores both references exactly as passed, including null.
     */
    public SmallAllServiceBean(UserBean userBean, PrizeInfo prizeInfo) {
        this.userBean = userBean;
        this.prizeInfo = prizeInfo;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public PrizeInfo getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(PrizeInfo prizeInfo) {
        this.prizeInfo = prizeInfo;
    }
}
