/*
 * Stores a context for static use; getContext returns null until init has run.
 */
package com.xm.nokelock.bike.helper;

import android.content.Context;

/**
 * Holds the application context for helpers that have no context of their own.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so the static reference does not
        // keep an activity alive.
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
