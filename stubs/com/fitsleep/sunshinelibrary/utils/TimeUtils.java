// Stand-in for the maker's utility library (not served by any registry): date string <-> Unix seconds.
package com.fitsleep.sunshinelibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String dateToStamp(String date) throws ParseException {
        Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        return String.valueOf(parsed.getTime() / 1000);
    }

    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }
}
