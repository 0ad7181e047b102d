package com.calletro.weiguang.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities (BaseActivity adds and removes each one), so that a screen can close
 * another by its class, or all of them at once.
 */
public class ActivityManager {

    private static ActivityManager sInstance = new ActivityManager();
    private Stack<Activity> mActivities = new Stack<>();

    public static ActivityManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        mActivities.clear();
    }
}
