/*
 * Writes one byte array under a key in the default storage folder. A Factory binds the FileStore,
 * so each job carries only its key and data, and the job reports only success or failure.
 */
package com.belsavik.talrovo.sdk.storage.write;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

public class WriteDataJob implements ExecutableJob<Void> {

    private final FileStore storage;
    private final String key;
    private final byte[] data;

    WriteDataJob(FileStore storage, String key, byte[] data) {
        this.storage = storage;
        this.key = key;
        this.data = data;
    }

    @Override
    public JobResult<Void> execute() {
        Result<Void> result = storage.write(StorageFolders.getDefaultFolder(), key, data);
        // A store error becomes a StorageError with CODE_WRITE_FAILED, and the store's error is
        // kept as the cause.
        if (result.hasError()) {
            return failure(
                    StorageError.CODE_WRITE_FAILED,
                    "Saving data to local file storage failed",
                    result.getError()
            );
        }
        // Success carries neither a value nor an error, so callers detect it through hasFailure
        // rather than through the always-null result.
        return new JobResult<>(null, null);
    }

    private JobResult<Void> failure(Integer code, String message, ErrorCause cause) {
        StorageError error = new StorageError(code, message, cause);
        return new JobResult<>(null, error);
    }

    public static class Factory {

        private final FileStore storage;

        public Factory(FileStore storage) {
            this.storage = storage;
        }

        public WriteDataJob create(String key, byte[] data) {
            return new WriteDataJob(storage, key, data);
        }
    }
}
