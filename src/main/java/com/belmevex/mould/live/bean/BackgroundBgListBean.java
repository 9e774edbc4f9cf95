/*
 * Holds a list of BackgroundBgBean under the capitalised name DataBean, with one getter and setter
 * pair.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class BackgroundBgListBean {

    private List<BackgroundBgBean> DataBean;

    public List<BackgroundBgBean> getDataBean() {
        return DataBean;
    }

    public void setDataBean(List<BackgroundBgBean> DataBean) {
        this.DataBean = DataBean;
    }

}
