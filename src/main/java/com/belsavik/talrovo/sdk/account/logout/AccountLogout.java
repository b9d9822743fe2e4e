/*
 * Logs the account out by clearing local state in a fixed order: delete "account.txt" from the
 * account folder, run DeleteLocalTicketsCommand, delete the stored barcode, then delete the
 * tokens. The first step that fails stops the sequence, so later steps are skipped and earlier
 * deletions are not undone. That failure is reported as a FILE_DELETION_FAILED StorageError
 * carrying the failing step's cause.
 */
package com.belsavik.talrovo.sdk.account.logout;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.auth.cleanup.TokenDeleter;
import com.belsavik.talrovo.sdk.enrolment.BarcodeRepository;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteLocalTicketsCommand;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

public class AccountLogout {

    private final FileStore storage;
    private final DeleteLocalTicketsCommand remoteLogout;
    private final BarcodeRepository cache;
    private final TokenDeleter tokens;

    public AccountLogout(FileStore storage, DeleteLocalTicketsCommand remoteLogout,
                         BarcodeRepository cache, TokenDeleter tokens) {

        this.storage = storage;
        this.remoteLogout = remoteLogout;
        this.cache = cache;
        this.tokens = tokens;
    }

    public JobResult<Void> logout() {

        Result<Void> deleteResult = storage.delete(StorageFolders.getAccountFolder(), "account.txt");
        if (deleteResult.hasError()) {
            return deleteFailed(deleteResult.getError());
        }

        JobResult<Void> remoteResult = remoteLogout.execute();
        if (remoteResult.hasFailure()) {
            return deleteFailed(remoteResult.getFailure());
        }

        JobResult<Void> cacheResult = cache.deleteBarcode();
        if (cacheResult.hasFailure()) {
            return deleteFailed(cacheResult.getFailure());
        }

        JobResult<Void> tokensResult = tokens.delete();
        if (tokensResult.hasFailure()) {
            return deleteFailed(tokensResult.getFailure());
        }

        // All four steps succeeded; success is a JobResult whose result and failure are both null.
        return new JobResult<>(null, null);
    }

    /**
     * Every step, including those outside storage, maps to the same code, so only the attached
     * cause tells callers which step failed.
     */
    private JobResult<Void> deleteFailed(ErrorCause cause) {
        StorageError error = new StorageError(StorageError.FILE_DELETION_FAILED, "Delete failed", cause);
        return new JobResult<>(null, error);
    }
}
