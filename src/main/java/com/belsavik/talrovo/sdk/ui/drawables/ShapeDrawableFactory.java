package com.belsavik.talrovo.sdk.ui.drawables;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

/**
 * Builds the rounded backgrounds of the SDK's buttons. Radii are given in pixels.
 */
public class ShapeDrawableFactory {

    /**
     * The callers pass their view's display metrics; the sizes given here are already in pixels.
     */
    public ShapeDrawableFactory(final DisplayMetrics displayMetrics) {
    }

    public Drawable createRoundedRectangle(@ColorInt final int color, @Px final float cornerRadius) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }

    /**
     * A rounded rectangle in the fill colour whose touches ripple in the ripple colour, within
     * the same shape.
     */
    public Drawable createRippleDrawable(@ColorInt final int fillColor, @ColorInt final int rippleColor,
            @Px final float cornerRadius) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor),
                createRoundedRectangle(fillColor, cornerRadius),
                createRoundedRectangle(0xFFFFFFFF, cornerRadius));
    }
}
