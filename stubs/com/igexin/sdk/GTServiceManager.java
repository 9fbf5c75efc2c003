// Stand-in for the GeTui push SDK (not served by any registry): the push service's logic.
// A host or test delivers a push by starting the app's push service (the class given to
// PushManager.initialize) with these intent extras:
//   "payload"   byte[]  (required; without it nothing is delivered)
//   "taskid"    String  (optional)
//   "messageid" String  (optional)
//   "appid"     String  (optional)
// The message is passed on by starting the intent service registered with
// PushManager.registerPushIntentService, with the same extras plus "clientid" (String).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class GTServiceManager {

    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_CLIENT_ID = "clientid";

    private static final String TAG = "GTServiceManager";
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    private GTServiceManager() {
    }

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
        Log.d(TAG, "push service created");
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        byte[] payload = intent == null ? null : intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload != null) {
            Class<? extends GTIntentService> target = PushManager.getInstance().getIntentServiceClass();
            if (target == null) {
                Log.w(TAG, "push dropped: no intent service registered");
            } else {
                Intent message = new Intent(service, target);
                message.putExtra(EXTRA_PAYLOAD, payload);
                message.putExtra(EXTRA_TASK_ID, intent.getStringExtra(EXTRA_TASK_ID));
                message.putExtra(EXTRA_MESSAGE_ID, intent.getStringExtra(EXTRA_MESSAGE_ID));
                message.putExtra(EXTRA_APP_ID, intent.getStringExtra(EXTRA_APP_ID));
                message.putExtra(EXTRA_CLIENT_ID, PushManager.getInstance().getClientid(service));
                service.startService(message);
            }
        }
        return Service.START_STICKY;
    }

    public void onDestroy() {
        Log.d(TAG, "push service destroyed");
    }

    public void onLowMemory() {
    }
}
