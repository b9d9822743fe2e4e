package com.talrovo.android.sdk.api.config;

import com.talrovo.storage.files.FileHelper;

import java.io.File;

/**
 * Where one brand and build stage of the legacy SDK keeps its key-value files.
 */
public class ClientConfig {
    private final File storageDir;
    private final FileHelper fileHelper;

    ClientConfig(File storageDir, FileHelper fileHelper) {
        this.storageDir = storageDir;
        this.fileHelper = fileHelper;
    }

    public File getStorageDir() {
        return storageDir;
    }

    public FileHelper getFileHelper() {
        return fileHelper;
    }
}
