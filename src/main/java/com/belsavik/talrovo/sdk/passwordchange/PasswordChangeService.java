/*
 * Changes the logged-in user's password. It first confirms through LoginStateFetcher that a user
 * is present, then sends the existing and new passwords in one PasswordChangeRequest. Local
 * failures become AccountErrors that all share one generic message. Server failures instead go
 * through a PurchaseErrorBuilder that maps two UserServiceError codes to specific account errors.
 */
package com.belsavik.talrovo.sdk.passwordchange;

import com.belsavik.talrovo.sdk.model.remote.account.PasswordChangeRequest;
import com.belsavik.talrovo.sdk.model.remote.common.EmptyResponse;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.account.AccountError;
import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordChangeRequest;

/**
 * Changes the password of the logged in user.
 */
public class PasswordChangeService {

    private final AccountPasswordChangeRequest passwordChangeRequest;
    private final LoginStateFetcher loginStateFetcher;

    public PasswordChangeService(
            AccountPasswordChangeRequest passwordChangeRequest,
            LoginStateFetcher loginStateFetcher) {

        this.passwordChangeRequest = passwordChangeRequest;
        this.loginStateFetcher = loginStateFetcher;
    }

    /**
     * Both passwords are passed to the request unchecked; any validation happens on the server
     * side.
     */
    public JobResult<Void> changePassword(String existingPassword, String newPassword)
            throws Throwable {
        // Check for logged in state.
        JobResult<OptionalDetails> getAccountResult = loginStateFetcher.execute();

        // A failed login-state lookup is wrapped as UNEXPECTED_ERROR, and no request is sent.
        if (getAccountResult.hasFailure()) {
            return unexpectedError(getAccountResult.getFailure());
        }

        OptionalDetails accountDetails = getAccountResult.getResult();
        // On success the details are assumed non-null; an absent value yields NOT_LOGGED_IN with
        // no cause.
        if (!accountDetails.isPresent()) {
            return buildError(AccountError.NOT_LOGGED_IN);
        }

        // Build request body.
        PasswordChangeRequest requestBody = new PasswordChangeRequest(existingPassword, newPassword);

        // Only whether a failure is present is checked; the EmptyResponse value is ignored.
        JobResult<EmptyResponse> requestResult = passwordChangeRequest
                .handle(requestBody)
                .execute();

        // Server failures go through passwordError so that known account codes map to specific
        // AccountError codes.
        if (requestResult.hasFailure()) {
            return passwordError(requestResult.getFailure());
        }

        return new JobResult<>(null, null);
    }

    private JobResult<Void> passwordError(ErrorCause cause) {
        // Under the "account" domain, UserServiceError CODE_15 is registered as WEAK_PASSWORD and
        // CODE_16 as INCORRECT_PASSWORD. For example, a server failure of UserServiceError/CODE_16
        // is meant to come back as INCORRECT_PASSWORD with the "Existing password is incorrect."
        // message.
        PurchaseErrorBuilder errorBuilder = new PurchaseErrorBuilder
                .Builder("account")
                .add(
                        "UserServiceError",
                        StatusCodes.CODE_15,
                        "account",
                        AccountError.WEAK_PASSWORD,
                        "The password provided is too weak.")
                .add(
                        "UserServiceError",
                        StatusCodes.CODE_16,
                        "account",
                        AccountError.INCORRECT_PASSWORD,
                        "Existing password is incorrect.")
                .build();

        // The returned cause is whatever the builder produces from the server failure, not an
        // AccountError built in this class.
        ErrorCause serviceErrorCause = errorBuilder.build(cause);

        // Returned as the failure with a null value, like every other result from this class.
        return new JobResult<>(null, serviceErrorCause);
    }

    /**
     * Keeps the original cause so the underlying failure is still reachable.
     */
    private JobResult<Void> unexpectedError(ErrorCause cause) {
        return buildError(AccountError.UNEXPECTED_ERROR, cause);
    }

    /**
     * Used for conditions found locally, which have no underlying cause.
     */
    private JobResult<Void> buildError(Integer errorCode) {
        return buildError(errorCode, null);
    }

    private JobResult<Void> buildError(Integer errorCode, ErrorCause cause) {
        // Every AccountError from this class carries the same message pointing to the
        // error-handling documentation, so callers must tell errors apart by code.
        AccountError error = new AccountError(
                errorCode,
                "See the 'Handling Errors from the SDK' page " +
                        "(https://wiki.example/wiki/spaces/SDK/pages/57455398) for " +
                        "information about this error.",
                cause);

        return new JobResult<>(null, error);
    }
}
