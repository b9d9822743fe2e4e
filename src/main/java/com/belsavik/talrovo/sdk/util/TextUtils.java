package com.belsavik.talrovo.sdk.util;

import kotlin.text.StringsKt;

/**
 * Convenience methods for working with text within the SDK.
 *
 */
public final class TextUtils {

    /**
     * Decides whether a given CharSequence has some text present.
     *
     * @param text text that may or may not have a value
     * @return true if text has a value
     */
    public static final boolean hasText(final CharSequence text) {
        // The null test comes first, so isBlank is only reached with a non-null value.
        return !(text == null || StringsKt.isBlank(text));
    }

}
