/*
 * Hosts the push SDK's service by forwarding each lifecycle callback to the GTServiceManager
 * singleton, which returns the binder and the start result.
 */
package com.xm.nokelock.bike.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * 个推推送服务类
 */

public class GTPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The superclass runs first, then the manager receives this service instance.
        GTServiceManager.getInstance().onCreate(this);
    }

    /**
     * 绑定请求交给个推处理
     * 
     * @param intent
     *            绑定请求
     * @return 返回当前服务的代理接口
     */
    @Override
    public IBinder onBind(Intent intent) {
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The manager's return value, not the superclass's, is the restart mode reported to the
        // system.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is notified only after the framework's own teardown.
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }
}
