package com.belsavik.talrovo.sdk.job.device.log;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.RegistrationFile;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Clears the stored device account, so the device registers anew.
 */
public class EventLog {

    private final AsyncNamedStore store;

    public EventLog(AsyncNamedStore store) {
        this.store = store;
    }

    public JobResult<Void> clear() {
        for (RegistrationFile file : RegistrationFile.values()) {
            final Result<Void> result = store.deleteText(file.fileName);
            if (result.hasError()) {
                return new JobResult<>(null, result.getError());
            }
        }
        return new JobResult<>(null, null);
    }
}
