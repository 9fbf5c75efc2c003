/*
 * Holds one url under result; getResult stays null if nothing filled it.
 */
package com.xm.nokelock.bike.bean;

public class StartPage {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
