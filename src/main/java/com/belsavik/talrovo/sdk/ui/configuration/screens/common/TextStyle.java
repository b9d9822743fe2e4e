package com.belsavik.talrovo.sdk.ui.configuration.screens.common;

import android.graphics.Typeface;

/**
 * How one kind of text looks: size in sp, typeface with its style (Typeface.NORMAL, BOLD...) and
 * a colour string such as "#RRGGBB".
 */
public class TextStyle {

    private final int size;
    private final Typeface typeface;
    private final int typefaceStyle;
    private final String color;

    public TextStyle(final int size, final Typeface typeface, final int typefaceStyle, final String color) {
        this.size = size;
        this.typeface = typeface;
        this.typefaceStyle = typefaceStyle;
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getTypefaceStyle() {
        return typefaceStyle;
    }

    public String getColor() {
        return color;
    }
}
