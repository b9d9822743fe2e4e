package com.belsavik.talrovo.sdk.di.storage2;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.platform.Encoding;
import com.belsavik.talrovo.sdk.platform.Hashing;
import com.belsavik.talrovo.sdk.platform.Serialization;
import com.belsavik.talrovo.sdk.platform.Settings;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.ObfuscatingStorage;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.storage2.StorageException;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The FileStore of the SDK. Each file holds a record of the encoded content and its checksum; the
 * checksum covers a key of this install, kept in Settings, so a file changed or brought in from
 * elsewhere does not read. A missing file reads as no value, and deleting one succeeds.
 */
public class DefaultFileStore implements FileStore {

    private static final String CONTENT = "content";
    private static final String CHECKSUM = "checksum";
    private static final String STORAGE_KEY = "storageKey";

    private final ObfuscatingStorage storage;
    private final Serialization.Serializer serializer;
    private final Hashing.Hasher hasher;
    private final Encoding.Encoder encoder;
    private final Settings settings;
    private final ErrorConverter errorConverter;

    public DefaultFileStore(ObfuscatingStorage storage, Serialization.Serializer serializer,
                            Hashing.Hasher hasher, Encoding.Encoder encoder, Settings settings,
                            ErrorConverter errorConverter) {
        this.storage = storage;
        this.serializer = serializer;
        this.hasher = hasher;
        this.encoder = encoder;
        this.settings = settings;
        this.errorConverter = errorConverter;
    }

    @Override
    public Result<Void> deleteFolder(String folderName) {
        try {
            storage.deleteFolder(folderName);
            return new Result<>(null, null);
        } catch (Exception e) {
            return failure(e);
        }
    }

    @Override
    public Result<byte[]> read(String folderName, String fileName) {
        try {
            if (!storage.exists(folderName, fileName)) {
                return new Result<>(null, null);
            }
            final Map<String, String> record = serializer.deserialize(
                    new String(storage.read(folderName, fileName), StandardCharsets.UTF_8));
            final byte[] data = encoder.decode(record.get(CONTENT));
            if (!checksum(data).equals(record.get(CHECKSUM))) {
                throw new StorageException("Checksum mismatch for a stored file");
            }
            return new Result<>(data, null);
        } catch (Exception e) {
            return failure(e);
        }
    }

    @Override
    public Result<Void> write(String folderName, String fileName, byte[] data) {
        try {
            final Map<String, String> record = new HashMap<>();
            record.put(CONTENT, encoder.encode(data));
            record.put(CHECKSUM, checksum(data));
            storage.write(folderName, fileName, serializer.serialize(record).getBytes(StandardCharsets.UTF_8));
            return new Result<>(null, null);
        } catch (Exception e) {
            return failure(e);
        }
    }

    @Override
    public Result<Void> delete(String folderName, String fileName) {
        try {
            if (storage.exists(folderName, fileName)) {
                storage.delete(folderName, fileName);
            }
            return new Result<>(null, null);
        } catch (Exception e) {
            return failure(e);
        }
    }

    @Override
    public Result<Date> lastModified(String folderName, String fileName) {
        try {
            return new Result<>(storage.lastModified(folderName, fileName), null);
        } catch (Exception e) {
            return failure(e);
        }
    }

    @Override
    public Result<Boolean> exists(String folderName, String fileName) {
        try {
            return new Result<>(storage.exists(folderName, fileName), null);
        } catch (Exception e) {
            return failure(e);
        }
    }

    private String checksum(byte[] data) {
        return hasher.hash(storageKey().getBytes(StandardCharsets.UTF_8), data);
    }

    private synchronized String storageKey() {
        String key = settings.getString(STORAGE_KEY);
        if (key == null) {
            key = UUID.randomUUID().toString();
            settings.putString(STORAGE_KEY, key);
        }
        return key;
    }

    private <T> Result<T> failure(Exception e) {
        return new Result<>(null, errorConverter.toServiceError(e));
    }
}
