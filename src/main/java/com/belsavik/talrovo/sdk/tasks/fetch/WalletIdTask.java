/*
 * Resolves the wallet id through AppIdLoader and falls back to RegistrationCheck at most once;
 * there is no retry loop, so a second empty read ends in an error. Loader failures become
 * unexpected WalletErrors, while a failed registration check is wrapped by a PurchaseErrorBuilder
 * for "wallet".
 */
package com.belsavik.talrovo.sdk.tasks.fetch;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.wallet.WalletError;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;

/**
 * Returns the stored wallet id. When none is stored yet, the registration
 * check is run first and the wallet id is read again.
 */
public class WalletIdTask implements ExecutableJob<String> {

    private final RegistrationCheck sessionCheck;
    private final AppIdLoader walletIdSource;

    public WalletIdTask(
            final RegistrationCheck sessionCheck,
            final AppIdLoader walletIdSource
    ) {
        this.sessionCheck = sessionCheck;
        this.walletIdSource = walletIdSource;
    }

    @Override
    public JobResult<String> execute() {

        JobResult<String> walletIdResult = walletIdSource.getWalletId();

        // A read failure is reported directly; the registration check runs only when the read
        // succeeds with a null id.
        if (walletIdResult.hasFailure()) {
            return unexpectedError(walletIdResult.getFailure());
        }

        if (walletIdResult.getResult() == null) {
            return fetchWalletId();
        } else {
            String walletId = walletIdResult.getResult();
            return new JobResult<>(walletId, null);
        }
    }

    private JobResult<String> fetchWalletId() {
        // The check must succeed before the id is read a second time.
        JobResult<Void> sessionCheckResult = sessionCheck.check();

        if (sessionCheckResult.hasFailure()) {
            return walletError(sessionCheckResult.getFailure());
        }

        JobResult<String> walletIdResult = walletIdSource.getWalletId();

        // A null id after the check also counts as a failure, so a successful result always
        // carries a non-null id.
        if (walletIdResult.hasFailure() || walletIdResult.getResult() == null) {
            return unexpectedError(walletIdResult.getFailure());
        } else {
            String walletId = walletIdResult.getResult();
            return new JobResult<>(walletId, null);
        }
    }

    private JobResult<String> walletError(ErrorCause error) {
        // Registration failures are built by this builder rather than as a WalletError.
        PurchaseErrorBuilder errorBuilder = new PurchaseErrorBuilder.Builder("wallet").build();
        ErrorCause auth = errorBuilder.build(error);

        return new JobResult<>(null, auth);
    }

    private JobResult<String> unexpectedError(ErrorCause cause) {
        return errorResult(WalletError.UNEXPECTED_ERROR, "Unexpected error", cause);
    }

    /**
     * Result with a null value and the given WalletError as its failure.
     */
    private JobResult<String> errorResult(Integer errorCode, String errorMessage, ErrorCause cause) {
        WalletError error = new WalletError(errorCode, errorMessage, cause);
        return new JobResult<>(null, error);
    }
}
