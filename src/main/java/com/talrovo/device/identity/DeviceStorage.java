package com.talrovo.device.identity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.talrovo.c.rules.PlatformHost;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * PlatformHost backed by an Android Context; its files live in the app's private file area.
 */
public class DeviceStorage implements PlatformHost {
    private final Context context;

    public DeviceStorage(Context context) {
        this.context = context;
    }

    // Falls back to a fixed id when the platform reports none or a known placeholder value
    @Override
    public String getAppId() {
        String result = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        return (result == null || result.equals("9774d56d682e549c") || result.equals("1234567890ABCDEF")) ? "9264d56f6e1ec41e" : result;
    }

    @Override
    public String getBuildStage() {
        return null;
    }

    @Override
    public String getLocale() {
        // Yields "MANUFACTURER MODEL" with a single space; each null part becomes "Unknown".
        return new StringBuilder().append(Build.MANUFACTURER == null ? "Unknown" : Build.MANUFACTURER).append(" ").append(Build.MODEL == null ? "Unknown" : Build.MODEL).toString();
    }

    @Override
    public boolean hasAsset(String name) {
        // Names get a prefix, so "cfg" is looked up as "STORAGE_cfg".
        return fileExists(storageKey(name, true));
    }

    @Override
    public InputStream openAsset(String name) {
        return openFile(storageKey(name, true));
    }

    @Override
    public void closeStream(InputStream assetStream) {
        // Null streams are ignored and close failures are swallowed.
        if (assetStream == null) {
            return;
        }
        try {
            assetStream.close();
        } catch (IOException e) {
        }
    }

    @Override
    public boolean isEnabled(String featureName) {
        // Deletes the prefixed file and reports true once it is absent, including when it never
        // existed.
        return deleteFile(storageKey(featureName, true));
    }

    boolean fileExists(String filename) {
        return this.context.getFileStreamPath(filename).exists();
    }

    /**
     * True gives "STORAGE_" + id and false gives "STORAGE2_" + id; every caller here passes true.
     */
    static String storageKey(String id, boolean v1) {
        return (v1 ? "STORAGE_" : "STORAGE2_") + id;
    }

    InputStream openFile(String filename) {
        // Any failure to open yields null, so callers must check for null.
        try {
            return this.context.openFileInput(filename);
        } catch (Exception ex) {
            if ((ex instanceof FileNotFoundException)) {
                return null;
            }
            return null;
        }
    }

    boolean deleteFile(String filename) {
        this.context.deleteFile(filename);
        // Success is judged by the file being gone afterwards, not by the result of the delete
        // call.
        return !fileExists(filename);
    }
}
