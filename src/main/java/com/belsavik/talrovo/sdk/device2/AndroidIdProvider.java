package com.belsavik.talrovo.sdk.device2;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's ANDROID_ID.
 */
public class AndroidIdProvider {

    private final Context context;

    public AndroidIdProvider(Context context) {
        this.context = context;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
