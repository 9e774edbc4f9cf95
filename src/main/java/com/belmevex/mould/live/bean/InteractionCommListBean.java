/*
 * A BaseDataBean subclass that adds a data list of InteractionCommBean, read and replaced whole
 * through its getter and setter.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class InteractionCommListBean extends BaseDataBean{
    private List<InteractionCommBean> data;

    public List<InteractionCommBean> getData() {
        return data;
    }

    public void setData(List<InteractionCommBean> data) {
        this.data = data;
    }
}
