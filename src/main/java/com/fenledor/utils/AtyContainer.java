package com.fenledor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activities that are alive, so that all of them can be finished at once.
 */
public class AtyContainer {
    private static AtyContainer instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AtyContainer getInstance() {
        if (instance == null) {
            instance = new AtyContainer();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // A copy, since each finish may remove its activity from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
