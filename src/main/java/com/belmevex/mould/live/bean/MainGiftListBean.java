/*
 * Parsed gift-list response; callers reach the gifts through getData().getGifts(), and a missing
 * level stays null.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of gifts: {"data": {"gifts": [GiftBean]}}.
 */
public class MainGiftListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GiftBean> gifts;

        public List<GiftBean> getGifts() {
            return gifts;
        }
    }
}
