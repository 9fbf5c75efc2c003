// Stand-in for the maker's utility library (not served by any registry): device model and OS version.
package com.fitsleep.sunshinelibrary.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
