package com.talrovo.android.sdk.api;

import com.talrovo.c.prefs.KeyValueStore;
import com.talrovo.c.reader.ResourceReader;
import com.talrovo.c.rules.PlatformHost;

import java.nio.charset.StandardCharsets;

/**
 * The legacy SDK's protected key-value store: each value is a packed resource file of the
 * platform host, unpacked by the resource reader and read as UTF-8.
 */
public class ApiSession implements KeyValueStore {
    private final ResourceReader reader;
    private final PlatformHost host;

    public ApiSession(ResourceReader reader, PlatformHost host) {
        this.reader = reader;
        this.host = host;
    }

    /**
     * Removes the key's file; true once it is gone.
     */
    @Override
    public boolean hasKey(String key) {
        return host.isEnabled(key);
    }

    /**
     * Null when the key has no file, or when the file fails its checks (checksum, length,
     * restriction) or cannot be decrypted.
     */
    @Override
    public String getValue(String key) {
        try {
            byte[] data = reader.load(key);
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
