package com.belmevex.mould.live.bean;

/**
 * Whole response of room_finance_exchange / room_finance_withdraw.
 */
public class RoomFinancesExchangeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Balances after the operation, as decimal strings.
     */
    public static class DataBean {

        private String support_freeze;
        private String support_available;

        public String getSupport_freeze() {
            return support_freeze;
        }

        public String getSupport_available() {
            return support_available;
        }
    }
}
