/*
 * Holds the fields of the pay order as strings under result; they are read through getters and
 * cannot be changed here.
 */
package com.xm.nokelock.bike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order the server prepared.
 */
public class WxBean {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps it to
         * the reply's package key for Gson.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
