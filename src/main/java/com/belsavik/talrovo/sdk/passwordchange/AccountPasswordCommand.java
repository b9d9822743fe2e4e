/*
 * Sends a password-reset request for one username and turns any server failure into the ErrorCause
 * produced by an "account" PurchaseErrorBuilder. Commands come from AccountPasswordCommandFactory,
 * which supplies the shared request handler and binds a username to each new command.
 */
package com.belsavik.talrovo.sdk.passwordchange;

import com.belsavik.talrovo.sdk.model.remote.account.PasswordResetRequest;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordResetRequest;

/**
 * Executes a password reset for the given Username
 */
public class AccountPasswordCommand implements ExecutableJob<Void> {

    private final AccountPasswordResetRequest resetRequest;
    private final String username;

    /**
     * Package-private, so code outside this package obtains instances through the factory.
     */
    AccountPasswordCommand(AccountPasswordResetRequest resetRequest, String username) {
        this.resetRequest = resetRequest;
        this.username = username;
    }

    @Override
    public JobResult<Void> execute() throws Throwable {
        PasswordResetRequest requestObject = new PasswordResetRequest();
        requestObject.setUsername(username);
        // A raw JobResult, since only the presence of a failure is checked.
        JobResult requestResult = resetRequest.handle(requestObject).execute();
        if (requestResult.hasFailure()) {
            // No domain/code mappings are added here, unlike the password-change flow, so every
            // failure goes through the builder's "account" setup alone.
            PurchaseErrorBuilder errorBuilder = new PurchaseErrorBuilder
                    .Builder("account")
                    .build();
            ErrorCause serviceErrorCause = errorBuilder.build(requestResult.getFailure());
            return new JobResult<>(null, serviceErrorCause);
        }

        // Success carries neither a value nor a failure.
        return new JobResult<>(null, null);
    }

    /**
     * Holds one reset request shared by every command it creates; each create call binds only the
     * username.
     */
    public static class AccountPasswordCommandFactory {

        private final AccountPasswordResetRequest resetRequest;

        public AccountPasswordCommandFactory(AccountPasswordResetRequest resetRequest) {
            this.resetRequest = resetRequest;
        }

        public AccountPasswordCommand create(String username) {
            return new AccountPasswordCommand(resetRequest, username);
        }
    }
}
