/*
 * Both converters delegate to TypedValue.applyDimension with the caller's DisplayMetrics and
 * return unrounded floats.
 */
package com.belsavik.talrovo.sdk.ui;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts density-independent pixels and millimetres to device pixels.
 */
public final class DimensionsKt {

    /**
     * Scales by displayMetrics.density, so 16 dp at density 2.0 gives 32.0.
     */
    public static final float dpToPx(final DisplayMetrics displayMetrics, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Scales by xdpi / 25.4, so 25.4 mm at xdpi 160 gives 160.0.
     */
    public static final float mmToPx(final DisplayMetrics displayMetrics, final float mm) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, displayMetrics);
    }

}
