package com.xm.nokelock.bike.bean;

public class MacBean {

    private String status;
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String mac;
        private String locktype;
        private String ordernum;
        private String barcode;

        public String getMac() {
            return mac;
        }

        public String getLocktype() {
            return locktype;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getBarcode() {
            return barcode;
        }
    }
}
