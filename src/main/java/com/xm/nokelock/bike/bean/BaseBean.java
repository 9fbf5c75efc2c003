package com.xm.nokelock.bike.bean;

/**
 * A reply whose result is one value: a token, an order string or a number.
 */
public class BaseBean {

    private String status;
    private String code;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
