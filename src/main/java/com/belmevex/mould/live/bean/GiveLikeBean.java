/*
 * Parsed liker-list response with two nested data levels; callers read getData().getData() for the
 * likers.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of usergivelist (点赞列表): {"data": {"data": [liker]}}.
 */
public class GiveLikeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the inner list is absent from the response.
         */
        private List<ItemDataBean> data;

        public List<ItemDataBean> getData() {
            return data;
        }

        /**
         * One user who liked the post.
         */
        public static class ItemDataBean {

            /**
             * Fields of one liker only, and all are strings, gender included.
             */
            private String avatar;
            private String gender;
            private String name;
            /**
             * Liker's profile text shown under the name; it may be absent.
             */
            private String signature;

            public String getAvatar() {
                return avatar;
            }

            public String getGender() {
                return gender;
            }

            public String getName() {
                return name;
            }

            public String getSignature() {
                return signature;
            }
        }
    }
}
