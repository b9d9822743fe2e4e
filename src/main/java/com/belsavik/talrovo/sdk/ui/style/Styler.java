package com.belsavik.talrovo.sdk.ui.style;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.belsavik.talrovo.sdk.ui.DimensionsKt;
import com.belsavik.talrovo.sdk.ui.configuration.screens.common.TextStyle;

/**
 * Applies configured text styles and colours to views. Colours given as strings take the forms
 * that Color.parseColor reads, such as "#RRGGBB".
 */
public class Styler {

    private static final float BORDER_WIDTH_DP = 2f;

    private final ToolbarIconTinter tinter = new ToolbarIconTinter();

    public void applyTextStyle(final TextView view, final TextStyle style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
        view.setTypeface(style.getTypeface(), style.getTypefaceStyle());
        view.setTextColor(Color.parseColor(style.getColor()));
    }

    /**
     * Sets the background colour; a non-zero override colour wins over the configured one.
     */
    public void applyColor(final View view, final String color, @ColorInt final int colorOverride) {
        view.setBackgroundColor(colorOverride != 0 ? colorOverride : Color.parseColor(color));
    }

    /**
     * Fills the view with a colour.
     */
    public void applyBackground(final View view, final String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }

    public void applyIconTint(final ImageView view, final Resources resources,
            @DrawableRes final int drawableId, final String color) {
        view.setImageDrawable(tintedDrawable(resources, drawableId, color));
    }

    public void tintMenuItemIcon(final MenuItem item, final Resources resources,
            @DrawableRes final int drawableId, final String color) {
        item.setIcon(tintedDrawable(resources, drawableId, color));
    }

    /**
     * Fills the view with the background colour and draws a border on each side whose colour is
     * non-zero (sides in the order left, right, top, bottom).
     */
    public void applyBorders(final View view, @ColorInt final int background, @ColorInt final int left,
            @ColorInt final int right, @ColorInt final int top, @ColorInt final int bottom) {
        final int width = (int) DimensionsKt.dpToPx(view.getResources().getDisplayMetrics(), BORDER_WIDTH_DP);
        // Each layer covers what is left once the earlier sides are taken; a side without a border
        // is painted in the background colour.
        final LayerDrawable layers = new LayerDrawable(new Drawable[]{
                new ColorDrawable(left != 0 ? left : background),
                new ColorDrawable(right != 0 ? right : background),
                new ColorDrawable(top != 0 ? top : background),
                new ColorDrawable(bottom != 0 ? bottom : background),
                new ColorDrawable(background)});
        layers.setLayerInset(1, width, 0, 0, 0);
        layers.setLayerInset(2, width, 0, width, 0);
        layers.setLayerInset(3, width, width, width, 0);
        layers.setLayerInset(4, width, width, width, width);
        view.setBackground(layers);
    }

    private Drawable tintedDrawable(final Resources resources, final int drawableId, final String color) {
        final Drawable drawable = ResourcesCompat.getDrawable(resources, drawableId, null);
        if (drawable != null) {
            tinter.tint(drawable, Color.parseColor(color));
        }
        return drawable;
    }
}
