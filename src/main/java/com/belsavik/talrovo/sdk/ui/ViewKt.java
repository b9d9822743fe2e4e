/*
 * Returns the DisplayMetrics of the Resources that the given View holds, the same result
 * ResourcesKt gives for a fragment.
 */
package com.belsavik.talrovo.sdk.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public final class ViewKt {

    public static final DisplayMetrics getDisplayMetrics(final View view) {
        final Resources resources = view.getResources();
        return resources.getDisplayMetrics();
    }

}
