/*
 * Callback contract a view implements to receive bike request results. It adds separate text
 * callbacks for warnings, errors, tips and plain text, plus typed beans for messages, the car
 * list, MAC, use, line and stop points, on top of RequestListener's status callback.
 */
package com.xm.nokelock.bike.view.callback;

import com.xm.nokelock.bike.bean.CarListBean;
import com.xm.nokelock.bike.bean.LineBean;
import com.xm.nokelock.bike.bean.MacBean;
import com.xm.nokelock.bike.bean.MessageBean;
import com.xm.nokelock.bike.bean.StopPointBean;
import com.xm.nokelock.bike.bean.UseBean;

/**
 * 请求的结果
 */
public interface BikeView extends RequestListener {
    void onWarning(String text);

    void onError(String text);

    void onTip(String text);

    void onMessage(MessageBean.ResultEntity result);

    void onCarList(CarListBean bean);

    void onMac(MacBean bean);

    void onUse(UseBean bean);

    void onLine(LineBean lineBean);

    void onStopPoint(StopPointBean bean);

    void onText(String text);
}
