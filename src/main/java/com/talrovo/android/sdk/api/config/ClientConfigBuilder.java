package com.talrovo.android.sdk.api.config;

import android.app.Activity;

import com.talrovo.storage.files.FileHelper;

/**
 * Builds the legacy store's configuration: one private directory per brand and build stage, so
 * the legacy-stage and current-stage readers see different stores. The device id is taken as the
 * callers hand it, but no store path depends on it.
 */
public class ClientConfigBuilder {
    private final Activity activity;
    private final FileHelper fileHelper;
    private final String brandId;
    private final String buildStage;

    public ClientConfigBuilder(Activity activity, FileHelper fileHelper, String brandId, String buildStage, String appId) {
        this.activity = activity;
        this.fileHelper = fileHelper;
        this.brandId = brandId;
        this.buildStage = buildStage;
    }

    /**
     * The directory is created if needed: "app_" + brandId + "_" + buildStage in the app's data.
     */
    public ClientConfig build() {
        return new ClientConfig(fileHelper.getStorageDir(activity, brandId + "_" + buildStage), fileHelper);
    }
}
