/*
 * Wraps a list of MsgTextBean under data; getData returns null until setData is called.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class MsgTextListBean {

    private List<MsgTextBean> data;

    public List<MsgTextBean> getData() {
        return data;
    }

    public void setData(List<MsgTextBean> data) {
        this.data = data;
    }
}
