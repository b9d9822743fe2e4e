/*
 * Reads the bytes stored under one key in the default storage folder and reports the outcome as a
 * JobResult. A Factory binds the FileStore, so callers supply only the key.
 */
package com.belsavik.talrovo.sdk.storage.read;

import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

public class ReadDataJob implements ExecutableJob<byte[]> {

    private final FileStore storage;
    private final String key;

    ReadDataJob(FileStore storage, String key) {
        this.storage = storage;
        this.key = key;
    }

    @Override
    public JobResult<byte[]> execute() {
        Result<byte[]> result = storage.read(StorageFolders.getDefaultFolder(), key);
        // A store error is wrapped as CODE_READ_FAILED, and the original error is kept.
        if (result.hasError()) {
            StorageError error = new StorageError(StorageError.CODE_READ_FAILED, result.getError());
            return new JobResult<>(null, error);
        }

        // A successful read with a null value means nothing is stored under the key and becomes
        // CODE_NO_DATA. An empty array is not null, so it is returned as data.
        if (result.getValue() == null) {
            StorageError error = new StorageError(
                    StorageError.CODE_NO_DATA, "No data found for the given key"
            );
            return new JobResult<>(null, error);
        } else {
            return new JobResult<>(result.getValue(), null);
        }
    }

    public static class Factory {

        private final FileStore storage;

        public Factory(FileStore storage) {
            this.storage = storage;
        }

        public ReadDataJob create(String key) {
            return new ReadDataJob(storage, key);
        }
    }
}
