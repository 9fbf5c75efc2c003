// Stand-in for the maker's utility library (not served by any registry): the stack of open activities.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    public interface ActivityCallback {
        void onActivity(Activity activity);
    }

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private ActivityCallback callback;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public void reportTopActivity() {
        if (callback != null) {
            callback.onActivity(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        }
    }
}
