package com.xm.nokelock.bike.bean;

public class GpsStateBean {

    private String status;
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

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
