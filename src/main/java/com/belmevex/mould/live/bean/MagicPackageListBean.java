/*
 * Wraps a data list of DressBean with a single getter and setter pair, and it stays null until
 * set.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class MagicPackageListBean {

    private List<DressBean> data;

    public List<DressBean> getData() {
        return data;
    }

    public void setData(List<DressBean> data) {
        this.data = data;
    }


}
