package com.belsavik.talrovo.sdk.ui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Keeps track of different activities running in an application.
 */
public final class ActivityTracker {

    /**
     * Weak keys let finished activities be collected. The record holds only a WeakReference, so
     * the value does not keep its key alive.
     */
    private final WeakHashMap<Activity, ActivityRecord> activityRecords = new WeakHashMap<>();

    /**
     * @param activity an activity within the application and which needs to be tracked
     */
    public final void trackActivity(Activity activity) {
        synchronized (this) {
            if (!activityRecords.containsKey(activity)) {
                activityRecords.put(activity, new ActivityRecord(new WeakReference<>(activity)));
            }

            ActivityRecord record = activityRecords.get(activity);
            if (record != null) record.onTracked();
        }
    }

    /**
     * @param activity an activity to be untracked
     */
    public final void untrackActivity(Activity activity) {
        synchronized (this) {
            ActivityRecord record = activityRecords.get(activity);

            if (record != null) {
                record.onUntracked();
                // The entry stays until the record allows removal. Untracking an activity that was
                // never tracked does nothing.
                if (record.canBeRemoved()) activityRecords.remove(activity);
            }
        }
    }
}
