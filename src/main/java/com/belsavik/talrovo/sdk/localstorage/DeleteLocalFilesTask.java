/*
 * Deletes a single file from the SDK's default storage folder as a job whose result carries no
 * value. execute passes the stored path and StorageFolders.getDefaultFolder() to FileStore.delete,
 * and turns a failed Result into a StorageError. Factory holds one FileStore, so callers supply
 * only a path for each task.
 */
package com.belsavik.talrovo.sdk.localstorage;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

/**
 * Deletes one file from local storage, with path taken relative to the default folder from
 * StorageFolders.
 */
public class DeleteLocalFilesTask implements ExecutableJob<Void> {

    private final FileStore storage;
    private final String path;

    DeleteLocalFilesTask(final FileStore storage, final String path) {
        this.storage = storage;
        this.path = path;
    }

    @Override
    public JobResult<Void> execute() {

        // The folder is looked up when execute runs, not at construction, so a task built earlier
        // uses whatever folder is the default at run time.
        final Result<Void> result = storage.delete(StorageFolders.getDefaultFolder(), path);

        // The store's own error is kept as the cause, under the FILE_DELETION_FAILED code.
        if (result.hasError()) {
            return errorResult(StorageError.FILE_DELETION_FAILED, "Deleting data from local file storage failed", result.getError());
        }

        return new JobResult<>(null, null);
    }

    private JobResult<Void> errorResult(final Integer code, final String description, final ErrorCause cause) {
        final StorageError error = new StorageError(code, description, cause);
        return new JobResult<>(null, error);
    }

    public static class Factory {

        private final FileStore storage;

        public Factory(final FileStore storage) {
            this.storage = storage;
        }

        public DeleteLocalFilesTask create(final String path) {
            return new DeleteLocalFilesTask(storage, path);
        }
    }
}
