/*
 * Holds shared app settings, a WeChat app id and a mutable token, plus a builder for the broadcast
 * filter.
 */
package com.xm.nokelock.bike.api;

import android.content.IntentFilter;

public class ApiConstants {
  public static String wxAppId = "YOUR_WX_APP_ID";
  public static String token = "";

  /**
   * Returns a new IntentFilter on each call matching thirteen actions, twelve custom ones plus the
   * system Bluetooth adapter state change, so one receiver can handle all of them.
   */
  public static IntentFilter createActionFilter() {
    IntentFilter actionFilter = new IntentFilter("com.sunshine.notelockbike.api.OPEN");
    actionFilter.addAction("com.sunshine.notelockbike.api.OPEN_OK");
    actionFilter.addAction("com.sunshine.notelockbike.api.CLOSE");
    actionFilter.addAction("com.sunshine.notelockbike.api.CLOSE_OK");
    actionFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
    actionFilter.addAction("com.sunshine.notelockbike.api.CONNECT_CHANAGE");
    actionFilter.addAction("com.sunshine.notelockbike.api.PROGRESS_DIALOG");
    actionFilter.addAction("com.sunshine.notelockbike.api.BLE_CONNECT");
    actionFilter.addAction("com.sunshine.notelockbike.api.STOP_READ");
    actionFilter.addAction("com.sunshine.notelockbike.api.REFRESH");
    actionFilter.addAction("com.sunshine.notelockbike.api.STOP_LOCK");
    actionFilter.addAction("com.sunshine.notelockbike.api.BLUETOOTH_CHANAGE");
    actionFilter.addAction("com.sunshine.notelockbike.api.GET_INFO");
    return actionFilter;
  }
}
