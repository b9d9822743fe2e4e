/*
 * Makes sure the device is registered: it asks AccountLoginCommand whether registration exists and
 * runs ServiceStartupTask only when it does not. Failures from either step are passed through
 * unchanged as the result's failure.
 */
package com.belsavik.talrovo.sdk.job.device.registration;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.login.AccountLoginCommand;

public class RegistrationCheck {

    private final AccountLoginCommand accountLoginCommand;
    private final ServiceStartupTask startupTask;

    public RegistrationCheck(
            AccountLoginCommand accountLoginCommand,
            ServiceStartupTask startupTask) {
        this.accountLoginCommand = accountLoginCommand;
        this.startupTask = startupTask;
    }

    public JobResult<Void> check() {
        // A raw JobResult is returned, so the value must be cast below.
        JobResult result = accountLoginCommand.isRegistered();
        if (result.hasFailure()) {
            return new JobResult<>(null, result.getFailure());
        }

        Boolean isRegistered = (Boolean) result.getResult();
        // A null or false value both count as not registered and lead to the startup task.
        if (Boolean.TRUE.equals(isRegistered)) {
            // Already registered, nothing to do.
            return new JobResult<>(null, null);
        }

        JobResult<Void> startupResult = startupTask.execute();
        if (startupResult.hasFailure()) {
            return new JobResult<>(null, startupResult.getFailure());
        }

        return new JobResult<>(null, null);
    }
}
