package com.belsavik.talrovo.sdk.job.device.login;

import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.ProfileEvent;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;

/**
 * Tells whether the device holds a live session. A stored token that has expired ends the session
 * of the account signed in with it: the account is signed out and a ProfileEvent carrying it is
 * published.
 */
public class AccountLoginCommand {

    private final AuthTokenLoader authTokenLoader;
    private final AccountFileReader accountFileReader;
    private final AccountLogout accountLogout;
    private final EventPublisher eventPublisher;

    public AccountLoginCommand(AuthTokenLoader authTokenLoader,
                               AccountFileReader accountFileReader,
                               AccountLogout accountLogout,
                               EventPublisher eventPublisher) {
        this.authTokenLoader = authTokenLoader;
        this.accountFileReader = accountFileReader;
        this.accountLogout = accountLogout;
        this.eventPublisher = eventPublisher;
    }

    /**
     * True while a stored token has not expired; false when there is none or it has expired, so
     * the device has to log in (or be installed) again.
     */
    public JobResult<Boolean> isRegistered() {
        final JobResult<AuthToken> token = authTokenLoader.load();
        if (token.hasFailure()) {
            return new JobResult<>(null, token.getFailure());
        }
        if (token.getResult() == null) {
            return new JobResult<>(false, null);
        }
        final Long expiry = token.getResult().getTimestamp();
        if (expiry != null && expiry > System.currentTimeMillis()) {
            return new JobResult<>(true, null);
        }
        final JobResult<DeviceInfo> account = accountFileReader.read();
        if (account.hasFailure()) {
            return new JobResult<>(null, account.getFailure());
        }
        if (account.getResult() != null) {
            final JobResult<Void> logout = accountLogout.logout();
            if (logout.hasFailure()) {
                return new JobResult<>(null, logout.getFailure());
            }
            eventPublisher.publish(new ProfileEvent(account.getResult()));
        }
        return new JobResult<>(false, null);
    }
}
