/*
 * Turns a server return code string into a toast message through one switch. Matching is exact, so
 * some codes and every unknown code show nothing.
 */
package com.xm.nokelock.bike.helper;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;

/**
 * describe : 根据服务端返回码提示错误信息
 */

public class ErrorMessages {

    /**
     * The code must not be null, since a switch on a String throws NullPointerException for null.
     * A code with spaces or extra digits, such as "1001 " or "01001", falls to default and is
     * silent.
     */
    public static void showError(String code) {
        switch (code) {
            // These three codes and 7002 below show no toast. Return and break end the method the
            // same way here, because nothing follows the switch.
            case "0000":
                return;
            case "0001":
                return;
            case "0002":
                return;
            case "7002":

                break;
            case "1001":
                ToastUtils.show("获取验证码失败");
                break;
            case "1002":
                ToastUtils.show("短信发送验证码失败");
                break;
            case "2001":
                ToastUtils.show("无效的验证码");
                break;
            case "3001":
                ToastUtils.show("无效的鉴权码");
                break;
            case "4001":
                ToastUtils.show("退押金失败");
                break;
            case "5001":
                ToastUtils.show("获取支付记录失败");
                break;
            case "6001":
                ToastUtils.show("获取行程记录失败");
                break;
            // 8001 and 1103 show the same message text, so a user cannot tell the two codes apart
            // from the toast.
            case "8001":
                ToastUtils.show("获取用户信息失败");
                break;
            case "9001":
                ToastUtils.show("获取附近车辆失败");
                break;
            case "1101":
                ToastUtils.show("预约失败");
                break;
            case "1102":
                ToastUtils.show("取消预约失败");
                break;
            case "1103":
                ToastUtils.show("获取用户信息失败");
                break;
            case "1201":
                ToastUtils.show("车辆维护中，请换辆重试");
                break;
            case "1202":
                ToastUtils.show("更新设备信息失败");
                break;
            case "1203":
                ToastUtils.show("获取 GPS 设备信息失败，请稍候");
                break;
            case "1204":
                ToastUtils.show("GPS 锁发送开锁失败");
                break;
            case "1301":
                ToastUtils.show("查询车辆信息失败");
                break;
            case "1401":
                ToastUtils.show("微信支付失败");
                break;
            case "1501":
                ToastUtils.show("支付宝支付失败");
                break;
            case "1601":
                ToastUtils.show("身份实名认证失败");
                break;
            case "1701":
                ToastUtils.show("没有相应订单");
                break;
            case "3002":
                ToastUtils.show("不能退押金，还有订单");
                break;
            case "3003":
                ToastUtils.show("退押金失败，鉴权码不对");
                break;
            case "3005":
                ToastUtils.show("查询订单车辆错误");
                break;
            case "3006":
                ToastUtils.show("订单状态异常");
                break;
            case "3007":
                ToastUtils.show("查询订单错误");
                break;
            case "1801":
                ToastUtils.show("查询强制还车费用失败");
                break;
            case "1901":
                ToastUtils.show("查询停车点失败");
                break;
            case "2101":
                ToastUtils.show("查询路线失败");
                break;
            case "1502":
                ToastUtils.show("押金金额不正确");
                break;
            case "1104":
                ToastUtils.show("押金为 0");
                break;
            case "1302":
                ToastUtils.show("押金必须充值，余额必须不为负数");
                break;
            // Codes not listed above are ignored without any message or log.
            default:
                break;
        }
    }
}
