package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of goods_list: {"data": [ShopBean]}.
 */
public class ShopListBean {

    private List<ShopBean> data;

    public List<ShopBean> getData() {
        return data;
    }
}
