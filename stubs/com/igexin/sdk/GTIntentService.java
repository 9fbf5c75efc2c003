// Stand-in for the GeTui push SDK (not served by any registry): base of the app's message service.
// Each start with a "payload" extra (see GTServiceManager for the extra names) becomes one
// onReceiveMessageData call, made synchronously on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        byte[] payload = intent == null ? null : intent.getByteArrayExtra(GTServiceManager.EXTRA_PAYLOAD);
        if (payload != null) {
            String clientId = intent.getStringExtra(GTServiceManager.EXTRA_CLIENT_ID);
            if (clientId == null) {
                clientId = PushManager.getInstance().getClientid(this);
            }
            GTTransmitMessage message = new GTTransmitMessage(
                    intent.getStringExtra(GTServiceManager.EXTRA_APP_ID),
                    intent.getStringExtra(GTServiceManager.EXTRA_TASK_ID),
                    intent.getStringExtra(GTServiceManager.EXTRA_MESSAGE_ID),
                    payload, getPackageName(), clientId);
            onReceiveMessageData(this, message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
