package com.belsavik.talrovo.sdk.job.auth.session;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Whether an account is logged in on this device: set when a login or an account creation writes
 * the account file (account.txt), cleared when the logout, or the end of the account's session,
 * deletes it.
 */
public class SessionFlag {

    private final FileStore fileStore;

    public SessionFlag(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public JobResult<Boolean> read() {
        final Result<Boolean> exists = fileStore.exists(StorageFolders.getAccountFolder(), "account.txt");
        return new JobResult<>(exists.getValue(), exists.getError());
    }
}
