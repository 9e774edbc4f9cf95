package com.belmevex.mould.live.bean;

/**
 * Response of rooms/{id}/enter: data.days is the number of days in a row the user came in.
 */
public class EnterDayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String days;

        public String getDays() {
            return days;
        }
    }
}
