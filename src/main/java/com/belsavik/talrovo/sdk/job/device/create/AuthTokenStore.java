package com.belsavik.talrovo.sdk.job.device.create;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.model.account.AuthToken;

/**
 * Saves a session token a broker reply handed out, in place of the stored one.
 */
public class AuthTokenStore {

    private final AuthTokenLoader loader;
    private final AuthTokenCreator creator;
    private final AuthToken token;

    private AuthTokenStore(AuthTokenLoader loader, AuthTokenCreator creator, AuthToken token) {
        this.loader = loader;
        this.creator = creator;
        this.token = token;
    }

    /**
     * Writes the token unless the same token with the same expiry is stored already, as it is
     * after every reply of one session.
     */
    public JobResult<Void> save() {
        final JobResult<AuthToken> stored = loader.load();
        if (!stored.hasFailure() && stored.getResult() != null
                && token.getToken().equals(stored.getResult().getToken())
                && token.getTimestamp().equals(stored.getResult().getTimestamp())) {
            return new JobResult<>(null, null);
        }
        return creator.create(token);
    }

    public static class Factory {

        private final AuthTokenLoader loader;
        private final AuthTokenCreator creator;

        public Factory(AuthTokenLoader loader, AuthTokenCreator creator) {
            this.loader = loader;
            this.creator = creator;
        }

        public AuthTokenStore create(AuthToken token) {
            return new AuthTokenStore(loader, creator, token);
        }
    }
}
