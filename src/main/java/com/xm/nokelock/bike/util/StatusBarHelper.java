/*
 * Adds the status bar's height to a view's top padding, so the view's content starts below the
 * bar.
 */
package com.xm.nokelock.bike.util;

import android.content.res.Resources;
import android.view.View;

/**
 * Keeps a screen's content clear of the status bar.
 */
public class StatusBarHelper {

    public static void applyStatusBarPadding(View view) {
        Resources resources = view.getResources();
        // Looks up the system dimen by name; an id of 0 means it was not found, and the padding
        // then grows by 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        // The height is added to the existing padding, so calling this twice on one view adds it
        // twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
