package com.belsavik.talrovo.sdk.job.device.load;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.RegistrationFile;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Reads the password of this install's app id. Null until the device is registered.
 */
public class AppPasswordLoader {

    private final AsyncNamedStore store;

    public AppPasswordLoader(AsyncNamedStore store) {
        this.store = store;
    }

    public JobResult<String> load() {
        final Result<String> result = store.readText(RegistrationFile.APP_PASSWORD.fileName);
        return new JobResult<>(result.getValue(), result.getError());
    }
}
