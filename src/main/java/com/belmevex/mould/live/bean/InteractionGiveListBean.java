/*
 * A BaseDataBean subclass that adds a data list of InteractionGiveBean, read and replaced whole
 * through its getter and setter.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class InteractionGiveListBean extends BaseDataBean{
    private List<InteractionGiveBean> data;

    public List<InteractionGiveBean> getData() {
        return data;
    }

    public void setData(List<InteractionGiveBean> data) {
        this.data = data;
    }
}
