/*
 * Removes the whole local ticket data folder with one FileStore.deleteFolder call. The folder name
 * comes from ConstantStringsB.getConstant7, the same call DeleteTicketCommand uses to locate
 * single tickets. A storage error is wrapped in a StorageError with code 108 and the store's own
 * error as cause.
 */
package com.belsavik.talrovo.sdk.ticket.delete;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage2.ConstantStringsB;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Job that deletes all the locally stored ticket data.
 */
public class DeleteLocalTicketsCommand implements Job<Void> {

    private final FileStore storage;

    public DeleteLocalTicketsCommand(final FileStore storage) {
        this.storage = storage;
    }

    @Override
    public JobResult<Void> execute() {
        final String dataFolderName = ConstantStringsB.getConstant7();
        final Result<Void> result = storage.deleteFolder(dataFolderName);

        if (result.hasError()) {
            return failure(StorageError.errorCode108,
                "Deleting ticket from local file storage failed",
                result.getError());
        }
        // A Void job has no value, so success is a JobResult with both slots null.
        return new JobResult<>(null, null);
    }

    private JobResult<Void> failure(final Integer errorCode, final String errorMessage, final ErrorCause errorCause) {
        final StorageError storageError = new StorageError(errorCode, errorMessage, errorCause);
        return new JobResult<>(null, storageError);
    }
}
