package com.belsavik.talrovo.sdk.job.device.load;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.RegistrationFile;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Reads the app id the backend gave this install, which is also the wallet id. Null until the
 * device is registered.
 */
public class AppIdLoader {

    private final AsyncNamedStore store;

    public AppIdLoader(AsyncNamedStore store) {
        this.store = store;
    }

    public JobResult<String> getWalletId() {
        final Result<String> result = store.readText(RegistrationFile.APP_ID.fileName);
        return new JobResult<>(result.getValue(), result.getError());
    }
}
