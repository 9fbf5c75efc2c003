/*
 * Reads only resultStatus from the map of results that Alipay returns; all other keys are ignored.
 */
package com.xm.nokelock.bike.helper;

import java.util.Map;

/**
 * Alipay's pay result: resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, so getResultStatus returns null rather than
        // throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
