// Stand-in for the BLE lock library (not served by any registry): there is never a lock connection here,
// so disconnect() only logs.
package com.coolu.blelibrary.impl;

import android.content.Context;
import android.util.Log;

import com.coolu.blelibrary.api.BleManager;

public class BleManagerImpl implements BleManager {

    private static final String TAG = "BleManagerImpl";

    public BleManagerImpl(Context context) {
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect: no lock connected");
    }
}
