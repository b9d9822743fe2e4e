package com.belsavik.talrovo.sdk.platform;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings, kept in the app's private preferences.
 */
public class Settings {

    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("com.belsavik.talrovo.sdk.settings", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
