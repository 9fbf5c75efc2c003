/*
 * Holds one lock's mac and barcode as strings under result; getResult returns null when nothing
 * filled result.
 */
package com.xm.nokelock.bike.bean;

public class MacBean {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String mac;
        private String barcode;

        public String getMac() {
            return mac;
        }

        public String getBarcode() {
            return barcode;
        }
    }
}
