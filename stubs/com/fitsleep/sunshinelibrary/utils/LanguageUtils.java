// Stand-in for the maker's utility library (not served by any registry): current UI language.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;

public class LanguageUtils {

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
