/*
 * Wraps one DataBean that holds two lists of RoomFinanceBean rows, current week and last week,
 * each with a matching RoomFinanceTotalBean. Callers reach the rows through
 * getData().getCurrent_week() and similar calls. Any step in that chain can be null, so each one
 * needs a check.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class RoomFinanceListBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inner, not static: every DataBean keeps a hidden reference to an enclosing
     * RoomFinanceListBean. Creating one therefore needs an outer instance, for example list.new
     * DataBean().
     */
    public class DataBean {
        private List<RoomFinanceBean> current_week;
        private List<RoomFinanceBean> last_week;
        private RoomFinanceTotalBean current_total;
        private RoomFinanceTotalBean last_total;

        public List<RoomFinanceBean> getCurrent_week() {
            return current_week;
        }

        public void setCurrent_week(List<RoomFinanceBean> current_week) {
            this.current_week = current_week;
        }

        public List<RoomFinanceBean> getLast_week() {
            return last_week;
        }

        public void setLast_week(List<RoomFinanceBean> last_week) {
            this.last_week = last_week;
        }

        public RoomFinanceTotalBean getCurrent_total() {
            return current_total;
        }

        public void setCurrent_total(RoomFinanceTotalBean current_total) {
            this.current_total = current_total;
        }

        public RoomFinanceTotalBean getLast_total() {
            return last_total;
        }

        public void setLast_total(RoomFinanceTotalBean last_total) {
            this.last_total = last_total;
        }
    }
}
