package com.belsavik.talrovo.sdk.job.session;

import com.belsavik.talrovo.sdk.authentication.AccessTokenException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.model.account.AuthToken;

/**
 * The bearer token of the rider ETA calls: the stored session token.
 */
public class TokenStore {

    private final AuthTokenLoader authTokenLoader;

    public TokenStore(AuthTokenLoader authTokenLoader) {
        this.authTokenLoader = authTokenLoader;
    }

    /**
     * Fails with AccessTokenException CODE_100 when no token is stored.
     */
    public JobResult<String> getToken() {
        final JobResult<AuthToken> token = authTokenLoader.load();
        if (token.hasFailure()) {
            return new JobResult<>(null, token.getFailure());
        }
        if (token.getResult() == null) {
            return new JobResult<>(null, new AccessTokenException(AccessTokenException.CODE_100, "No access token"));
        }
        return new JobResult<>(token.getResult().getToken(), null);
    }
}
