/*
 * Wraps a list of draw records whose fields are all strings, read only through getters. Nothing
 * here parses or checks them, so if the list is missing from the response, getData returns null
 * and the caller must check it.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Whole response of tarot_buy_log / tarot_lucky_log: {"data": [...]}.
 */
public class TarotBuyLogBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One draw. All strings, since they go straight into setText.
     */
    public static class DataBean {

        private String level;
        /**
         * selected_numbers is a single string here, not a list of integers as in TarotBuyBean, so
         * it keeps the server's own formatting.
         */
        private String selected_numbers;
        private String lucky_number;
        /**
         * "1" = won.
         */
        private String is_lucky;
        private String created_at;

        public String getLevel() {
            return level;
        }

        public String getSelected_numbers() {
            return selected_numbers;
        }

        public String getLucky_number() {
            return lucky_number;
        }

        public String getIs_lucky() {
            return is_lucky;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
