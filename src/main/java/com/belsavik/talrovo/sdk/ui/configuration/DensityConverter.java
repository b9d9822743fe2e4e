package com.belsavik.talrovo.sdk.ui.configuration;

import android.util.DisplayMetrics;

import com.belsavik.talrovo.sdk.ui.DimensionsKt;

/**
 * Converts density-independent pixels to the pixels of one display.
 */
public class DensityConverter {

    private final DisplayMetrics displayMetrics;

    public DensityConverter(final DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public float dpToPx(final float dp) {
        return DimensionsKt.dpToPx(displayMetrics, dp);
    }
}
