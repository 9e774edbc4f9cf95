/*
 * Reach the list through getData().getData(); either level is null when its key is absent.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of usercommentlist: {"data": {"data": [CommentBean]}}.
 */
public class CommentListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommentBean> data;

        public List<CommentBean> getData() {
            return data;
        }
    }
}
