/*
 * Base screen for the app's activities. On creation it registers itself with AppManager, records
 * itself as topActivity and reads the current network type. It then registers a connectivity
 * receiver and initializes the push SDK. onNetworkTypeChanged stores the type it is given in the
 * shared networkType field, and isNetworkConnected maps that field to a connected or disconnected
 * answer. onDestroy undoes the creation steps: it unregisters the receiver, removes the activity
 * from AppManager and clears topActivity only when it still points at this instance.
 */
package com.xm.nokelock.bike.base;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.fitsleep.sunshinelibrary.utils.MPermissionsActivity;
import com.fitsleep.sunshinelibrary.utils.NetUtils;
import com.igexin.sdk.PushManager;
import com.xm.nokelock.bike.broadcast.NetBroadcastReceiver;
import com.xm.nokelock.bike.service.GTPullIntentService;
import com.xm.nokelock.bike.service.GTPushService;

public class BaseActivity extends MPermissionsActivity implements NetBroadcastReceiver.NetworkChangeListener {

    private static final String TAG = BaseActivity.class.getSimpleName();


    /**
     * Last known network type, written by refreshNetworkStatus and onNetworkTypeChanged and read
     * by isNetworkConnected. It starts at 0, which isNetworkConnected treats as not connected.
     */
    private int networkType;

    /**
     * Holds the most recently created activity. It is set in onCreate and cleared in onDestroy
     * while it still holds that activity.
     */
    public static NetBroadcastReceiver.NetworkChangeListener topActivity;

    /**
     * Kept so onDestroy can unregister exactly the receiver registered in initNetworkAndPush, and
     * nulled afterwards so a second unregister is skipped.
     */
    private NetBroadcastReceiver networkReceiver;

    private Class pushServiceClass = GTPushService.class;

    /**
     * 注册网络监听者与推送
     */
    private void initNetworkAndPush() {
        // 注册网络监听者
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetBroadcastReceiver();
        registerReceiver(networkReceiver, filter);
        // 注册推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GTPullIntentService.class);
        String cid = PushManager.getInstance().getClientid(this.getApplicationContext());
        LogUtils.log(TAG, "cid:" + cid);
    }

    /**
     * 通知网络类型的改变，刷新网络状态
     *
     * @param networkType 网络状态
     */
    @Override
    public void onNetworkTypeChanged(int networkType) {
        this.networkType = networkType;
        isNetworkConnected();
    }

    /**
     * 刷新当前的网络状态
     *
     * @return 是否存在可用网络
     */
    public boolean refreshNetworkStatus() {
        networkType = NetUtils.getNetworkType(this);
        return isNetworkConnected();
    }

    /**
     * 根据网络类型判断是否已连接
     *
     * @return 网络状态
     */
    public boolean isNetworkConnected() {
        // Types 1 through 4 count as connected; every other value, including -1 and the initial 0,
        // gives false.
        switch (networkType) {
            case 1:
            case 4:
            case 3:
            case 2:
                return true;
            default:
                break;
        }
        if (networkType == -1) {
            return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getInstance().addActivity(this);
        // Set before initNetworkAndPush registers the receiver.
        topActivity = this;
        // 网络状态
        refreshNetworkStatus();
        // refreshNetworkStatus on the line above fills networkType synchronously, so
        // isNetworkConnected has a current value before the receiver delivers any broadcast.
        initNetworkAndPush();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册网络监听者
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        AppManager.getInstance().removeActivity(this);
        // Clears the static reference only if no newer activity has replaced it. For example, A is
        // created, then B is created so topActivity is B; destroying A leaves B in place.
        if (topActivity == this) {
            topActivity = null;
        }
    }
}
