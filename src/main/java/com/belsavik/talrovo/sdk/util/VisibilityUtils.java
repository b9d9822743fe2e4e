package com.belsavik.talrovo.sdk.util;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Convenience methods for working with visibilities (View.VISIBLE etc).
 */
public final class VisibilityUtils {

    /**
     * Converts a visibility boolean into its matching visibility int.
     *
     * @param visible should the visibility of this thing be visible or gone.
     * @return Android visibility, either {@link android.view.View#VISIBLE} or {@link android.view.View#GONE}.
     */
    public static final int toVisibility(final boolean visible) {
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        return visible ? VISIBLE : GONE;
    }
}
