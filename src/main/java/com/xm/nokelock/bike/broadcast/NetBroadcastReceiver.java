package com.xm.nokelock.bike.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.fitsleep.sunshinelibrary.utils.NetUtils;
import com.xm.nokelock.bike.base.BaseActivity;

public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetworkChangeListener networkListener;//接口对象

    public NetBroadcastReceiver() {
        // Takes whatever BaseActivity.topActivity holds when the receiver is built. If a different
        // activity comes to the top later, it is not notified unless a new receiver is created.
        networkListener = BaseActivity.topActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("broadcast", intent.getAction());
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The network type code from NetUtils goes straight to the listener; this method does
            // not check that the listener is set.
            int networkStatus = NetUtils.getNetworkType(context);
            networkListener.onNetworkTypeChanged(networkStatus);
        }

    }

    public interface NetworkChangeListener {
        void onNetworkTypeChanged(int networkType);
    }
}
