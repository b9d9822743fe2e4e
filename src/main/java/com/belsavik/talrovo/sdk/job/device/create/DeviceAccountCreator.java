package com.belsavik.talrovo.sdk.job.device.create;

import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.RegistrationFile;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * Stores the device account: the app id, then its password.
 */
public class DeviceAccountCreator implements ExecutableJob<Void> {

    private final AsyncNamedStore store;
    private final String appId;
    private final String appPassword;

    private DeviceAccountCreator(AsyncNamedStore store, String appId, String appPassword) {
        this.store = store;
        this.appId = appId;
        this.appPassword = appPassword;
    }

    @Override
    public JobResult<Void> execute() {
        Result<Void> result = store.writeText(RegistrationFile.APP_ID.fileName, appId);
        if (!result.hasError()) {
            result = store.writeText(RegistrationFile.APP_PASSWORD.fileName, appPassword);
        }
        return new JobResult<>(null, result.getError());
    }

    public static class DeviceAccountCreatorFactory {

        private final AsyncNamedStore store;

        public DeviceAccountCreatorFactory(AsyncNamedStore store) {
            this.store = store;
        }

        public DeviceAccountCreator create(String appId, String appPassword) {
            return new DeviceAccountCreator(store, appId, appPassword);
        }
    }
}
