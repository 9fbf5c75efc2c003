// Stand-in for the maker's utility library (not served by any registry): logging via android.util.Log.
package com.fitsleep.sunshinelibrary.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
