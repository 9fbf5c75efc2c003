/*
 * Only the nested ResultEntity is defined here. It holds state, end time, money and youhui as
 * strings with getters and no setters, so code can read but not change them.
 */
package com.xm.nokelock.bike.bean;

/**
 * The ride state a push carries.
 */
public class GpsStateBean {

    public static class ResultEntity {

        private String state;
        private String endtime;
        private String money;
        private String youhui;

        public String getState() {
            return state;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getMoney() {
            return money;
        }

        public String getYouhui() {
            return youhui;
        }
    }
}
