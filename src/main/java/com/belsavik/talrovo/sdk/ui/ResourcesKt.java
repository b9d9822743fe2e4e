/*
 * Returns the DisplayMetrics of a fragment's Resources. AndroidX Fragment.getResources throws
 * IllegalStateException when the fragment is not attached to a context.
 */
package com.belsavik.talrovo.sdk.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

public final class ResourcesKt {

    public static final DisplayMetrics getDisplayMetrics(final Fragment fragment) {
        final Resources resources = fragment.getResources();
        return resources.getDisplayMetrics();
    }
}
