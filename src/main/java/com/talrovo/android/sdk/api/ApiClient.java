package com.talrovo.android.sdk.api;

import com.belsavik.talrovo.sdk.helper.StreamReader;
import com.talrovo.android.sdk.api.config.ClientConfig;
import com.talrovo.c.prefs.KeyValueStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The legacy SDK's key-value store: one UTF-8 file per key, named by the key, in the config's
 * storage directory.
 */
public class ApiClient implements KeyValueStore {
    private final ClientConfig config;

    public ApiClient(ClientConfig config) {
        this.config = config;
    }

    /**
     * Removes the key's file; true once it is gone, including when it never existed.
     */
    @Override
    public boolean hasKey(String key) {
        return config.getFileHelper().removeFile(new File(config.getStorageDir(), key));
    }

    /**
     * The file's text, or null when the key has no file or it cannot be read.
     */
    @Override
    public String getValue(String key) {
        File file = new File(config.getStorageDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(new StreamReader().readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
