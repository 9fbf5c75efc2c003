/*
 * Receives pushed messages from the push SDK, acknowledges each one with a feedback call, and
 * turns its payload into a local broadcast. The payload is parsed as JSON into a ride result, and
 * its state picks a command code: "success" clears the stored bike orders and attaches a receipt
 * text, while "using" and any other state send only a code. The client-id, process-id and
 * online-state callbacks only log, and command results are ignored.
 */
package com.xm.nokelock.bike.service;

import android.content.Context;
import android.content.Intent;

import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.bean.GpsStateBean;

import java.text.DecimalFormat;

/**
 * 处理个推消息
 */

public class GTPullIntentService extends GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.log("GTIntentService", "onReceiveServicePid：" + pid);
    }




    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getPkgName();
        gtTransmitMessage.getClientId();

        // Feedback is sent before the payload is checked, so a message without a payload is still
        // acknowledged with action code 90001.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtils.log("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        if (payload != null) {
            // The payload bytes are decoded with the platform default charset.
            String data = new String(payload);
                broadcastResult(data);
                LogUtils.log("GTIntentService", "data:" + data);
        }

    }



    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.log("GTIntentService", "cid：" + clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.log("GTIntentService", "online：" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }



    /**
     * Builds one intent on a fixed action string and broadcasts it whatever the parsed state is.
     */
    private void broadcastResult(String json_text) {
        GpsStateBean.ResultEntity bean = new Gson().fromJson(json_text,GpsStateBean.ResultEntity.class);
        Intent intent = new Intent("com.sunshine.notelockbike.api.PROGRESS_DIALOG");

        // Putting the literal first means a null state falls through to the final branch.
        if ("success".equals(bean.getState())) {
            intent.putExtra("command", "4");
            // For a finished ride, all locally stored order rows are deleted before the receipt is
            // built.
            App.getInstance().getDaoSession().getBikeOrderBeanDao().deleteAll();
            // The actual payment is money minus discount, formatted to two decimals, so money "5"
            // and discount "1.5" give "3.50元".
            intent.putExtra("json", new StringBuffer()
                    .append("骑行时长")
                    .append(":")
                    .append(bean.getEndtime())
                    .append("分钟\n")
                    .append("骑行费用")
                    .append(":")
                    .append(bean.getMoney())
                    .append("元\n")
                    .append("优惠金额")
                    .append(":")
                    .append(bean.getYouhui())
                    .append("元\n")
                    .append("实际支付")
                    .append(":")
                    .append(new DecimalFormat("######0.00").format((Double.parseDouble(bean.getMoney()) - Double.parseDouble(bean.getYouhui())))+"元\n")
                    .toString());
    }else if("using".equals(bean.getState())){
        // Command "5" is sent for a ride that is still in use.
        intent.putExtra("command", "5");
        }else
        {
            // Any other state, including null, maps to command "3".
            intent.putExtra("command", "3");

        }
        sendBroadcast(intent);
    }

}
