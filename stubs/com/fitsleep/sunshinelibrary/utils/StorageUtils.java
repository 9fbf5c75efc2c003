// Stand-in for the maker's utility library (not served by any registry): external storage path.
package com.fitsleep.sunshinelibrary.utils;

import android.os.Environment;

public class StorageUtils {

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
