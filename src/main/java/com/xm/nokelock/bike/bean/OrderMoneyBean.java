package com.xm.nokelock.bike.bean;

public class OrderMoneyBean {

    private String status;
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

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
