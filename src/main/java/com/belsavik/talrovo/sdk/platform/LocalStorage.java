package com.belsavik.talrovo.sdk.platform;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Text items under keys, kept in the app's private preferences.
 */
public class LocalStorage {

    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        preferences = context.getSharedPreferences("com.belsavik.talrovo.sdk.localstorage", Context.MODE_PRIVATE);
    }

    public String getItem(String key) {
        return preferences.getString(key, null);
    }

    public boolean setItem(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean removeItem(String key) {
        return preferences.edit().remove(key).commit();
    }

    public List<String> keys() {
        return new ArrayList<>(preferences.getAll().keySet());
    }
}
