package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * 收礼/送礼记录 row: the gift, the giver, the receivers and the time.
 */
public class GiftLogBean {

    private GiftBean gift;
    private UserBean giver;
    private List<UserBean> receivers;
    private String created_at;

    public GiftBean getGift() {
        return gift;
    }

    public UserBean getGiver() {
        return giver;
    }

    public List<UserBean> getReceivers() {
        return receivers;
    }

    public String getCreated_at() {
        return created_at;
    }
}
