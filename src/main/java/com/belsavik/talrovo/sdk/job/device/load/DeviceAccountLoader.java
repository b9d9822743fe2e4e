package com.belsavik.talrovo.sdk.job.device.load;

import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.account.DeviceAccount;

/**
 * Reads the stored device account. The result is null when neither part is stored; a part that
 * is missing stays null in the account.
 */
public class DeviceAccountLoader implements ExecutableJob<DeviceAccount> {

    private final AppIdLoader appIdLoader;
    private final AppPasswordLoader appPasswordLoader;

    public DeviceAccountLoader(AppIdLoader appIdLoader, AppPasswordLoader appPasswordLoader) {
        this.appIdLoader = appIdLoader;
        this.appPasswordLoader = appPasswordLoader;
    }

    @Override
    public JobResult<DeviceAccount> execute() {
        final JobResult<String> appId = appIdLoader.getWalletId();
        if (appId.hasFailure()) {
            return new JobResult<>(null, appId.getFailure());
        }
        final JobResult<String> password = appPasswordLoader.load();
        if (password.hasFailure()) {
            return new JobResult<>(null, password.getFailure());
        }
        if (appId.getResult() == null && password.getResult() == null) {
            return new JobResult<>(null, null);
        }
        return new JobResult<>(new DeviceAccount(appId.getResult(), password.getResult()), null);
    }
}
