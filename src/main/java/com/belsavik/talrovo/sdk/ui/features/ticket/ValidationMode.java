package com.belsavik.talrovo.sdk.ui.features.ticket;

import android.content.res.Resources;

import com.belsavik.talrovo.sdk.ui.DimensionsKt;

/**
 * How the ticket screen shows a ticket for validation: its barcode or the visual validator's
 * colour bars, each at its own height.
 */
public enum ValidationMode {
    BARCODE(300f),
    VISUAL_VALIDATOR(120f);

    private final float heightDp;

    ValidationMode(final float heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * The height of the validation area in this mode, in pixels.
     */
    public int getHeight(final Resources resources) {
        return (int) DimensionsKt.dpToPx(resources.getDisplayMetrics(), heightDp);
    }
}
