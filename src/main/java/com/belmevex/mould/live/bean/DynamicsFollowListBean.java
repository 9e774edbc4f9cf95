/*
 * Parsed post-list response whose outer data wraps an inner data list; callers read
 * getData().getData(), and a missing level stays null.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of userfollowpostlist / userhomepostlist: {"data": {"data": [TopicBean]}}.
 */
public class DynamicsFollowListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TopicBean> data;

        public List<TopicBean> getData() {
            return data;
        }
    }
}
