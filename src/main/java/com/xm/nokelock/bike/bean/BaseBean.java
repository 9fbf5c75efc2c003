/*
 * Gson fills result from the reply's result field; login reads its new token this way.
 */
package com.xm.nokelock.bike.bean;

/**
 * A reply whose result is one value: a token, an order string or a number.
 */
public class BaseBean {

    private String result;

    public String getResult() {
        return result;
    }
}
