package com.belmevex.mould.live.bean;

/**
 * Whole response of room_finance: {"data": {support_freeze, support_available}}.
 */
public class AwardFinanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 扶持奖励: both amounts are decimal strings, parsed with Double.valueOf by the callers.
     */
    public static class DataBean {

        /**
         * 冻结中
         */
        private String support_freeze;
        /**
         * 可用
         */
        private String support_available;

        public String getSupport_freeze() {
            return support_freeze;
        }

        public String getSupport_available() {
            return support_available;
        }
    }
}
