package com.belsavik.talrovo.sdk.di.storage2;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.platform.Encoding;
import com.belsavik.talrovo.sdk.platform.Hashing;
import com.belsavik.talrovo.sdk.platform.LocalStorage;
import com.belsavik.talrovo.sdk.platform.Serialization;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.storage2.StorageException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON under a key in two slots, primary and backup, kept in LocalStorage as a record of the
 * encoded JSON and its checksum. A missing key reads as no value.
 */
public class DefaultAsyncBackedStore implements AsyncBackedStore {

    private static final String PRIMARY = "primary.";
    private static final String BACKUP = "backup.";
    private static final String CONTENT = "content";
    private static final String CHECKSUM = "checksum";

    private final LocalStorage localStorage;
    private final Serialization.Serializer serializer;
    private final Encoding.Encoder encoder;
    private final Hashing.Hasher hasher;
    private final ErrorConverter errorConverter;

    public DefaultAsyncBackedStore(LocalStorage localStorage, Serialization.Serializer serializer,
                                   Encoding.Encoder encoder, Hashing.Hasher hasher,
                                   ErrorConverter errorConverter) {
        this.localStorage = localStorage;
        this.serializer = serializer;
        this.encoder = encoder;
        this.hasher = hasher;
        this.errorConverter = errorConverter;
    }

    @Override
    public Result<String> readPrimary(String key) {
        return read(PRIMARY + key);
    }

    @Override
    public Result<Void> writePrimary(String key, String json) {
        return write(PRIMARY + key, json);
    }

    @Override
    public void clearPrimary() {
        clear(PRIMARY);
    }

    @Override
    public Result<String> readBackup(String key) {
        return read(BACKUP + key);
    }

    @Override
    public Result<Void> writeBackup(String key, String json) {
        return write(BACKUP + key, json);
    }

    @Override
    public void clearBackup() {
        clear(BACKUP);
    }

    private Result<String> read(String item) {
        try {
            final String stored = localStorage.getItem(item);
            if (stored == null) {
                return new Result<>(null, null);
            }
            final Map<String, String> record = serializer.deserialize(stored);
            final byte[] json = encoder.decode(record.get(CONTENT));
            if (!hasher.hash(json).equals(record.get(CHECKSUM))) {
                throw new StorageException("Checksum mismatch for " + item);
            }
            return new Result<>(new String(json, StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            return new Result<>(null, errorConverter.toServiceError(e));
        }
    }

    private Result<Void> write(String item, String json) {
        final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        final Map<String, String> record = new HashMap<>();
        record.put(CONTENT, encoder.encode(bytes));
        record.put(CHECKSUM, hasher.hash(bytes));
        if (!localStorage.setItem(item, serializer.serialize(record))) {
            return new Result<>(null, errorConverter.toServiceError(
                    new StorageException("Couldn't store " + item)));
        }
        return new Result<>(null, null);
    }

    private void clear(String slot) {
        for (String item : localStorage.keys()) {
            if (item.startsWith(slot)) {
                localStorage.removeItem(item);
            }
        }
    }
}
