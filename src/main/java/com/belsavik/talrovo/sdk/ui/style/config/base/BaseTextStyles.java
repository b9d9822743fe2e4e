package com.belsavik.talrovo.sdk.ui.style.config.base;

import com.belsavik.talrovo.sdk.ui.configuration.screens.common.TextStyle;

/**
 * Base of the text style sets.
 */
public abstract class BaseTextStyles {

    /**
     * The same style in another colour.
     */
    protected TextStyle withColor(final TextStyle style, final String color) {
        return new TextStyle(style.getSize(), style.getTypeface(), style.getTypefaceStyle(), color);
    }
}
