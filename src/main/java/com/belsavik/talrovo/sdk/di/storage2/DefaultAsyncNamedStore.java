package com.belsavik.talrovo.sdk.di.storage2;

import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

import java.nio.charset.StandardCharsets;

/**
 * Text under a name, kept as UTF-8 files in the records folder of the FileStore.
 */
public class DefaultAsyncNamedStore implements AsyncNamedStore {

    private final FileStore fileStore;

    public DefaultAsyncNamedStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    @Override
    public Result<String> readText(String key) {
        final Result<byte[]> result = fileStore.read(StorageFolders.getRecordsFolder(), key);
        if (result.hasError() || result.getValue() == null) {
            return new Result<>(null, result.getError());
        }
        return new Result<>(new String(result.getValue(), StandardCharsets.UTF_8), null);
    }

    @Override
    public Result<Void> writeText(String key, String text) {
        return fileStore.write(StorageFolders.getRecordsFolder(), key, text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Result<Void> deleteText(String key) {
        return fileStore.delete(StorageFolders.getRecordsFolder(), key);
    }
}
