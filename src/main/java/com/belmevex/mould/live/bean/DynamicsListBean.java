/*
 * Parsed post-list response like the follow list, but the inner list sits under post_data, so
 * callers read getData().getPost_data().
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of usernewestpostlist: {"data": {"post_data": [TopicBean]}}.
 */
public class DynamicsListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TopicBean> post_data;

        public List<TopicBean> getPost_data() {
            return post_data;
        }
    }
}
