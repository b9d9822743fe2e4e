package com.belsavik.talrovo.sdk.ui.style;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints an icon in one colour. The drawable is mutated first, so other users of the same resource
 * keep their colour.
 */
public class ToolbarIconTinter {

    public void tint(final Drawable icon, @ColorInt final int color) {
        DrawableCompat.setTint(icon.mutate(), color);
    }
}
