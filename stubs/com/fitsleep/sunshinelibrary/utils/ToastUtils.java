// Stand-in for the maker's utility library (not served by any registry): short toasts.
package com.fitsleep.sunshinelibrary.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(ContextUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
