package com.belsavik.talrovo.sdk.job.auth.cleanup;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.FileStore;

/**
 * Deletes the stored session token.
 */
public class TokenDeleter {

    private final FileStore fileStore;

    public TokenDeleter(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public JobResult<Void> delete() {
        return new JobResult<>(null,
                fileStore.delete(StorageFolders.getAccountFolder(), AuthTokenCreator.FILE_NAME).getError());
    }
}
