// Stand-in for the maker's utility library (not served by any registry): keeps the application context.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;

public class ContextUtils {

    private static Context context;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
