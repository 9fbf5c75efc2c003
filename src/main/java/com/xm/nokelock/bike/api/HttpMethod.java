/*
 * Names the app's HTTP API methods, each constant holding its string name, and looks a constant up
 * from that string.
 */
package com.xm.nokelock.bike.api;

public enum HttpMethod {

    GET_CODE("getCode"),
    LOGIN("login"),
    UP_CID("upCid"),
    GEt_CAR("getCar"),
    ORDER_CAR("orderCar"),
    GET_MAC("getMac"),
    UP_DATA("upData"),
    GET_RECORD("getRecord"),
    GET_INFO("getInfo"),
    GET_INFO_PIC("getInfoPic"),
    UP_BLE_STATE("upBleState"),
    UP_AUTH("upAuth"),
    UP_PIC("upPic"),
    WX_PAY("wxPay"),
    ZFB_PAY("zfbPay"),
    GET_PAY("getPay"),
    UP_REFUND("upRefund"),
    GET_GPS_STATE("getGpsState"),
    GET_APP_VERSION("getAppVer"),
    GET_COUPON("getCoupon"),
    GET_START_PIC("getStartPic"),
    GET_STOP_POINT("getStopPoint"),
    GET_LINE("getLine"),
    GET_FORCED_MONEY("getForceMoney"),
    /**
     * Shares the value "upAuth" with UP_AUTH, so valueOfType("upAuth") always returns UP_AUTH, the
     * earlier constant.
     */
    SET_AUTH("upAuth"),
    GPS_OPEN("gpsOpen"),
    UP_ERROR_MEG("upErrorMeg"),
    UP_NICK_NAME("upNickName"),
    GET_ABOUT("getAboutMes"),
    GET_ALL_MESSAGE("getAllMes"),
    UP_COUPON("upCoupon"),
    SHARE_COUPON("shareCoupon"),
    GET_NEW_MESSAGE("getNewMes"),
    UP_ONE_MESSAGE("upOneMes");

    final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value equals type
     * exactly, case-sensitive; an unknown string gives null, and a null type throws
     * NullPointerException.
     */
    public static HttpMethod valueOfType(String type) {
        for (HttpMethod event : values()) {
            if (type.equals(event.getValue())) {
                return event;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
