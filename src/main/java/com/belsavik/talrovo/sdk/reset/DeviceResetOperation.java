/*
 * Runs a device reset after checking that the device-reset entitlement is granted. It calls logout
 * on the AccountLogout first, then clear on the EventLog, and stops at the first failure. Any
 * failure from either call is wrapped as an unexpected ResetException. A missing entitlement
 * returns CODE_100 before either store is touched.
 */
package com.belsavik.talrovo.sdk.reset;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.common.ResetException;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.job.device.log.EventLog;

public class DeviceResetOperation implements ExecutableJob<Void> {

    private final EventLog primaryStore;
    private final AccountLogout secondaryStore;
    private final Entitlements entitlements;

    public DeviceResetOperation(
            final EventLog primaryStore,
            final AccountLogout secondaryStore,
            final Entitlements entitlements) {

        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.entitlements = entitlements;
    }

    @Override
    public JobResult<Void> execute() {
        // Checked before any side effect, so a denied reset leaves both stores unchanged.
        if (!entitlements.isDeviceReset()) {
            ResetException error = new ResetException(
                    ResetException.CODE_100,
                    "The device-reset entitlement is required",
                    null);
            return new JobResult<>(null, error);
        }
        // Runs before the clear; if logout fails, the clear is skipped and the event log keeps its
        // contents.
        JobResult<Void> logoutResult = secondaryStore.logout();
        if (logoutResult.hasFailure()) {
            return wrapUnexpectedError(logoutResult.getFailure());
        }

        // Runs only after a successful logout.
        JobResult<Void> clearResult = primaryStore.clear();
        if (clearResult.hasFailure()) {
            return wrapUnexpectedError(clearResult.getFailure());
        }

        // Both value and error are null on success, which is how callers of this Void job see that
        // it completed.
        return new JobResult<>(null, null);
    }

    /**
     * Keeps the failing step's cause under a fixed UNEXPECTED_ERROR code, so callers cannot tell
     * from the code alone which step failed.
     */
    private JobResult<Void> wrapUnexpectedError(ErrorCause errorCause) {
        ResetException error = new ResetException(
                ResetException.UNEXPECTED_ERROR,
                "Unexpected error",
                errorCause);
        return new JobResult<>(null, error);
    }
}
