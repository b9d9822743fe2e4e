package com.belsavik.talrovo.sdk.helper;

import java.util.Locale;

/**
 * Provides access to system Locale
 */
public class LocaleProvider {

    public Locale currentLocale() {
        // Read on every call, so later changes to the default locale are seen.
        return Locale.getDefault();
    }

}
