/*
 * Matches a reply that nests the user's values under result, next to the code that isSuccess
 * checks. ResultEntity has getters only. To keep or change the values, code must copy them into
 * another object with setters, such as UseBean.
 */
package com.xm.nokelock.bike.bean;

public class UserInfo {

    /**
     * Null when the reply has no result object, so check it before reading any fields.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * Every value is a string, including amounts such as balance and money, which must be
         * parsed before any arithmetic.
         */
        private String balance;
        private String deposit;
        private String depositDefault;
        private String endtime;
        private String lockid;
        private String money;
        private String picurl;
        private String starttime;
        private String state;
        private String userstate;
        private String data;
        private String lockmac;
        private String locktype;
        private String nickname;
        private String ordernum;
        private String idealmoney;
        private String xinyong;
        private String yaoqing;
        private String idcard;
        private String username;
        /**
         * UseBean has no field for barcode or shebeiid, so these two are lost if only a UseBean is
         * kept; BikeOrderBean holds both.
         */
        private String barcode;
        private String shebeiid;

        public String getBalance() {
            return balance;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDepositDefault() {
            return depositDefault;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getLockid() {
            return lockid;
        }

        public String getMoney() {
            return money;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getState() {
            return state;
        }

        public String getUserstate() {
            return userstate;
        }

        public String getData() {
            return data;
        }

        public String getLockmac() {
            return lockmac;
        }

        public String getLocktype() {
            return locktype;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getIdealmoney() {
            return idealmoney;
        }

        public String getXinyong() {
            return xinyong;
        }

        public String getYaoqing() {
            return yaoqing;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getUsername() {
            return username;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getShebeiid() {
            return shebeiid;
        }
    }
}
