package com.belsavik.talrovo.sdk.ui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * ActivityTracker's record of one activity: how many times it is tracked and not yet untracked.
 */
final class ActivityRecord {

    private final WeakReference<Activity> activity;
    private int trackCount;

    ActivityRecord(final WeakReference<Activity> activity) {
        this.activity = activity;
    }

    void onTracked() {
        trackCount++;
    }

    void onUntracked() {
        if (trackCount > 0) {
            trackCount--;
        }
    }

    /**
     * True once every track has been untracked, or the activity is gone.
     */
    boolean canBeRemoved() {
        return trackCount == 0 || activity.get() == null;
    }
}
