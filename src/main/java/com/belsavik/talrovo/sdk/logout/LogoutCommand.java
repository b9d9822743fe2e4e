/*
 * Logs out the current user. It checks that someone is logged in, syncs, sends the server logout
 * request, and clears the local account through AccountLogout. Finally it publishes a
 * ProfileResponseEvent with empty details. The results of the sync and the server request are not
 * inspected, so neither can stop the local logout. Every failure returned is an AccountError,
 * either NOT_LOGGED_IN or UNEXPECTED_ERROR wrapping the underlying cause.
 */
package com.belsavik.talrovo.sdk.logout;

import com.belsavik.talrovo.sdk.model.remote.common.LogoutRequest;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.account.AccountError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.request.account.logout.AccountLogoutRequest;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;

public class LogoutCommand implements ExecutableJob<Void> {

    private final LoginStateFetcher loginStateFetcher;
    private final AccountLogoutRequest logoutRequest;
    private final SyncRequestHandler syncHandler;
    private final AccountLogout accountLogout;
    private final EventPublisher eventPublisher;

    public LogoutCommand(
            LoginStateFetcher loginStateFetcher,
            AccountLogoutRequest logoutRequest,
            SyncRequestHandler syncHandler,
            AccountLogout accountLogout,
            EventPublisher eventPublisher) {

        this.loginStateFetcher = loginStateFetcher;
        this.logoutRequest = logoutRequest;
        this.syncHandler = syncHandler;
        this.accountLogout = accountLogout;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public JobResult<Void> execute() throws Throwable {
        // Check for logged in state.
        JobResult<OptionalDetails> getAccountResult = loginStateFetcher.execute();
        // A failed login-state lookup stops before any sync or request is made.
        if (getAccountResult.hasFailure()) {
            return unexpectedError(getAccountResult.getFailure());
        }
        OptionalDetails accountDetails = getAccountResult.getResult();
        // On success the fetched details are assumed non-null; an absent value means nobody is
        // logged in.
        if (!accountDetails.isPresent()) {
            // Returns with no cause attached and without syncing, calling the server or clearing
            // local data.
            return buildError(
                    AccountError.NOT_LOGGED_IN,
                    "There is no user logged in.",
                    null);

        }

        // Perform a sync before logging out.
        syncHandler.execute();

        // Log out user from the server.
        LogoutRequest requestBody = new LogoutRequest();
        // The sync result above and this request's result are both discarded. The local account is
        // cleared even if the server logout fails.
        logoutRequest.handle(requestBody).execute();

        // Clear Customer Account profile from device.
        JobResult<Void> clearAccountResult = accountLogout.logout();
        // On failure the method returns before the event is published, so listeners see no
        // logged-out profile.
        if (clearAccountResult.hasFailure()) {
            return unexpectedError(clearAccountResult.getFailure());
        }

        // Publish a profile event with empty details to confirm the user was logged out.
        postLogoutEvent();

        return new JobResult<>(null, null);
    }

    /**
     * The event carries OptionalDetails built from OptionalDetails.EMPTY, the value that signals
     * no profile.
     */
    private void postLogoutEvent() {
        final ProfileResponseEvent profileResponseEvent =
                new ProfileResponseEvent(new OptionalDetails(OptionalDetails.EMPTY));
        eventPublisher.publish(profileResponseEvent);
    }

    /**
     * Used for internal failures; the underlying cause is kept inside the AccountError.
     */
    private JobResult<Void> unexpectedError(ErrorCause cause) {
        return buildError(
                AccountError.UNEXPECTED_ERROR,
                "Unexpected error",
                cause);
    }

    /**
     * Every error result from this class carries a null value and an AccountError.
     */
    private JobResult<Void> buildError(Integer code, String message, ErrorCause cause) {
        AccountError error = new AccountError(code, message, cause);

        return new JobResult<>(null, error);
    }
}
