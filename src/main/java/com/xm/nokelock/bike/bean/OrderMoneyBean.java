/*
 * Holds an order's end time, money and youhui as strings under result. GpsStateBean.ResultEntity
 * carries the same three values, plus state.
 */
package com.xm.nokelock.bike.bean;

public class OrderMoneyBean {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String endtime;
        private String money;
        private String youhui;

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
